package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * Provides a {@link Resource} for file resources that allows the underlying {@link File} to be obtained directly.
 */
public final class FileResourceDecoder implements ResourceDecoder<File, File> {
    /**
     * Accepts every source whatever the options, so this decoder never declines a File.
     */
    @Override
    public boolean handles(final File source, final Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(
        final File source,
        final int width,
        final int height,
        final Options options
    ) {
        // Width, height and options are ignored; the File itself becomes the resource value.
        return new FileResource(source);
    }
}

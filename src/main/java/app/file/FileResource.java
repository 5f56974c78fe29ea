package app.file;

import java.io.File;

/**
 * Wraps a {@link File} instance in the {@link Resource} interface.
 */
public final class FileResource extends com.bumptech.glide.load.resource.SimpleResource {
    /**
     * Constructs an instance that wraps the given {@link File}.
     *
     * @param file the {@link File} to wrap
     */
    public FileResource(final File file) {
        // The File is passed to SimpleResource as the value the resource hands back.
        super(file);
    }
}

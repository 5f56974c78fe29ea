/*
 * Holds one image and its metadata; the package-private constructor and field let FrameBuilder
 * fill it, and imageBuffer stays null until setImageData supplies it.
 */
package vision.detect;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

public final class Frame {
    @Nullable ByteBuffer imageBuffer;
    private final FrameMetadata metadata;

    Frame() {
        this.metadata = new FrameMetadata();
        this.imageBuffer = null;
    }

    @RecentlyNullable
    public final ByteBuffer getImageBuffer() { return imageBuffer; }

    @RecentlyNonNull
    public final FrameMetadata getMetadata() { return metadata; }
}

package app.loyalty;

import java.util.Date;

/**
 * An image kept on the device: where its file is and when the server last changed it.
 */
public interface ImageRecord {

    /**
     * The folder of the local file, under the app's image directory.
     */
    String getFolder();

    String getFileName();

    /**
     * When the image last changed on the server; a local copy older than this is out of date.
     */
    Date getLastModified();
}

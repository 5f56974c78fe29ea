/*
 * Holds what is known about a downloaded image file: which image it is, the folder and file name
 * it was saved under, its width, when it was downloaded, and an optional database row id. Values
 * are set once through a constructor and only read afterwards. Several getters return the same
 * field under two names.
 */
package app.rewards;

import java.util.Date;

public final class CachedImageInfo {
    private long dbId;
    private Date downloadedOn;
    private long imageId;
    private String localFileName;
    private String localFolder;
    private int width;

    /**
     * Leaves dbId at its default of 0.
     */
    public CachedImageInfo(long imageId, String localFolder, String localFileName, int width, Date downloadedOn) {
        this.imageId = imageId;
        this.localFolder = localFolder;
        this.localFileName = localFileName;
        this.width = width;
        this.downloadedOn = downloadedOn;
    }

    /**
     * Runs the five-argument constructor first, then sets dbId. dbId has no getter and appears
     * only in toString.
     */
    public CachedImageInfo(long dbId, long imageId, String localFolder, String localFileName, int width, Date downloadedOn) {
        this(imageId, localFolder, localFileName, width, downloadedOn);
        this.dbId = dbId;
    }

    /**
     * The same as getLocalFileName.
     */
    public final String getFileName() {
        return this.localFileName;
    }

    /**
     * The same as getLocalFolder.
     */
    public final String getFolder() {
        return this.localFolder;
    }

    /**
     * The same as getDownloadedOn.
     */
    public final Date getUpdatedOn() {
        return this.downloadedOn;
    }

    public final Date getDownloadedOn() {
        return this.downloadedOn;
    }

    public final long getImageId() {
        return this.imageId;
    }

    public final String getLocalFileName() {
        return this.localFileName;
    }

    public final String getLocalFolder() {
        return this.localFolder;
    }

    public final int getWidth() {
        return this.width;
    }

    public final String toString() {
        return "CachedImageInfo{dbId=" + this.dbId + ", imageId=" + this.imageId + ", localFolder='" + this.localFolder + '\'' + ", localFileName='" + this.localFileName + '\'' + ", width=" + this.width + ", downloadedOn=" + this.downloadedOn + '}';
    }
}

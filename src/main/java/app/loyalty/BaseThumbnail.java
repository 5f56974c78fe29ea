/*
 * Describes a thumbnail by its remote path and modification date, plus a local folder and file
 * name that are set after construction. Subclasses supply sortKey for ordering. They use
 * writeFields and readFromParcel as a matched pair to carry the four fields through a Parcel.
 */
package app.loyalty;

import android.os.Parcel;

import java.util.Date;

/**
 * Base for cached thumbnails: a remote path, a modification date and where the local copy lives.
 */
public abstract class BaseThumbnail implements Comparable {
    protected String resourcePath;
    protected Date lastModified;
    /**
     * Null until setLocalSubFolder and setLocalFileName are called; neither the path constructor
     * nor toString needs them.
     */
    private String localSubFolder;
    private String localFileName;

    public abstract int sortKey();

    public BaseThumbnail(String resourcePath, Date lastModified) {
        this.resourcePath = resourcePath;
        this.lastModified = lastModified;
    }

    /**
     * Orders by sortKey difference; this assumes keys are small enough that the subtraction does
     * not overflow.
     */
    public final int compareTo(Object o) {
        // The raw Comparable accepts any Object, so comparing with something that is not a
        // BaseThumbnail throws ClassCastException here. For keys 3 and 7 the result is -4.
        BaseThumbnail p1 = (BaseThumbnail) o;
        return this.sortKey() - p1.sortKey();
    }

    public final Date getLastModified() {
        return lastModified;
    }

    public final String getLocalFileName() {
        return localFileName;
    }

    public final String getLocalSubFolder() {
        return localSubFolder;
    }

    public final String getResourcePath() {
        return resourcePath;
    }

    /**
     * Must read in the order writeFields writes. A date written as 0 comes back as the epoch, not
     * as null.
     */
    protected final void readFromParcel(Parcel in) {
        this.resourcePath = in.readString();
        this.lastModified = new Date(in.readLong());
        this.localSubFolder = in.readString();
        this.localFileName = in.readString();
    }

    public final void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public final void setLocalSubFolder(String localSubFolder) {
        this.localSubFolder = localSubFolder;
    }

    protected final void writeFields(Parcel dest) {
        dest.writeString(this.resourcePath);
        // A missing date is written as 0
        Date date = this.lastModified;
        dest.writeLong(date != null ? date.getTime() : 0L);
        dest.writeString(this.localSubFolder);
        dest.writeString(this.localFileName);
    }

    public String toString() {
        return "BaseThumbnail{" +
                "resourcePath='" + resourcePath + '\'' +
                ", lastModified=" + lastModified +
                ", localSubFolder='" + localSubFolder + '\'' +
                ", localFileName='" + localFileName + '\'' +
                '}';
    }

    /**
     * Leaves every field null, so the fields can be filled afterwards with readFromParcel.
     */
    public BaseThumbnail() {
    }
}

/*
 * A fixed set of image widths from 180 to 1920 pixels. Each is a shared constant whose index is
 * its position in ALL_WIDTHS. The width tables and findImageWidth pass these constants around, and
 * fromWidth maps a pixel width back to one. The class is Parcelable so a width can move between
 * components.
 */
package app.rewards;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSize implements Parcelable {
    public static final Creator CREATOR;
    private static ImageSize[] ALL_WIDTHS;
    public static ImageSize WIDTH_1440;
    public static ImageSize WIDTH_180;
    public static ImageSize WIDTH_1920;
    public static ImageSize WIDTH_270;
    public static ImageSize WIDTH_360;
    public static ImageSize WIDTH_540;
    public static ImageSize WIDTH_720;
    public static ImageSize WIDTH_1080;

    private int index;
    private int width;

    static {
        ALL_WIDTHS = new ImageSize[]{
                WIDTH_180 = new ImageSize(0, 180),
                WIDTH_270 = new ImageSize(1, 270),
                WIDTH_360 = new ImageSize(2, 360),
                WIDTH_540 = new ImageSize(3, 540),
                WIDTH_720 = new ImageSize(4, 720),
                WIDTH_1080 = new ImageSize(5, 1080),
                WIDTH_1440 = new ImageSize(6, 1440),
                WIDTH_1920 = new ImageSize(7, 1920)
        };
        CREATOR = new ImageWidthCreator();
    }

    ImageSize(int index, int width){
        this.index = index;
        this.width = width;
    }

    public int getWidth(){
        return this.width;
    }

    /**
     * Searches ALL_WIDTHS in order. A width not in the set, such as 300, gives null.
     */
    public static ImageSize fromWidth(int width){
        for(ImageSize imgw : ALL_WIDTHS){
            if(imgw.width == width)
                return imgw;
        }

        return null;
    }

    @Override
    public String toString(){
        return Integer.toString(this.width);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.index);
        parcel.writeInt(this.width);
    }

    //this method is called only when creating parcelable() in creator
    ImageSize(Parcel in){
        // Builds a new object rather than returning a constant, so a width read from a parcel is
        // not == to any WIDTH_ field. fromWidth(getWidth()) gets the shared one.
        this.index = in.readInt();
        this.width = in.readInt();
    }
}

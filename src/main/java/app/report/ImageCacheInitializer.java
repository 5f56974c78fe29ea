/*
 * Maps image type 1 to the rewards image folder and type 2 to the vouchers folder; any other type
 * throws NullPointerException through throw null.
 */
package app.report;

public final class ImageCacheInitializer {
    public static String getImageFolder(int type) {
        switch (type) {
            case 1:
                return "rewards/images/";
            case 2:
                return "vouchers/images/";
            default:
                throw null;
        }
    }
}

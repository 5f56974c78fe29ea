/*
 * Three image layouts, each backed by an insertion-ordered table that maps a device type and a
 * density to an ImageSize. findImageWidth looks up the width to request for the current screen.
 */
package app.rewards;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public enum Dimensions{
    HALF_SCREEN_WIDTH(new HalfScreenImageWidths()),
    FULL_SCREEN_WIDTH(new FullScreenImageWidths()),
    ICON_SCREEN_WIDTH(new IconScreenImageWidths());

    Dimensions(HashSet widths){
        this.widths = widths;
    }

    private Set widths;

    /**
     * Scans the entries for the given device in table order, lowest dpi first. An exact density
     * match wins. Otherwise the first higher-dpi entry wins, so LDPI (120) on a PHONE in
     * FULL_SCREEN_WIDTH stops at the MDPI row and gets 360. Lower-dpi entries are kept only as a
     * fallback.
     */
    public ImageSize findImageWidth(DeviceType deviceType, Density density) {
        Density densityScaleDown = null;
        ImageSize foundWidth = (ImageSize)null;
        ImageSize widthTemp = (ImageSize)null;
        Iterator iterator = this.widths.iterator();

        while(iterator.hasNext()) {
            ImageWidthEntry entry = (ImageWidthEntry)iterator.next();
            if(entry.getDevice() == deviceType) {
                if(entry.getDensity() == density) {
                    foundWidth = (ImageSize)entry.getWidth();
                    break;
                }

                if(((Density)entry.getDensity()).getDpi() < density.getDpi()) {
                    //ZAPISUJEME AKO BACKUP, LEN TAKYM CO SA BLIZI AKTUALNEJ DP
                    densityScaleDown = (Density)entry.getDensity();
                    widthTemp = (ImageSize)entry.getWidth();
                } else {
                    foundWidth = (ImageSize)entry.getWidth();
                    break;
                }
            }
        }

        // Reached only when every entry for the device has a lower dpi than requested. The last
        // one kept is used, and the substitution is logged to Crashlytics.
        if(foundWidth == null) {
            FirebaseCrashlytics.getInstance().log("Cannot find image width for device " + deviceType.name() + " and density " + density.getLabel() + ", using density " + densityScaleDown.getLabel() + " instead.");
            foundWidth = widthTemp;
        }

        return foundWidth;
    }

}

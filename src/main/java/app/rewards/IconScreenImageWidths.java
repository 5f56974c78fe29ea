/*
 * Width table for icons: every device and density maps to WIDTH_180, so
 * Dimensions.ICON_SCREEN_WIDTH.findImageWidth returns 180 for any input, including LDPI, which
 * falls to the MDPI row. Rows are listed per device in ascending dpi, like the full- and
 * half-screen tables. Changing one row's width affects requests for that device and density, and
 * LDPI requests too if the row is MDPI.
 */
package app.rewards;

import java.util.LinkedHashSet;

final class IconScreenImageWidths extends LinkedHashSet{

        IconScreenImageWidths(){
            ImageWidthEntry e1 = new ImageWidthEntry(DeviceType.PHONE, Density.MDPI, ImageSize.WIDTH_180);
            add(e1);
            ImageWidthEntry e2 = new ImageWidthEntry(DeviceType.PHONE, Density.HDPI, ImageSize.WIDTH_180);
            add(e2);
            ImageWidthEntry e3 = new ImageWidthEntry(DeviceType.PHONE, Density.XHDPI, ImageSize.WIDTH_180);
            add(e3);
            ImageWidthEntry e4 = new ImageWidthEntry(DeviceType.PHONE, Density.XXHDPI, ImageSize.WIDTH_180);
            add(e4);
            ImageWidthEntry e5 = new ImageWidthEntry(DeviceType.PHONE, Density.XXXHDPI, ImageSize.WIDTH_180);
            add(e5);
            ImageWidthEntry e6 = new ImageWidthEntry(DeviceType.TABLET, Density.MDPI, ImageSize.WIDTH_180);
            add(e6);
            ImageWidthEntry e7 = new ImageWidthEntry(DeviceType.TABLET, Density.HDPI, ImageSize.WIDTH_180);
            add(e7);
            ImageWidthEntry e8 = new ImageWidthEntry(DeviceType.TABLET, Density.XHDPI, ImageSize.WIDTH_180);
            add(e8);
            ImageWidthEntry e9 = new ImageWidthEntry(DeviceType.TABLET, Density.XXHDPI, ImageSize.WIDTH_180);
            add(e9);
            ImageWidthEntry e10 = new ImageWidthEntry(DeviceType.TABLET, Density.XXXHDPI, ImageSize.WIDTH_180);
            add(e10);

        }
}

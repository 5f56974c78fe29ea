/*
 * Width table for full-screen images. PHONE widths are 360 times the density scale, from 360 at
 * MDPI to 1440 at XXXHDPI. Each TABLET entry takes the phone width of the next density up, ending
 * at 1920. Entries are added in ascending dpi per device, the order Dimensions.findImageWidth
 * relies on. There is no LDPI row, so LDPI falls to the MDPI entry.
 */
package app.rewards;

import java.util.LinkedHashSet;

final class FullScreenImageWidths extends LinkedHashSet {
        FullScreenImageWidths(){
            ImageWidthEntry e1 = new ImageWidthEntry(DeviceType.PHONE, Density.MDPI, ImageSize.WIDTH_360);
            add(e1);
            ImageWidthEntry e2 = new ImageWidthEntry(DeviceType.PHONE, Density.HDPI, ImageSize.WIDTH_540);
            add(e2);
            ImageWidthEntry e3 = new ImageWidthEntry(DeviceType.PHONE, Density.XHDPI, ImageSize.WIDTH_720);
            add(e3);
            ImageWidthEntry e4 = new ImageWidthEntry(DeviceType.PHONE, Density.XXHDPI, ImageSize.WIDTH_1080);
            add(e4);
            ImageWidthEntry e5 = new ImageWidthEntry(DeviceType.PHONE, Density.XXXHDPI, ImageSize.WIDTH_1440);
            add(e5);
            ImageWidthEntry e6 = new ImageWidthEntry(DeviceType.TABLET, Density.MDPI, ImageSize.WIDTH_540);
            add(e6);
            ImageWidthEntry e7 = new ImageWidthEntry(DeviceType.TABLET, Density.HDPI, ImageSize.WIDTH_720);
            add(e7);
            ImageWidthEntry e8 = new ImageWidthEntry(DeviceType.TABLET, Density.XHDPI, ImageSize.WIDTH_1080);
            add(e8);
            ImageWidthEntry e9 = new ImageWidthEntry(DeviceType.TABLET, Density.XXHDPI, ImageSize.WIDTH_1440);
            add(e9);
            ImageWidthEntry e10 = new ImageWidthEntry(DeviceType.TABLET, Density.XXXHDPI, ImageSize.WIDTH_1920);
            add(e10);

        }
}

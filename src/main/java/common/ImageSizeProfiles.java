/*
 * Builds a new map on each call, from every Dimensions slot to the image width chosen for the
 * current screen. The device is classed as phone or tablet from its smallest width, its density is
 * read, and each slot is then asked for its width.
 */
package common;

import android.content.Context;
import android.content.res.Configuration;

import app.rewards.Density;
import app.rewards.DeviceType;
import app.rewards.Dimensions;
import app.rewards.ImageSize;

import java.util.EnumMap;
import java.util.Map;

/**
 * Chooses the image width of every layout slot for the screen of a context.
 */
public final class ImageSizeProfiles {
    /**
     * The smallest screen width, in dp, from which a device counts as a tablet.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ImageSizeProfiles() {
    }

    /**
     * Looks up each slot's width for the device type and density of the context's screen.
     */
    public static Map<Dimensions, ImageSize> load(Context context) {
        DeviceType deviceType = deviceTypeOf(context);
        Density density = Density.fromContext(context);
        // An EnumMap keeps the slots in declaration order and holds one entry per Dimensions
        // value.
        Map<Dimensions, ImageSize> profiles = new EnumMap<>(Dimensions.class);
        for (Dimensions dimensions : Dimensions.values()) {
            profiles.put(dimensions, dimensions.findImageWidth(deviceType, density));
        }
        return profiles;
    }

    /**
     * A screen whose smallest width is 600 dp or more is a tablet, any other a phone.
     */
    static DeviceType deviceTypeOf(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with rotation, so a 600 dp tablet stays a tablet
        // in portrait, and 599 dp counts as a phone.
        return configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP ? DeviceType.TABLET : DeviceType.PHONE;
    }
}

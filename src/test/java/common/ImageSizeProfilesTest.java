/*
 * Runs ImageSizeProfiles on screens set by Robolectric qualifiers, using a plain Application. For
 * every Dimensions entry it compares the ImageSize that load returns with what findImageWidth
 * gives for the expected device type and density.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.rewards.Density;
import app.rewards.DeviceType;
import app.rewards.Dimensions;
import app.rewards.ImageSize;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which image widths a screen asks for: tablet or phone by its smallest width, and its density. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageSizeProfilesTest {

    /**
     * Read once per test instance. Each test's qualifiers are applied before the instance is
     * created, so the context carries that test's screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "sw360dp-xxhdpi")
    public void aPhoneScreenGetsThePhoneWidthsOfItsDensity() {
        Map<Dimensions, ImageSize> profiles = ImageSizeProfiles.load(context);

        assertEquals(DeviceType.PHONE, ImageSizeProfiles.deviceTypeOf(context));
        for (Dimensions dimensions : Dimensions.values()) {
            assertEquals(dimensions.findImageWidth(DeviceType.PHONE, Density.XXHDPI), profiles.get(dimensions));
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-mdpi")
    public void fromSixHundredDpTheScreenGetsTheTabletWidths() {
        Map<Dimensions, ImageSize> profiles = ImageSizeProfiles.load(context);

        assertEquals(DeviceType.TABLET, ImageSizeProfiles.deviceTypeOf(context));
        for (Dimensions dimensions : Dimensions.values()) {
            assertEquals(dimensions.findImageWidth(DeviceType.TABLET, Density.MDPI), profiles.get(dimensions));
        }
    }

    @Test
    @Config(qualifiers = "sw599dp-hdpi")
    public void justUnderSixHundredDpIsStillAPhone() {
        assertEquals(DeviceType.PHONE, ImageSizeProfiles.deviceTypeOf(context));
    }
}

/*
 * Checks the key strings MapHelper builds from LatLngBounds and a zoom: the south-west latitude
 * and longitude, then the north-east latitude and longitude, then the zoom, all joined by commas.
 * The areaFor and toKey path must give the same text as the toBoundsParam and encode path.
 */
package app.maputil;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tile key the marker and route requests send: the visible bounds and the zoom in one string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapHelperTest {

    @Test
    public void theKeyListsSouthWestNorthEastAndZoom() {
        LatLngBounds bounds = new LatLngBounds(new LatLng(48.1, 17.05), new LatLng(48.2, 17.2));

        assertEquals("48.1,17.05,48.2,17.2,13", MapHelper.toKey(MapHelper.areaFor(bounds, 13)));
        assertEquals("48.1,17.05,48.2,17.2,20", MapHelper.encode(MapHelper.toBoundsParam(bounds, 20)));
    }

    @Test
    public void smallAndNegativeDegreesStayPlainDecimalsThatParseBack() {
        // Traced: 0.00005 must come out as written, not in exponent form as Double.toString would
        // give (5.0E-5), and every part must parse back to the exact same double.
        LatLngBounds bounds = new LatLngBounds(new LatLng(-33.9249, -0.0001), new LatLng(-33.9, 0.00005));

        String key = MapHelper.toKey(MapHelper.areaFor(bounds, 7));

        assertEquals("-33.9249,-0.0001,-33.9,0.00005,7", key);
        String[] parts = key.split(",");
        assertEquals(-33.9249, Double.parseDouble(parts[0]), 0);
        assertEquals(-0.0001, Double.parseDouble(parts[1]), 0);
        assertEquals(-33.9, Double.parseDouble(parts[2]), 0);
        assertEquals(0.00005, Double.parseDouble(parts[3]), 0);
        assertEquals(7, Integer.parseInt(parts[4]));
    }
}

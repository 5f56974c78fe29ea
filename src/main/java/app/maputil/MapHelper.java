/*
 * Builds marker icons through the Maps SDK's BitmapDescriptorFactory and turns map bounds plus a
 * zoom level into a text key. Callers go from LatLngBounds to a TileArea with areaFor, then from
 * the TileArea to the key with toKey. The paired names encode, toBoundsParam, defaultMarkerIcon
 * and iconFromBitmap only delegate. Nothing is cached and no state is kept.
 */
package app.maputil;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.math.BigDecimal;

/**
 * Marker icons and the tile key of the venue map: the key names the visible area and zoom level
 * the server returns markers and clusters for.
 */
public final class MapHelper {

    /**
     * Private constructor, since the class has only static members.
     */
    private MapHelper() {
    }

    /**
     * The visible area of the map at one zoom level.
     */
    public static final class TileArea {
        public final double south;
        public final double west;
        public final double north;
        public final double east;
        public final int zoom;

        TileArea(double south, double west, double north, double east, int zoom) {
            this.south = south;
            this.west = west;
            this.north = north;
            this.east = east;
            this.zoom = zoom;
        }
    }

    /**
     * Returns the area the given bounds show at the given zoom level.
     */
    public static TileArea areaFor(LatLngBounds bounds, int zoom) {
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        // Takes the south and west edges from the southwest corner and the north and east edges
        // from the northeast corner. The values are copied as given, with no rounding.
        return new TileArea(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude, zoom);
    }

    /**
     * The same as {@link #areaFor(LatLngBounds, int)}, for the route request.
     */
    public static TileArea toBoundsParam(LatLngBounds bounds, int zoom) {
        return areaFor(bounds, zoom);
    }

    /**
     * Writes the area as "south,west,north,east,zoom": the corners in decimal degrees, without
     * exponent, and the zoom as an integer, for example "48.1,17.05,48.2,17.2,13".
     */
    public static String toKey(TileArea area) {
        // The order south, west, north, east, zoom is part of the key, so changing it would change
        // every key.
        return new StringBuilder()
                .append(degrees(area.south)).append(',')
                .append(degrees(area.west)).append(',')
                .append(degrees(area.north)).append(',')
                .append(degrees(area.east)).append(',')
                .append(area.zoom)
                .toString();
    }

    /**
     * The same as {@link #toKey(TileArea)}, for the route request.
     */
    public static String encode(TileArea area) {
        return toKey(area);
    }

    /**
     * Double.toString may use exponent form, such as "1.0E-4" for 0.0001; BigDecimal parses it and
     * toPlainString writes "0.0001". stripTrailingZeros turns "17.0" into "17", so equal doubles
     * always give the same text.
     */
    private static String degrees(double value) {
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The standard map pin.
     */
    public static BitmapDescriptor defaultIcon() {
        return BitmapDescriptorFactory.defaultMarker();
    }

    /**
     * The standard map pin, for the user's own position.
     */
    public static BitmapDescriptor defaultMarkerIcon() {
        return defaultIcon();
    }

    /**
     * A marker icon showing the given bitmap.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * The same as {@link #fromBitmap(Bitmap)}.
     */
    public static BitmapDescriptor iconFromBitmap(Bitmap bitmap) {
        return fromBitmap(bitmap);
    }
}

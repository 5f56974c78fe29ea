/*
 * Computes the point reached on a sphere of radius EARTH_RADIUS meters from a start point, a
 * distance and a heading, using the great-circle destination formula. The class holds only static
 * math and cannot be instantiated.
 */
package app.geometry;

import com.google.android.gms.maps.model.LatLng;

/**
 * Great-circle geometry on a spherical earth.
 */
public final class Spherical {
    /**
     * Mean earth radius in meters.
     */
    static final double EARTH_RADIUS = 6371009;

    private Spherical() {
    }

    /**
     * Returns the point reached by going the given distance from a point along the given heading.
     *
     * @param from     the start point
     * @param distance the distance in meters
     * @param heading  the heading in degrees clockwise from north
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // Dividing the arc length by the radius gives the central angle in radians. For example,
        // 6371009 m is exactly 1 radian.
        double angularDistance = distance / EARTH_RADIUS;
        double headingRad = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(angularDistance);
        double sinDistance = Math.sin(angularDistance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        // The destination latitude comes from the spherical law of cosines. Starting on the
        // equator with heading 0 and 1 radian, the first term is 0 and the second is sin(1), so
        // the latitude is 1 rad, about 57.3°.
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(headingRad);
        // atan2 keeps the longitude change in the right quadrant. Heading 0 makes its first
        // argument 0, so the longitude stays unchanged.
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(headingRad), cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }
}

package camera;

/**
 * The returned flag is handed back to the map as the click result.
 */
public interface OnMarkerClickListener {

	boolean onMarkerClick(c2.g_2 marker);
}

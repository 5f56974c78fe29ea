package camera;

/**
 * Called with a marker wrapper built fresh for each click.
 */
public interface OnInfoWindowClickListener {

	void onInfoWindowClick(c2.g_2 marker);
}

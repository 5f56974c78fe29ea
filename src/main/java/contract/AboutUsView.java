package contract;

/**
 * The about-us screen.
 */
public interface AboutUsView {
}

package functional

/**
 * Marker interface.
 */
public interface Marker

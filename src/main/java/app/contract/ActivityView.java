package app.contract;

/**
 * Common contract of the fragments that stand for a whole screen.
 */
public interface ActivityView {
}

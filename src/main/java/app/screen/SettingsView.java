package app.screen;

/**
 * The settings screen.
 */
public interface SettingsView {
}

package app.contract;

/**
 * The start-up screen shown before the intro: it waits for the splash delay and the start-up, and
 * offers the server choice.
 */
public interface SettingsView extends StartupView {
}

/*
 * Empty extension of Host that declares no members of its own.
 */
package app.locale;

import ui.Host;

public interface SettingsHost extends Host {
}

/*
 * Host contract that adds one requirement: a no-argument finish method.
 */
package app.locale;

import ui.Host;

public interface FinishableHost extends Host {
    void finish();
}

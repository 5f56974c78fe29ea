/*
 * Host contract requiring an integer setResult method and a no-argument finish.
 */
package app.locale;

import ui.Host;

public interface ResultActivity extends Host {
    void setResult(int result);
    void finish();
}

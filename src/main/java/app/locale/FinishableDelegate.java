/*
 * BaseView contract extended with a single no-argument finish method.
 */
package app.locale;

import app.view.BaseView;

public interface FinishableDelegate extends BaseView {
    void finish();
}

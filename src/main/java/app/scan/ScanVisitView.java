/*
 * The scan presenter reports errors through Messenger and calls finish when it is done.
 */
package app.scan;

import ui.Messenger;

/**
 * The visit QR scan screen: it shows the errors of the visit request and is closed once the visit
 * is registered.
 */
public interface ScanVisitView extends Messenger {
    void finish();
}

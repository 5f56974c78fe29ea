/*
 * Joins the push-event and drag-event listener interfaces, adding no members.
 */
package app.flow;

import app.list.DragEventListener;
import app.push.PushEventListener;

public interface VenuesContract extends PushEventListener, DragEventListener {
}

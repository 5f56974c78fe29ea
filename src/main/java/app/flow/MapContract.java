/*
 * Declares no members of its own; it only extends DragEventListener.
 */
package app.flow;

import app.list.DragEventListener;

public interface MapContract extends DragEventListener {
}

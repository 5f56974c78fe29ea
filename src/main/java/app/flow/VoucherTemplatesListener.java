/*
 * Combines the push and drag callbacks into one interface that both presenters implement.
 */
package app.flow;

import app.list.DragEventListener;
import app.push.PushEventListener;

public interface VoucherTemplatesListener extends PushEventListener, DragEventListener { }

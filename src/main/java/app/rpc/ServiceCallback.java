/*
 * Binder callback interface with two notifications: cancel and complete.
 */
package app.rpc;

import android.os.IInterface;

public interface ServiceCallback extends IInterface
{
    void onCancel();

    void onComplete();
}

/*
 * Binder interface for a client service. It reports a version and a descriptor, returns a remote
 * session, queries or sets the priority of a job by its handle, and registers a client handle.
 * Each call may throw RemoteException.
 */
package app.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import delegate.Descriptor;
import handle.Handle;

public interface ClientService extends IInterface {

    int getVersion() throws RemoteException;

    Descriptor getDescriptor() throws RemoteException;

    RemoteSession getSession() throws RemoteException;

    JobStatus queryStatus(Handle jobId) throws RemoteException;

    void setPriority(Handle jobId, int priority) throws RemoteException;

    void register(Handle clientId) throws RemoteException;
}

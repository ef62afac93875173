/*
 * Builds the remote call that unregisters a status listener. The API framework calls accept with
 * the connected client and a TaskCompletionSource. accept wraps the source in an
 * UnregisterStatusCallback and sends it with the listener through the proxy's code 6 transaction.
 * The service's reply then completes the task.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UnregisterListenerCall implements RemoteCall<ModuleInstallGmsClient, TaskCompletionSource<Boolean>>
{
    public final InstallClient owner;
    public final HolderStatusListener statusListener;

    @Override
    public final void accept(final ModuleInstallGmsClient client, final TaskCompletionSource<Boolean> taskSource) throws RemoteException {
        // A fresh callback is made per call, so each task source is completed only by its own
        // reply.
        final UnregisterStatusCallback statusCallback = new UnregisterStatusCallback(this.owner, taskSource);
        // A RemoteException from the proxy leaves accept uncaught, so it reaches the framework's
        // caller.
        client.getService().unregisterListener(statusCallback, this.statusListener);
    }

    public UnregisterListenerCall(final InstallClient owner, final HolderStatusListener statusListener){
        this.owner = owner;
        this.statusListener = statusListener;
    }
}

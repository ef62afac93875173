/*
 * Remote call for an install with progress updates. When run on the client, it builds
 * InstallWithListenerCallbacks over the shared response reference and task source, then asks the
 * service to install the request with the HolderStatusListener attached. InstallClient creates one
 * per installWithListener and runs it right away.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class InstallWithListenerCall implements RemoteCall<ModuleInstallGmsClient, TaskCompletionSource<Void>>
{
    public final InstallClient owner;
    /**
     * Shared with InstallWithListenerCallbacks, which stores the response here, and
     * StoredResponseContinuation, which reads it back.
     */
    public final AtomicReference reference;
    /**
     * Kept so the callbacks can rebuild the listener key for unregistering.
     */
    public final InstallStatusListener listener;
    public final ApiFeatureRequest request;
    public final HolderStatusListener statusListener;

    @Override
    public final void accept(final ModuleInstallGmsClient client, final TaskCompletionSource<Void> taskSource) throws RemoteException {
        final InstallWithListenerCallbacks callbacks = new InstallWithListenerCallbacks(this.owner, this.reference, taskSource, this.listener);
        // Passing statusListener makes the service send progress updates to
        // HolderStatusListener.onStatusUpdate during the install.
        client.getService().installModules(callbacks, this.request, this.statusListener);
    }

    public InstallWithListenerCall(final InstallClient owner, final AtomicReference reference, final InstallStatusListener listener, final ApiFeatureRequest request, final HolderStatusListener statusListener){
        this.owner = owner;
        this.reference = reference;
        this.listener = listener;
        this.request = request;
        this.statusListener = statusListener;
    }
}

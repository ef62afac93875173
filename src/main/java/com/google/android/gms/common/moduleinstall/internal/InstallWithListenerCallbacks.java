/*
 * Handles the final result of a listener-backed install. It keeps the response for
 * StoredResponseContinuation, completes the Void task, and drops the status listener through its
 * owner on failure or when the modules were already installed.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

final class InstallWithListenerCallbacks extends AbstractInstallCallbacks
 {
    final InstallClient owner;
    /**
     * Shared with InstallWithListenerCall and StoredResponseContinuation; it is written only when
     * the response is non-null, so a null response leaves it empty.
     */
    final AtomicReference reference;
    final TaskCompletionSource<Void> taskSource;
    /**
     * Used only to rebuild the key under which InstallClient filed the listener.
     */
    final InstallStatusListener listener;
    
    InstallWithListenerCallbacks(final InstallClient owner, final AtomicReference reference, final TaskCompletionSource<Void> taskSource, final InstallStatusListener listener) {
        this.owner = owner;
        this.reference = reference;
        this.taskSource = taskSource;
        this.listener = listener;
    }

    @Override
    public final void onModuleInstall(final Status status, final ModuleInstallResponse moduleInstallResponse) 
    {
        // The response is stored before the task completes, so a continuation reading the
        // reference already sees it.
        if (moduleInstallResponse != null) {
            this.reference.set(moduleInstallResponse);
        }
        // The task itself is completed with null, not with the response.
        TaskUtil.setResultOrApiException(status, null, this.taskSource);
        // Returns early when isSuccess() holds and the response is null or not
        // areModulesAlreadyInstalled(). Otherwise the listener is unregistered under its key through
        // owner.unregisterListener.
        if (status.isSuccess() && (moduleInstallResponse == null || !moduleInstallResponse.areModulesAlreadyInstalled())) {
            return;
        }
        // Example: success with areModulesAlreadyInstalled() true unregisters here. Success with
        // false, or with a null response, keeps the listener registered. Any failure status
        // unregisters.
        this.owner.unregisterListener(ListenerHolders.createListenerKey(this.listener, InstallStatusListener.class.getSimpleName()), 27306);
    }
}

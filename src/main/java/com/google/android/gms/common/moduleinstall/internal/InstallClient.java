/*
 * Front end for module installs. installWithListener files a HolderStatusListener under the
 * listener's key, runs InstallWithListenerCall immediately on the stored client, and chains
 * StoredResponseContinuation to turn the Void task into the response. unregisterListener removes
 * the entry and, only if one was present, runs UnregisterListenerCall. The map is shared between
 * these paths: InstallWithListenerCallbacks calls unregisterListener to drop the entry when an
 * install fails or finds the modules already installed.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The module-install client: runs its calls on the client ModuleInstallGmsClient and keeps the
 * status listeners registered under their listener keys.
 */
public final class InstallClient
{
    final ModuleInstallGmsClient client;
    /**
     * Registered status listeners by listener key.
     */
    final Map<ListenerHolder.ListenerKey<InstallStatusListener>, HolderStatusListener> statusListeners = new HashMap<>();

    public InstallClient(final ModuleInstallGmsClient client) {
        this.client = client;
    }

    /**
     * Installs with a status listener: files the listener under its key (the key
     * InstallWithListenerCallbacks unregisters with), sends the request through
     * InstallWithListenerCall and completes with the response StoredResponseContinuation reads back.
     * The holder hands each status update to the listener on the thread it arrives on.
     */
    public final Task<ModuleInstallResponse> installWithListener(final ApiFeatureRequest request, final InstallStatusListener listener) {
        final HolderStatusListener statusListener = new HolderStatusListener(ListenerHolders.createListenerHolder(listener, Runnable::run, InstallStatusListener.class.getSimpleName()));
        // A second install whose listener yields an equal key replaces the entry, so the earlier
        // HolderStatusListener can no longer be unregistered through the map.
        this.statusListeners.put(ListenerHolders.createListenerKey(listener, InstallStatusListener.class.getSimpleName()), statusListener);
        // Starts empty; InstallWithListenerCallbacks fills it before completing taskSource.
        final AtomicReference reference = new AtomicReference();
        final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        try {
            // The remote call runs immediately on the calling thread.
            new InstallWithListenerCall(this, reference, listener, request, statusListener).accept(this.client, taskSource);
        }
        catch (final RemoteException e) {
            // A RemoteException fails the task, but the listener stays registered in the map.
            taskSource.setException(e);
        }
        // onSuccessTask runs the continuation only when the Void task succeeded; a failure passes
        // through unchanged.
        return taskSource.getTask().onSuccessTask(new StoredResponseContinuation(reference));
    }

    /**
     * Unregisters the listener under key through UnregisterListenerCall. The task completes with
     * true once the service has removed it, with false if no listener was registered under key.
     */
    public final Task<Boolean> unregisterListener(final ListenerHolder.ListenerKey<InstallStatusListener> key, final int methodKey) {
        final TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
        // The entry is removed before the remote call, so it stays gone even if the call fails.
        final HolderStatusListener statusListener = this.statusListeners.remove(key);
        if (statusListener == null) {
            taskSource.setResult(false);
            return taskSource.getTask();
        }
        try {
            new UnregisterListenerCall(this, statusListener).accept(this.client, taskSource);
        }
        catch (final RemoteException e) {
            taskSource.setException(e);
        }
        return taskSource.getTask();
    }
}

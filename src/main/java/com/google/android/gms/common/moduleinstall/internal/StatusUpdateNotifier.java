/*
 * Carries one module-install status update to an InstallStatusListener kept in a ListenerHolder.
 * The notifier is built with the update, and the holder later calls notifyListener with the
 * listener it holds.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

/**
 * Hands the stored status update to the held listener. onNotifyListenerFailed does nothing.
 */
final class StatusUpdateNotifier implements ListenerHolder.Notifier<InstallStatusListener>
{
    /**
     * Set once at construction, so every listener notified through this object receives the same
     * update.
     */
    final ModuleInstallStatusUpdate update;
    
    @Override
    public final void notifyListener(final InstallStatusListener listener) {
        // The update is passed as stored; the notifier does not check it or copy it.
        listener.onInstallStatusUpdated(this.update);
    }

    StatusUpdateNotifier(final HolderStatusListener owner, final ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.update = moduleInstallStatusUpdate;
    }
    
    @Override
    public final void onNotifyListenerFailed() {
    }
}

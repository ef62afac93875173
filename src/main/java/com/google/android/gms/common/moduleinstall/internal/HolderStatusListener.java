/*
 * Receives install status updates from the service and routes each one through a ListenerHolder to
 * the app's InstallStatusListener. InstallClient keeps one per registered listener and passes it
 * to installModules.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

final class HolderStatusListener extends ModuleInstallStatusListenerStub
{
    /**
     * InstallClient creates the holder with Runnable::run as executor, so delivery runs on
     * whichever thread calls onStatusUpdate.
     */
    private final ListenerHolder<InstallStatusListener> holder;

    public HolderStatusListener(final ListenerHolder<InstallStatusListener> holder) {
        this.holder = holder;
    }
    
    /**
     * Each update is wrapped in a StatusUpdateNotifier and passed to the holder rather than
     * delivered directly.
     */
    @Override
    public final void onStatusUpdate(final ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.holder.notifyListener(new StatusUpdateNotifier(this, moduleInstallStatusUpdate));
    }
}

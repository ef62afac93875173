/*
 * Connects to Play services' module-install service through the GmsClient base class, which calls
 * the three overrides below. getStartServiceAction gives the action used to reach the service, and
 * getServiceDescriptor gives the interface name. createServiceInterface wraps the binder the base
 * obtains in a ModuleInstallServiceProxy, and callers then use that proxy through getService().
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of Play services' module-install service; its service interface is the
 * ModuleInstallServiceProxy.
 */
final class ModuleInstallGmsClient extends GmsClient<ModuleInstallServiceProxy>
{
    ModuleInstallGmsClient(final Context context, final Looper looper, final ClientSettings settings, final ConnectionCallbacks callbacks, final OnConnectionFailedListener listener) {
        // 308 is the id Play services gives the module-install client.
        super(context, looper, 308, settings, callbacks, listener);
    }

    @Override
    protected final ModuleInstallServiceProxy createServiceInterface(final IBinder binder) {
        // A new proxy is made for each binder handed in, and it keeps that binder for every later
        // call.
        return new ModuleInstallServiceProxy(binder);
    }

    @Override
    protected final String getStartServiceAction() {
        // A fixed action string, separate from the descriptor below; the two serve different steps
        // and are not derived from each other.
        return "com.google.android.gms.moduleinstall.service.START";
    }

    // The descriptor the service's binder must answer with, the one ModuleInstallServiceProxy sends.
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }
}

/*
 * Turns module-install requests into Binder transactions. Each method obtains a parcel that
 * already carries the interface token, writes its arguments in a fixed order and sends it under a
 * numeric code. The write order and the codes 2 and 6 must match what the service reads, because
 * the service tells the calls apart by code alone. Swapping two writes would hand it the arguments
 * in the wrong slots.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.internal.base.BaseProxy;
import com.google.android.gms.internal.base.Codecs;

public final class ModuleInstallServiceProxy extends BaseProxy
{
    ModuleInstallServiceProxy(final IBinder binder) {
        // The service descriptor sent with every call made through this proxy.
        super(binder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
    }
    
    /**
     * Writes callbacks, request and listener in that order and sends code 2. statusListener may be
     * null, as InstallCall passes.
     */
    public final void installModules(final IModuleInstallCallbacks callbacks, final ApiFeatureRequest apiFeatureRequest, final IModuleInstallStatusListener statusListener) throws RemoteException {
        final Parcel data = this.obtainAndWriteInterfaceToken();
        // The callbacks object goes first; the service uses it to answer this install request.
        Codecs.writeStrongInterface(data, callbacks);
        Codecs.writeParcelable(data, apiFeatureRequest);
        Codecs.writeStrongInterface(data, statusListener);
        this.transactAndReadExceptionReturnVoid(2, data);
    }
    
    /**
     * Writes the callback, then the listener, and sends code 6.
     */
    public final void unregisterListener(final IStatusCallback statusCallback, final IModuleInstallStatusListener statusListener) throws RemoteException {
        final Parcel data = this.obtainAndWriteInterfaceToken();
        Codecs.writeStrongInterface(data, statusCallback);
        Codecs.writeStrongInterface(data, statusListener);
        // Code 6 is what separates this call from the install call's code 2 on the service side.
        this.transactAndReadExceptionReturnVoid(6, data);
    }
}

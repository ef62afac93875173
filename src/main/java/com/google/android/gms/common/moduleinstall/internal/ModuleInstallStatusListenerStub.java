/*
 * Receives status updates pushed by the module-install service. An incoming Binder call lands in
 * dispatchTransaction, which unpacks a ModuleInstallStatusUpdate and hands it to onStatusUpdate.
 * The class is abstract, so a subclass must supply onStatusUpdate. Nothing is ever written to the
 * reply parcel.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.internal.base.BaseStub;
import com.google.android.gms.internal.base.Codecs;

public abstract class ModuleInstallStatusListenerStub extends BaseStub implements IModuleInstallStatusListener
    {
        public ModuleInstallStatusListenerStub() {
            // This descriptor names the listener interface, not the service, so it differs from
            // the string ModuleInstallServiceProxy sends.
            super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
        }
        
        @Override
        protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Only code 1 is handled: it reads one ModuleInstallStatusUpdate and passes it to onStatusUpdate.
            // Other codes return false.
            if (code == 1) {
                final ModuleInstallStatusUpdate update = (ModuleInstallStatusUpdate)Codecs.createParcelable(data, ModuleInstallStatusUpdate.CREATOR);
                // The check runs after the read and before the callback, so onStatusUpdate is
                // reached only once the check has passed.
                Codecs.enforceNoDataAvail(data);
                this.onStatusUpdate(update);
                return true;
            }
            // Any code other than 1, including the install call's codes, is reported as not
            // handled.
            return false;
        }
    }

/*
 * Turns incoming binder transactions into IModuleInstallCallbacks calls. dispatchTransaction
 * decodes a Status from the data parcel and, for codes 1 to 3, a typed response, then invokes the
 * matching method. Subclasses supply the methods, and AbstractInstallCallbacks makes every code
 * but 2 throw, so on the install classes only install results get through.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.base.BaseStub;
import com.google.android.gms.internal.base.Codecs;

/**
 * Abstract because none of the four callbacks is implemented here.
 */
public abstract class ModuleInstallCallbacksStub extends BaseStub implements IModuleInstallCallbacks
    {
        public ModuleInstallCallbacksStub() {
            // This descriptor must match the one the remote side writes, or incoming transactions
            // won't reach this class.
            super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        }
        
        // Reads the arguments of the transaction and dispatches it by code.
        @Override
        protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Code 1 goes to onModuleAvailability, 2 to onModuleInstall, 3 to onModuleInstallIntent and 4
            // to onStatus. Any other code returns false.
            if (code != 1) {
                // Each handled code's branch is reached only after the tests above it fail; code 1
                // is handled by the outermost else.
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            return false;
                        }
                        // In every branch, arguments are read in the order they were written, and
                        // Codecs.enforceNoDataAvail runs before the callback is invoked.
                        final Status status = (Status)Codecs.createParcelable(data, Status.CREATOR);
                        // Status is the only argument for code 4.
                        Codecs.enforceNoDataAvail(data);
                        this.onStatus(status);
                    }
                    else {
                        final Status status = (Status)Codecs.createParcelable(data, Status.CREATOR);
                        // The response is read right after the Status from the same parcel, so the
                        // sender must write Status first.
                        final ModuleInstallIntentResponse response = (ModuleInstallIntentResponse)Codecs.createParcelable(data, ModuleInstallIntentResponse.CREATOR);
                        Codecs.enforceNoDataAvail(data);
                        this.onModuleInstallIntent(status, response);
                    }
                }
                else {
                    final Status status = (Status)Codecs.createParcelable(data, Status.CREATOR);
                    // Code 2 is the branch the install callbacks rely on: InstallCallbacks
                    // completes its task here, and InstallWithListenerCallbacks stores the
                    // response first.
                    final ModuleInstallResponse response = (ModuleInstallResponse)Codecs.createParcelable(data, ModuleInstallResponse.CREATOR);
                    Codecs.enforceNoDataAvail(data);
                    this.onModuleInstall(status, response);
                }
            }
            else {
                final Status status = (Status)Codecs.createParcelable(data, Status.CREATOR);
                // Availability replies are decoded here, but AbstractInstallCallbacks rejects
                // them.
                final ModuleAvailabilityResponse response = (ModuleAvailabilityResponse)Codecs.createParcelable(data, ModuleAvailabilityResponse.CREATOR);
                Codecs.enforceNoDataAvail(data);
                this.onModuleAvailability(status, response);
            }
            // Only handled codes return true. reply is never written.
            return true;
        }
    }

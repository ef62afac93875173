/*
 * Binder callback contract through which the module-install service reports results.
 * ModuleInstallCallbacksStub decodes transactions into these calls, and AbstractInstallCallbacks
 * leaves only onModuleInstall to its subclasses.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

/**
 * Callback interface. ModuleInstallCallbacksStub maps transaction codes 1, 2, 3 and 4 onto
 * onModuleAvailability, onModuleInstall, onModuleInstallIntent and onStatus.
 */
public interface IModuleInstallCallbacks extends IInterface
{
    void onModuleAvailability(final Status status, final ModuleAvailabilityResponse response) throws RemoteException;
    
    /**
     * The one callback both install paths implement: InstallCallbacks completes its task from it,
     * while InstallWithListenerCallbacks also stores the response and may unregister the listener.
     */
    void onModuleInstall(final Status status, final ModuleInstallResponse response) throws RemoteException;
    
    void onModuleInstallIntent(final Status status, final ModuleInstallIntentResponse response) throws RemoteException;
    
    void onStatus(final Status status) throws RemoteException;
}

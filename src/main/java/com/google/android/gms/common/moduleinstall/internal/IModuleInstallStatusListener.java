/*
 * Binder contract for progress updates during an install; HolderStatusListener implements it and
 * forwards each update to the app listener.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

/**
 * Status listener, reached through ModuleInstallStatusListenerStub on transaction code 1.
 */
public interface IModuleInstallStatusListener extends IInterface
{
    void onStatusUpdate(final ModuleInstallStatusUpdate update) throws RemoteException;
}

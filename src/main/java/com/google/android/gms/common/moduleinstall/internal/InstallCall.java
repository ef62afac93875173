/*
 * Remote call for an install without a status listener. When run on the client, it creates
 * InstallCallbacks bound to the task source and asks the service to install the request.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class InstallCall implements RemoteCall<ModuleInstallGmsClient, TaskCompletionSource<ModuleInstallResponse>>
{
    public final InstallClient owner;
    public final ApiFeatureRequest request;

    @Override
    public final void accept(final ModuleInstallGmsClient client, final TaskCompletionSource<ModuleInstallResponse> taskSource) throws RemoteException {
        final InstallCallbacks callbacks = new InstallCallbacks(this.owner, taskSource);
        // Passing null for the status listener means only the final result comes back, through
        // onModuleInstall.
        client.getService().installModules(callbacks, this.request, null);
    }

    public InstallCall(final InstallClient owner, final ApiFeatureRequest request){
        this.owner = owner;
        this.request = request;
    }
}

/*
 * Completes a ModuleInstallResponse task from the service's install result; InstallCall creates
 * one each time it runs.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

final class InstallCallbacks extends AbstractInstallCallbacks
{
    /**
     * The task InstallCall was run with. It finishes when onModuleInstall arrives, the only
     * callback the base class accepts.
     */
    final TaskCompletionSource<ModuleInstallResponse> taskSource;

    InstallCallbacks(final InstallClient owner, final TaskCompletionSource<ModuleInstallResponse> taskSource) {
        super();
        this.taskSource = taskSource;
    }
    
    /**
     * Hands status and response to TaskUtil.setResultOrApiException together with the task source.
     */
    @Override
    public final void onModuleInstall(final Status status, final ModuleInstallResponse moduleInstallResponse) {
        TaskUtil.setResultOrApiException(status, moduleInstallResponse, this.taskSource);
    }
}

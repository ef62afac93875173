/*
 * Carries the service's answer to an unregister request back into a Task. The service calls
 * onResult with a Status, and the held TaskCompletionSource is completed from it.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class UnregisterStatusCallback extends IStatusCallback.Stub
{
    final TaskCompletionSource<Boolean> taskSource;

    UnregisterStatusCallback(final InstallClient owner, final TaskCompletionSource<Boolean> taskSource) {
        super();
        this.taskSource = taskSource;
    }
    
    @Override
    public final void onResult(final Status status) {
        // A success status completes the task with true; any other status fails it with an
        // ApiException built from that status.
        TaskUtil.setResultOrApiException(status, true, this.taskSource);
    }
}

/*
 * Turns a successful Void task into a ModuleInstallResponse task by reading a response that other
 * code stored in a shared AtomicReference. then runs only after the first task succeeds. Whatever
 * the reference holds at that moment decides the outcome.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class StoredResponseContinuation implements SuccessContinuation<Void, ModuleInstallResponse>
{
    /**
     * Read-only here; the value it sees is whatever the writer set before the preceding task
     * finished.
     */
    public final AtomicReference reference;

    @Override
    public final Task<ModuleInstallResponse> then(final Void result) {
        // Completes with the response InstallWithListenerCallbacks stored. If none was stored, it
        // fails with an ApiException carrying Status.RESULT_INTERNAL_ERROR.
        return this.reference.get() != null ? Tasks.forResult((ModuleInstallResponse)this.reference.get()) : Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
    }

    /**
     * The writer of the response must share this same AtomicReference instance; with a separate
     * one, then would always take the error path.
     */
    public StoredResponseContinuation(final AtomicReference reference){
        this.reference = reference;
    }
}

/*
 * Runs the module-install client against a fake ModuleInstallService that Robolectric binds under
 * the Play services component. The service records the last request, the installed module names,
 * and a map from each registered status listener to its session id. Each test first connects the
 * client, then goes through InstallClient: installWithListener with its continuation, the plain
 * InstallCall, and unregisterListener. The tests show that a listener is kept on the owner and the
 * service only while an install is pending, and is dropped when the module is already installed or
 * the install fails. The binder stubs are also called directly to fix which transaction codes they
 * accept.
 */
package com.google.android.gms.common.moduleinstall.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.internal.base.BaseProxy;
import com.google.android.gms.internal.base.Codecs;
import com.google.android.gms.moduleinstall.ModuleInstallService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {
    private ModuleInstallService service;
    private ModuleInstallGmsClient client;
    private InstallClient owner;
    /**
     * Every status update that reaches the listener lands here.
     */
    private final List<ModuleInstallStatusUpdate> updates = new ArrayList<>();
    private final InstallStatusListener listener = updates::add;
    /**
     * The holder runs notifications through Runnable::run, so updates are delivered on the calling
     * thread without idling a looper.
     */
    private final HolderStatusListener statusListener = new HolderStatusListener(ListenerHolders.createListenerHolder(listener, Runnable::run, InstallStatusListener.class.getSimpleName()));
    /**
     * Built from the same listener and tag, so it matches the key under which the owner stores the
     * registration.
     */
    private final ListenerHolder.ListenerKey<InstallStatusListener> key = ListenerHolders.createListenerKey(listener, InstallStatusListener.class.getSimpleName());
    /** The client requires connection callbacks; nothing here waits on them. */
    private final ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle hint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    };

    @Before
    public void bindPlayServices() {
        service = new ModuleInstallService("ocr");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "ModuleInstall"), service);
        // The last argument is a failure listener that ignores its result.
        client = new ModuleInstallClientBuilder().buildClient(app, Looper.getMainLooper(), new ClientSettings.Builder().build(), null, connectionCallbacks, result -> { });
        // Once bound, asks the service broker for the module-install interface.
        client.connect(result -> client.getRemoteService(null, Collections.emptySet()));
        // Runs the bind and the connection callback before the owner is built on the client.
        shadowOf(Looper.getMainLooper()).idle();
        owner = new InstallClient(client);
    }

    /** Play services' client supervisor keeps a binding for the whole process: it unbinds 5 s after the disconnect. */
    @After
    public void unbindPlayServices() {
        client.disconnect();
        // Advancing 5 s lets that delayed unbind run before the next test binds again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static ApiFeatureRequest request(String name) {
        List<Feature> features = new ArrayList<>();
        features.add(new Feature(name, 2));
        // One feature at version 2; the other fields are fixed so that two requests for the same
        // name compare equal.
        return new ApiFeatureRequest(features, true, "three", "four");
    }

    /** Installs, then runs the continuation, which Task runs on the main thread. */
    private Task<ModuleInstallResponse> installWithListener(String module) {
        Task<ModuleInstallResponse> task = owner.installWithListener(request(module), listener);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    private static int failedStatus(Task<?> task) {
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        // Asserts the task ended in failure and returns the ApiException status code.
        return ((ApiException) task.getException()).getStatusCode();
    }

    @Test
    public void installWithListenerYieldsResponseAndKeepsListener() throws Exception {
        Task<ModuleInstallResponse> task = installWithListener("ocr");

        assertEquals("ocr", service.request.getApiFeatures().get(0).getName());
        assertEquals(2, service.request.getApiFeatures().get(0).getVersion());
        // ApiFeatureRequest has no getters for fields 2 to 4; its equals compares them all.
        assertEquals(request("ocr"), service.request);
        assertTrue(task.isSuccessful());
        ModuleInstallResponse response = task.getResult();
        assertFalse(response.areModulesAlreadyInstalled());
        assertEquals(1, owner.statusListeners.size());
        // The service's session id for the owner's registered holder is the one the response
        // reports.
        assertEquals(Integer.valueOf(response.getSessionId()), service.listeners.get(owner.statusListeners.get(key)));
    }

    @Test
    public void installAlreadyDoneOrFailedUnregistersListener() throws Exception {
        // Marks the module as installed before the request, so the response says it is already
        // installed.
        service.installed.add("ocr");
        Task<ModuleInstallResponse> done = installWithListener("ocr");
        assertTrue(done.getResult().areModulesAlreadyInstalled());
        assertTrue(owner.statusListeners.isEmpty());
        assertTrue(service.listeners.isEmpty());

        Task<ModuleInstallResponse> failed = installWithListener("maps");
        // A module the service does not offer fails with NOT_OFFERED and also drops the listener
        // on both sides.
        assertEquals(ModuleInstallService.NOT_OFFERED, failedStatus(failed));
        assertTrue(owner.statusListeners.isEmpty());
        assertTrue(service.listeners.isEmpty());

        // A success without a stored response fails with Status.RESULT_INTERNAL_ERROR.
        assertEquals(Status.RESULT_INTERNAL_ERROR.getStatusCode(), failedStatus(new StoredResponseContinuation(new AtomicReference()).then(null)));
    }

    @Test
    public void statusUpdatesReachInstallListener() throws Exception {
        int session = installWithListener("ocr").getResult().getSessionId();
        // Each update for the session reaches the listener, in order.
        service.update(session, 3);
        service.update(session, 4);

        assertEquals(2, updates.size());
        assertEquals(session, updates.get(1).getSessionId());
        assertEquals(4, updates.get(1).getInstallState());
    }

    @Test
    public void installWithoutListenerCompletesFromStatus() throws Exception {
        TaskCompletionSource<ModuleInstallResponse> taskSource = new TaskCompletionSource<>();
        // Called directly instead of through the owner, so no listener is registered and the task
        // completes from the reply.
        new InstallCall(owner, request("ocr")).accept(client, taskSource);
        assertFalse(taskSource.getTask().getResult().areModulesAlreadyInstalled());
        assertTrue(service.listeners.isEmpty());

        TaskCompletionSource<ModuleInstallResponse> failed = new TaskCompletionSource<>();
        new InstallCall(owner, request("maps")).accept(client, failed);
        assertEquals(ModuleInstallService.NOT_OFFERED, failedStatus(failed.getTask()));
    }

    @Test
    public void unregisterCompletesWithTrueOrFails() throws Exception {
        installWithListener("ocr");
        HolderStatusListener registered = owner.statusListeners.get(key);
        // The first unregister removes the registration on both sides and yields true; a second
        // finds nothing on the owner and yields false.
        assertEquals(true, owner.unregisterListener(key, 27306).getResult());
        assertTrue(service.listeners.isEmpty());
        assertEquals(false, owner.unregisterListener(key, 27306).getResult());

        TaskCompletionSource<Boolean> again = new TaskCompletionSource<>();
        // Uses the holder captured before unregistering, which the service no longer knows.
        new UnregisterListenerCall(owner, registered).accept(client, again);
        assertEquals(ModuleInstallService.NOT_REGISTERED, failedStatus(again.getTask()));
    }

    /** A call's arguments: a status, then a null response unless code 4 (status only). */
    private static Parcel call(BaseProxy proxy, int code) {
        Parcel data = proxy.obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(data, Status.RESULT_SUCCESS);
        if (code != 4) {
            Codecs.writeParcelable(data, null);
        }
        return data;
    }

    @Test
    public void dispatchRules() throws Exception {
        BaseProxy callbacks = new BaseProxy(new InstallCallbacks(owner, new TaskCompletionSource<>()), "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        // transact returns false for a code the callbacks stub does not handle.
        assertFalse(callbacks.asBinder().transact(5, call(callbacks, 5), Parcel.obtain(), 0));
        for (int code : new int[] {1, 3, 4}) {
            // Codes 1, 3 and 4 each end in UnsupportedOperationException.
            assertThrows(UnsupportedOperationException.class, () -> callbacks.transactAndReadExceptionReturnVoid(code, call(callbacks, code)));
        }
        BaseProxy listenerProxy = new BaseProxy(statusListener, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
        // Code 2 is not handled by the status listener stub and delivers no update.
        assertFalse(listenerProxy.asBinder().transact(2, call(listenerProxy, 2), Parcel.obtain(), 0));
        assertTrue(updates.isEmpty());
    }
}

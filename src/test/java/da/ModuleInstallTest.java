package da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.moduleinstall.ModuleInstallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {
    private ModuleInstallService service;
    private t_2 client;
    private s_2 owner;
    private final List<ModuleInstallStatusUpdate> updates = new ArrayList<>();
    private final ca.a_2 listener = updates::add;
    private final c_2 statusListener = new c_2(new com.google.android.gms.common.api.internal.c_2(listener));
    private final d_2 key = d_2.c(listener, ca.a_2.class.getSimpleName());

    @Before
    public void bindPlayServices() {
        service = new ModuleInstallService("ocr");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "ModuleInstall"), service);
        client = (t_2) new o_2().b(app, Looper.getMainLooper(), new z9.c_2(), null, null, null);
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        owner = new s_2(client);
    }

    private static ApiFeatureRequest request(String name) {
        List<Feature> features = new ArrayList<>();
        features.add(new Feature(name, 2));
        return new ApiFeatureRequest(features, true, "three", "four");
    }

    private ta.k_2 installWithListener(String module) {
        return owner.f(request(module), listener);
    }

    private static int failedStatus(ta.k_2 task) {
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        return ((w9.b_2) task.getException()).a.a;
    }

    @Test
    public void installWithListenerYieldsResponseAndKeepsListener() throws Exception {
        ta.k_2 task = installWithListener("ocr");

        assertEquals("ocr", service.request.a.get(0).a);
        assertEquals(2, service.request.a.get(0).b);
        assertTrue(service.request.b);
        assertEquals("three", service.request.c);
        assertEquals("four", service.request.d);
        assertTrue(task.isSuccessful());
        ModuleInstallResponse response = (ModuleInstallResponse) task.getResult();
        assertFalse(response.g());
        assertEquals(1, owner.b.size());
        assertEquals(Integer.valueOf(response.a), service.listeners.get(owner.b.get(key)));
    }

    @Test
    public void installAlreadyDoneOrFailedUnregistersListener() throws Exception {
        service.installed.add("ocr");
        ta.k_2 done = installWithListener("ocr");
        assertTrue(((ModuleInstallResponse) done.getResult()).g());
        assertTrue(owner.b.isEmpty());
        assertTrue(service.listeners.isEmpty());

        ta.k_2 failed = installWithListener("maps");
        assertEquals(ModuleInstallService.NOT_OFFERED, failedStatus(failed));
        assertTrue(owner.b.isEmpty());
        assertTrue(service.listeners.isEmpty());

        // A success without a stored response fails with Status.i.
        assertEquals(Status.i.a, failedStatus(new m_2(new AtomicReference()).a(null)));
    }

    @Test
    public void statusUpdatesReachInstallListener() throws Exception {
        int session = ((ModuleInstallResponse) installWithListener("ocr").getResult()).a;
        service.update(session, 3);
        service.update(session, 4);

        assertEquals(2, updates.size());
        assertEquals(session, updates.get(1).a);
        assertEquals(4, updates.get(1).b);
    }

    @Test
    public void installWithoutListenerCompletesFromStatus() throws Exception {
        ta.l_2 taskSource = new ta.l_2();
        new n_2(owner, request("ocr")).accept(client, taskSource);
        assertFalse(((ModuleInstallResponse) taskSource.a.getResult()).g());
        assertTrue(service.listeners.isEmpty());

        ta.l_2 failed = new ta.l_2();
        new n_2(owner, request("maps")).accept(client, failed);
        assertEquals(ModuleInstallService.NOT_OFFERED, failedStatus(failed.a));
    }

    @Test
    public void unregisterCompletesWithTrueOrFails() throws Exception {
        installWithListener("ocr");
        c_2 registered = owner.b.get(key);
        assertEquals(true, owner.g(key, 27306).getResult());
        assertTrue(service.listeners.isEmpty());
        assertEquals(false, owner.g(key, 27306).getResult());

        ta.l_2 again = new ta.l_2();
        new l_2(owner, registered).accept(client, again);
        assertEquals(ModuleInstallService.NOT_REGISTERED, failedStatus(again.a));
    }

    /** A call's arguments: a status, then a null response unless code 4 (status only). */
    private static Parcel call(la.a_2 proxy, int code) {
        Parcel data = proxy.b();
        la.c_2.c(data, new Status(0));
        if (code != 4) {
            la.c_2.c(data, null);
        }
        return data;
    }

    @Test
    public void dispatchRules() throws Exception {
        la.a_2 callbacks = new la.a_2(new p_2(owner, new ta.l_2()), "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        assertFalse(callbacks.asBinder().transact(5, call(callbacks, 5), Parcel.obtain(), 0));
        for (int code : new int[] {1, 3, 4}) {
            assertThrows(UnsupportedOperationException.class, () -> callbacks.w(code, call(callbacks, code)));
        }
        la.a_2 listenerProxy = new la.a_2(statusListener, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
        assertFalse(listenerProxy.asBinder().transact(2, call(listenerProxy, 2), Parcel.obtain(), 0));
        assertTrue(updates.isEmpty());
    }
}

/* Stand-in for Play services itself (the device's module-install service): answers install (code 2)
   and unregister-listener (code 6) calls through the caller's callback binders and tells the
   registered listeners the state of their install sessions (code 1). */
package com.google.android.gms.moduleinstall;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ModuleInstallService extends la.b_2 {
    /** A requested module is not one this device offers. */
    public static final int NOT_OFFERED = 17;
    /** The listener to unregister is not registered. */
    public static final int NOT_REGISTERED = 13;

    private final Set<String> offered;
    public final Set<String> installed = new HashSet<>();
    /** Registered listener binders, each with its install session (0 for none). */
    public final Map<IBinder, Integer> listeners = new HashMap<>();
    /** The last install request, as read with da.e_2. */
    public ApiFeatureRequest request;
    private int sessions;

    public ModuleInstallService(String... offered) {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        this.offered = new HashSet<>(Arrays.asList(offered));
    }

    @Override
    protected boolean v(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 2) {
            IBinder callbacks = data.readStrongBinder();
            request = (ApiFeatureRequest) la.c_2.a(data, ApiFeatureRequest.CREATOR);
            IBinder listener = data.readStrongBinder();
            la.c_2.b(data);
            Set<String> names = new HashSet<>();
            for (Feature feature : request.a) {
                names.add(feature.a);
            }
            Status status = new Status(0);
            ModuleInstallResponse response = null;
            if (!offered.containsAll(names)) {
                status = new Status(NOT_OFFERED);
            } else if (installed.containsAll(names)) {
                response = new ModuleInstallResponse(0, true);
            } else {
                response = new ModuleInstallResponse(++sessions, false);
            }
            if (listener != null) {
                listeners.put(listener, response == null ? 0 : response.a);
            }
            la.a_2 proxy = new la.a_2(callbacks, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
            Parcel out = proxy.b();
            la.c_2.c(out, status);
            la.c_2.c(out, response);
            proxy.w(2, out);
        } else if (code == 6) {
            IBinder callback = data.readStrongBinder();
            IBinder listener = data.readStrongBinder();
            la.c_2.b(data);
            boolean registered = listeners.remove(listener) != null;
            la.a_2 proxy = new la.a_2(callback, "com.google.android.gms.common.api.internal.IStatusCallback");
            Parcel out = proxy.b();
            la.c_2.c(out, new Status(registered ? 0 : NOT_REGISTERED));
            proxy.w(1, out);
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }

    /** Tells the listeners of a session the session's new state. */
    public void update(int session, int state) throws RemoteException {
        for (Map.Entry<IBinder, Integer> entry : listeners.entrySet()) {
            if (entry.getValue() == session) {
                la.a_2 proxy = new la.a_2(entry.getKey(), "com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
                Parcel out = proxy.b();
                la.c_2.c(out, new ModuleInstallStatusUpdate(session, state));
                proxy.w(1, out);
            }
        }
    }
}

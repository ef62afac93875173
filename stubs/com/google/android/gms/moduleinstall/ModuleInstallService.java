/* Stand-in for Play services itself (the device's module-install service). Bound, it is Play services'
   service broker: asked for a service, it hands out its module-install interface, which answers
   install (code 2) and unregister-listener (code 6) calls through the caller's callback binders and
   tells the registered listeners the state of their install sessions (code 1). */
package com.google.android.gms.moduleinstall;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequestCreator;
import com.google.android.gms.internal.base.BaseProxy;
import com.google.android.gms.internal.base.BaseStub;
import com.google.android.gms.internal.base.Codecs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ModuleInstallService extends IGmsServiceBroker.Stub {
    /** A requested module is not one this device offers. */
    public static final int NOT_OFFERED = 17;
    /** The listener to unregister is not registered. */
    public static final int NOT_REGISTERED = 13;

    private final Set<String> offered;
    public final Set<String> installed = new HashSet<>();
    /** Registered listener binders, each with its install session (0 for none). */
    public final Map<IBinder, Integer> listeners = new HashMap<>();
    /** The last install request, as read with the app's ApiFeatureRequestCreator. */
    public ApiFeatureRequest request;
    private int sessions;
    private final BaseStub moduleInstall = new BaseStub("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService") {
        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return onModuleInstallCall(code, data, reply);
        }
    };

    public ModuleInstallService(String... offered) {
        this.offered = new HashSet<>(Arrays.asList(offered));
    }

    /** Whatever service is asked for, hands out the module-install interface. */
    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest serviceRequest) throws RemoteException {
        callbacks.onPostInitComplete(0, moduleInstall, null);
    }

    private boolean onModuleInstallCall(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code == 2) {
            IBinder callbacks = data.readStrongBinder();
            request = (ApiFeatureRequest) Codecs.createParcelable(data, new ApiFeatureRequestCreator());
            IBinder listener = data.readStrongBinder();
            Codecs.enforceNoDataAvail(data);
            Set<String> names = new HashSet<>();
            for (Feature feature : request.getApiFeatures()) {
                names.add(feature.getName());
            }
            Status status = Status.RESULT_SUCCESS;
            ModuleInstallResponse response = null;
            if (!offered.containsAll(names)) {
                status = new Status(NOT_OFFERED);
            } else if (installed.containsAll(names)) {
                response = new ModuleInstallResponse(0, true);
            } else {
                // Only a session number is handed out here: nothing is installed and installed
                // stays unchanged. Play services downloads the modules and reports the session's
                // progress itself, whereas here listeners hear of states only through update.
                response = new ModuleInstallResponse(++sessions, false);
            }
            if (listener != null) {
                listeners.put(listener, response == null ? 0 : response.getSessionId());
            }
            BaseProxy proxy = new BaseProxy(callbacks, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
            Parcel out = proxy.obtainAndWriteInterfaceToken();
            Codecs.writeParcelable(out, status);
            Codecs.writeParcelable(out, response);
            proxy.transactAndReadExceptionReturnVoid(2, out);
        } else if (code == 6) {
            IBinder callback = data.readStrongBinder();
            IBinder listener = data.readStrongBinder();
            Codecs.enforceNoDataAvail(data);
            boolean registered = listeners.remove(listener) != null;
            BaseProxy proxy = new BaseProxy(callback, "com.google.android.gms.common.api.internal.IStatusCallback");
            Parcel out = proxy.obtainAndWriteInterfaceToken();
            Codecs.writeParcelable(out, registered ? Status.RESULT_SUCCESS : new Status(NOT_REGISTERED));
            proxy.transactAndReadExceptionReturnVoid(1, out);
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
                BaseProxy proxy = new BaseProxy(entry.getKey(), "com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
                Parcel out = proxy.obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(out, new ModuleInstallStatusUpdate(session, state, null, null, 0));
                proxy.transactAndReadExceptionReturnVoid(1, out);
            }
        }
    }
}

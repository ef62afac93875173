package da;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public abstract class f_2 extends la.b_2 implements g_2
    {
        public f_2() {
            // This descriptor must match the one the remote side writes, or incoming transactions
            // won't reach this class.
            super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        }
        
        // Reads the arguments of the transaction and dispatches it by code.
        @Override
        protected final boolean v(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Code 1 goes to q, 2 to p, 3 to f and 4 to u. Any other code returns false.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            return false;
                        }
                        // In every branch, arguments are read in the order they were written, and
                        // la.c_2.b runs before the callback is invoked.
                        final Status status = (Status)la.c_2.a(data, Status.CREATOR);
                        la.c_2.b(data);
                        this.u(status);
                    }
                    else {
                        final Status status = (Status)la.c_2.a(data, Status.CREATOR);
                        final ModuleInstallIntentResponse response = (ModuleInstallIntentResponse)la.c_2.a(data, ModuleInstallIntentResponse.CREATOR);
                        la.c_2.b(data);
                        this.f(status, response);
                    }
                }
                else {
                    final Status status = (Status)la.c_2.a(data, Status.CREATOR);
                    final ModuleInstallResponse response = (ModuleInstallResponse)la.c_2.a(data, ModuleInstallResponse.CREATOR);
                    la.c_2.b(data);
                    this.p(status, response);
                }
            }
            else {
                final Status status = (Status)la.c_2.a(data, Status.CREATOR);
                final ModuleAvailabilityResponse response = (ModuleAvailabilityResponse)la.c_2.a(data, ModuleAvailabilityResponse.CREATOR);
                la.c_2.b(data);
                this.q(status, response);
            }
            // Only handled codes return true. reply is never written.
            return true;
        }
    }

package da;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public abstract class i_2 extends la.b_2 implements j_2
    {
        public i_2() {
            super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallStatusListener");
        }
        
        @Override
        protected final boolean v(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Only code 1 is handled: it reads one ModuleInstallStatusUpdate and passes it to t.
            // Other codes return false.
            if (code == 1) {
                final ModuleInstallStatusUpdate update = (ModuleInstallStatusUpdate)la.c_2.a(data, ModuleInstallStatusUpdate.CREATOR);
                la.c_2.b(data);
                this.t(update);
                return true;
            }
            return false;
        }
    }

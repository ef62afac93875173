package da;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

/**
 * Status listener, reached through i_2 on transaction code 1.
 */
public interface j_2 extends IInterface
{
    void t(final ModuleInstallStatusUpdate p0) throws RemoteException;
}

package da;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

/**
 * Callback interface. f_2 maps transaction codes 1, 2, 3 and 4 onto q, p, f and u.
 */
public interface g_2 extends IInterface
{
    void q(final Status p0, final ModuleAvailabilityResponse p1) throws RemoteException;
    
    void p(final Status p0, final ModuleInstallResponse p1) throws RemoteException;
    
    void f(final Status p0, final ModuleInstallIntentResponse p1) throws RemoteException;
    
    void u(final Status p0) throws RemoteException;
}

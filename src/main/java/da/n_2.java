package da;

import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

public final class n_2 implements x9.i_2
{
    public final s_2 a;
    public final ApiFeatureRequest b;

    @Override
    public final void accept(final Object clientObject, final Object taskObject) throws RemoteException {
        final s_2 owner = this.a;
        final ApiFeatureRequest request = this.b;
        final com.google.android.gms.common.internal.b_2 client = (t_2)clientObject;
        final ta.l_2 taskSource = (ta.l_2)taskObject;
        final p_2 callbacks = new p_2(owner, taskSource);
        ((h_2)client.z()).y(callbacks, request, null);
    }

    public n_2(final s_2 owner, final ApiFeatureRequest request){
        this.a = owner;
        this.b = request;
    }
}

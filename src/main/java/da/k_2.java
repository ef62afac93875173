package da;

import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class k_2 implements x9.i_2
{
    public final s_2 a;
    /**
     * Shared with q_2, which stores the response here, and m_2, which reads it back.
     */
    public final AtomicReference b;
    public final ca.a_2 c;
    public final ApiFeatureRequest d;
    public final c_2 e;

    @Override
    public final void accept(final Object clientObject, final Object taskObject) throws RemoteException {
        final s_2 owner = this.a;
        final AtomicReference reference = this.b;
        final ca.a_2 listener = this.c;
        final ApiFeatureRequest request = this.d;
        final c_2 statusListener = this.e;
        final com.google.android.gms.common.internal.b_2 client = (t_2)clientObject;
        final ta.l_2 taskSource = (ta.l_2)taskObject;
        final q_2 callbacks = new q_2(owner, reference, taskSource, listener);
        ((h_2)client.z()).y(callbacks, request, statusListener);
    }

    public k_2(final s_2 owner, final AtomicReference reference, final ca.a_2 listener, final ApiFeatureRequest request, final c_2 statusListener){
        this.a = owner;
        this.b = reference;
        this.c = listener;
        this.d = request;
        this.e = statusListener;
    }
}

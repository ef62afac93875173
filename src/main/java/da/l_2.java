package da;

import android.os.RemoteException;

public final class l_2 implements x9.i_2
{
    public final s_2 a;
    public final c_2 b;

    @Override
    public final void accept(final Object clientObject, final Object taskObject) throws RemoteException {
        final s_2 owner = this.a;
        final c_2 statusListener = this.b;
        final com.google.android.gms.common.internal.b_2 client = (t_2)clientObject;
        final ta.l_2 taskSource = (ta.l_2)taskObject;
        final r statusCallback = new r(owner, taskSource);
        ((h_2)client.z()).z(statusCallback, statusListener);
    }

    public l_2(final s_2 owner, final c_2 statusListener){
        this.a = owner;
        this.b = statusListener;
    }
}

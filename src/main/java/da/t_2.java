package da;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client of Play services' module-install service; its service interface is the h_2 proxy.
 */
final class t_2 extends com.google.android.gms.common.internal.b_2
{
    t_2(final Context context, final Looper looper, final z9.c_2 settings, final x9.c_2 callbacks, final x9.h_2 listener) {
        super(context);
    }

    @Override
    protected final IInterface r(final IBinder binder) {
        return new h_2(binder);
    }

    @Override
    protected final String s() {
        return "com.google.android.gms.moduleinstall.service.START";
    }
}

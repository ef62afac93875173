package da;

import android.content.Context;
import android.os.Looper;

final class o_2 extends w9.a_2.a_3
{
    @Override
    public final w9.a_2.f_2 b(final Context context, final Looper looper, final z9.c_2 settings, final Object options, final x9.c_2 callbacks, final x9.h_2 listener) {
        final w9.a_2.d_2.c_2 apiOptions = (w9.a_2.d_2.c_2)options;
        return new t_2(context, looper, settings, callbacks, listener);
    }
}

/* Stand-in for Play services' Api: its client builder, options and client types. */
package w9;

import android.content.Context;
import android.os.Looper;

public final class a_2 {
    /** Builds the client of an API. */
    public abstract static class a_3 {
        public abstract f_2 b(Context context, Looper looper, z9.c_2 settings, Object options, x9.c_2 callbacks, x9.h_2 listener);
    }

    /** API options; c_2 = none. */
    public interface d_2 {
        interface c_2 extends d_2 {
        }
    }

    /** A client of an API. */
    public interface f_2 {
    }
}

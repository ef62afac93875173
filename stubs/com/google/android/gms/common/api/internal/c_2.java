/* Stand-in for Play services' ListenerHolder: holds a listener and hands it to notifiers. */
package com.google.android.gms.common.api.internal;

public final class c_2 {
    private final Object a;

    public c_2(Object listener) {
        this.a = listener;
    }

    public void c(b_2 notifier) {
        notifier.a(a);
    }

    /** Acts on the held listener; b is for when the listener is gone. */
    public interface b_2 {
        void a(Object listener);

        void b();
    }
}

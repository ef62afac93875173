/* Stand-in for Play services' ListenerKey: names a registered listener by the listener and its type. */
package com.google.android.gms.common.api.internal;

public final class d_2 {
    private final Object a;
    private final String b;

    private d_2(Object listener, String type) {
        this.a = listener;
        this.b = type;
    }

    public static d_2 c(Object listener, String type) {
        return new d_2(listener, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && ((d_2) o).a == a && ((d_2) o).b.equals(b);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(a) * 31 + b.hashCode();
    }
}

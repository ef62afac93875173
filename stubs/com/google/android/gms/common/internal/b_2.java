/* Stand-in for Play services' client base: binds to a service of Play services and keeps its interface. */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b_2 implements w9.a_2.f_2 {
    private final Context a;
    private IInterface b;

    protected b_2(Context context) {
        this.a = context;
    }

    /** Binds to the service Play services offers for s(). */
    public void connect() {
        Intent intent = new Intent(s()).setPackage("com.google.android.gms");
        a.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                b = r(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                b = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** The service's interface; fails while not connected. */
    public final IInterface z() throws DeadObjectException {
        if (b == null) {
            throw new DeadObjectException();
        }
        return b;
    }

    /** The interface over the service's binder. */
    protected abstract IInterface r(IBinder binder);

    /** The action the service answers. */
    protected abstract String s();
}

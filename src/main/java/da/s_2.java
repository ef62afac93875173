package da;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The module-install client: runs its calls on the client t_2 and keeps the status listeners
 * registered under their listener keys.
 */
public final class s_2
{
    // Read by m_2 only; it carries nothing.
    public static int n;

    final t_2 a;
    /**
     * Registered status listeners by listener key.
     */
    final Map<d_2, c_2> b = new HashMap<>();

    public s_2(final t_2 client) {
        this.a = client;
    }

    /**
     * Installs with a status listener: files the listener under its key (the key q_2 unregisters
     * with), sends the request through k_2 and completes with the response m_2 reads back.
     */
    public final ta.k_2 f(final ApiFeatureRequest request, final ca.a_2 listener) {
        final c_2 statusListener = new c_2(new com.google.android.gms.common.api.internal.c_2(listener));
        this.b.put(d_2.c(listener, ca.a_2.class.getSimpleName()), statusListener);
        final AtomicReference reference = new AtomicReference();
        final ta.l_2 taskSource = new ta.l_2();
        try {
            new k_2(this, reference, listener, request, statusListener).accept(this.a, taskSource);
        }
        catch (final RemoteException e) {
            taskSource.setException(e);
        }
        return taskSource.a.onSuccessTask(new m_2(reference));
    }

    /**
     * Unregisters the listener under key through l_2. The task completes with true once the
     * service has removed it, with false if no listener was registered under key.
     */
    public final ta.k_2 g(final d_2 key, final int methodKey) {
        final ta.l_2 taskSource = new ta.l_2();
        final c_2 statusListener = this.b.remove(key);
        if (statusListener == null) {
            taskSource.setResult(false);
            return taskSource.a;
        }
        try {
            new l_2(this, statusListener).accept(this.a, taskSource);
        }
        catch (final RemoteException e) {
            taskSource.setException(e);
        }
        return taskSource.a;
    }
}

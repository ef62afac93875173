package da;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.d_2;

import java.util.HashMap;
import java.util.Map;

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

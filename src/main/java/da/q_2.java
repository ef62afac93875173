package da;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import java.util.concurrent.atomic.AtomicReference;

final class q_2 extends a_2
 {
    final s_2 d;
    final AtomicReference a;
    final ta.l_2 b;
    final ca.a_2 c;
    
    q_2(final s_2 owner, final AtomicReference reference, final ta.l_2 taskSource, final ca.a_2 listener) {
        this.d = owner;
        this.a = reference;
        this.b = taskSource;
        this.c = listener;
    }

    @Override
    public final void p(final Status status, final ModuleInstallResponse moduleInstallResponse) 
    {
        // The response is stored before the task completes, so a continuation reading the
        // reference already sees it.
        if (moduleInstallResponse != null) {
            this.a.set(moduleInstallResponse);
        }
        // The task itself is completed with null, not with the response.
        x9.k_2.a(status, null, this.b);
        // Returns early when w() holds and the response is null or not g(). Otherwise the listener
        // is unregistered under its key through d.g.
        if (status.w() && (moduleInstallResponse == null || !moduleInstallResponse.g())) {
            return;
        }
        this.d.g(com.google.android.gms.common.api.internal.d_2.c(this.c, ca.a_2.class.getSimpleName()), 27306);
    }
}

package da;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import java.util.concurrent.atomic.AtomicReference;

public final class m_2 implements ta.j_2
{
    public final AtomicReference a;

    @Override
    public final ta.k_2 a(final Object obj) {
        final AtomicReference reference = this.a;
        final Void result = (Void)obj;
        final int ignored = s_2.n;
        // Completes with the response q_2 stored. If none was stored, it fails with a w9.b_2
        // carrying Status.i.
        return reference.get() != null ? ta.n_2.c((ModuleInstallResponse)reference.get()) : ta.n_2.b(new w9.b_2(Status.i));
    }

    public m_2(final AtomicReference reference){
        this.a = reference;
    }
}

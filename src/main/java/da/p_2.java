package da;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

final class p_2 extends a_2
{
    final ta.l_2 a;

    p_2(final s_2 owner, final ta.l_2 taskSource) {
        super();
        this.a = taskSource;
    }
    
    /**
     * Hands status and response to x9.k_2.a together with the task source.
     */
    @Override
    public final void p(final Status status, final ModuleInstallResponse moduleInstallResponse) {
        x9.k_2.a(status, moduleInstallResponse, this.a);
    }
}

package da;

import com.google.android.gms.common.api.Status;

final class r extends x9.d_2.a_2
{
    final ta.l_2 a;

    r(final s_2 owner, final ta.l_2 taskSource) {
        super();
        this.a = taskSource;
    }
    
    @Override
    public final void k(final Status status) {
        x9.k_2.a(status, true, this.a);
    }
}

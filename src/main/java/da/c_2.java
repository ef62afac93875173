package da;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

final class c_2 extends i_2
{
    private final com.google.android.gms.common.api.internal.c_2 a;

    public c_2(final com.google.android.gms.common.api.internal.c_2 holder) {
        this.a = holder;
    }
    
    /**
     * Each update is wrapped in a b_2 and passed to the holder rather than delivered directly.
     */
    @Override
    public final void t(final ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.a.c(new b_2(this, moduleInstallStatusUpdate));
    }
}

package da;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

/**
 * Hands the stored status update to its argument, which must be a ca.a_2. b does nothing.
 */
final class b_2 implements com.google.android.gms.common.api.internal.c_2.b_2
{
    final ModuleInstallStatusUpdate a;
    
    @Override
    public final void a(final Object o) {
        ((ca.a_2)o).a(this.a);
    }

    b_2(final c_2 owner, final ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.a = moduleInstallStatusUpdate;
    }
    
    @Override
    public final void b() {
    }
}

/* Stand-in for Play services' InstallStatusListener: told each state of a module install. */
package ca;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public interface a_2 {
    void a(ModuleInstallStatusUpdate update);
}

/* Stand-in for SmartRefreshLayout's default layout initializer (library not served). */
package rf;

import android.content.Context;

public interface c_2 {
    void a(Context context, j_2 layout);
}

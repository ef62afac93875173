/* Stand-in for SmartRefreshLayout's default header creator (library not served). */
package rf;

import android.content.Context;

public interface b_2 {
    g_2 a(Context context, j_2 layout);
}

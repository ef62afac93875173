/* Stand-in for SmartRefreshLayout's default footer creator (library not served). */
package rf;

import android.content.Context;

public interface a_2 {
    f_2 a(Context context, j_2 layout);
}

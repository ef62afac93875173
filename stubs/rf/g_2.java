/* Stand-in for SmartRefreshLayout's refresh header (library not served). */
package rf;

import android.view.View;

public interface g_2 {
    View getView();

    /** Shows the header's state: true while refreshing, false when finished. */
    void onRefreshing(boolean refreshing);

    void setPrimaryColors(int... colors);
}

/* Stand-in for SmartRefreshLayout's refresh footer (library not served). */
package rf;

import android.view.View;

public interface f_2 {
    View getView();

    /** Shows the footer's state: true while loading more, false when finished. */
    void onLoading(boolean loading);
}

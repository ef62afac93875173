/* Stand-in for Play services' TaskUtil: completes a task source from a call's Status. */
package x9;

import com.google.android.gms.common.api.Status;

public final class k_2 {
    private k_2() {
    }

    /** The result on success, else a w9.b_2 carrying the status. */
    public static void a(Status status, Object result, ta.l_2 taskSource) {
        if (status.w()) {
            taskSource.setResult(result);
        } else {
            taskSource.setException(new w9.b_2(status));
        }
    }
}

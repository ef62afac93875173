/* Stand-in for Play services' ApiException: a call failed with this Status. */
package w9;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status a;

    public b_2(Status status) {
        super("status " + status.a);
        this.a = status;
    }
}

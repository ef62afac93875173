/* Stand-in for Play services' TaskCompletionSource: completes its task once. */
package ta;

public class l_2 {
    public final k_2 a = new k_2();

    public void setResult(Object result) {
        a.finish(result, null);
    }

    public void setException(Exception exception) {
        a.finish(null, exception);
    }
}

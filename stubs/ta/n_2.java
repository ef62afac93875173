/* Stand-in for Play services' Tasks: tasks already complete. */
package ta;

public final class n_2 {
    private n_2() {
    }

    public static k_2 c(Object result) {
        l_2 source = new l_2();
        source.setResult(result);
        return source.a;
    }

    public static k_2 b(Exception exception) {
        l_2 source = new l_2();
        source.setException(exception);
        return source.a;
    }
}

/* Stand-in for Play services' SuccessContinuation: the next task from a successful result. */
package ta;

public interface j_2 {
    k_2 a(Object result);
}

/* Stand-in for Play services' ConnectionCallbacks (passed through, never called here). */
package x9;

public interface c_2 {
}

/* Stand-in for Play services' OnConnectionFailedListener (passed through, never called here). */
package x9;

public interface h_2 {
}

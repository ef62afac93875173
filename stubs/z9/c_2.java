/* Stand-in for Play services' ClientSettings (passed through, never read here). */
package z9;

public final class c_2 {
}

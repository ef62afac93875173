/* Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served). */
package rf;

public interface j_2 {
    /** enable over-scroll bounce */
    j_2 d(boolean enable);

    /** enable pure scroll mode */
    j_2 b(boolean enable);

    /** enable loading more when the content does not fill the layout */
    j_2 g(boolean enable);

    /** header translates the content */
    j_2 a(boolean enable);

    /** footer translates the content */
    j_2 e(boolean enable);

    /** primary colours from colour resources */
    j_2 c(int... colorIds);

    j_2 setPrimaryColors(int... colors);
}

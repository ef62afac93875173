/* Stand-in for SmartRefreshLayout's SpinnerStyle (library not served). */
package sf;

public enum c_2 {
    Translate, FixedBehind, FixedFront, MatchLayout, Scale
}

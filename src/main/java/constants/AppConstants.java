/*
 * Holds int codes shared across the app: jump types for Flutter and popup layout codes.
 */
package constants;

/** Shared constants: jump types sent back to Flutter and popup layouts. */
public class AppConstants {

    /** Jump back to Flutter's home tab. */
    public static final int JUMP_TYPE_HOME = 0;
    /** Send a mini program's data on to Flutter. */
    public static final int JUMP_TYPE_SEND_DATA = 2;

    /** One-column list. */
    public static final int LAYOUT_LIST = 0;
    /** Grid of spanCount columns. */
    public static final int LAYOUT_GRID = 1;
    /**
     * Popups fall back to the one-column list; change this constant, not the literal 0, to switch
     * the default.
     */
    public static final int DEFAULT_LAYOUT_TYPE = LAYOUT_LIST;
}

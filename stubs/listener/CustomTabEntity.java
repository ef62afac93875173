/* Stand-in for FlycoTabLayout's CustomTabEntity (library not served). */
package listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

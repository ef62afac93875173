package permission;

import java.util.List;

/**
 * Stand-in for the runtime-permission library's result callback (not served).
 */
public interface PermissionCallback {
    void onGranted(List<String> granted, boolean all);

    void onDenied(List<String> denied, boolean never);
}

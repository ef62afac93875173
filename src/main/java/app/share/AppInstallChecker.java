/*
 * Reports whether either of two fixed package names is installed. Each method asks PackageManager
 * for that package's info and treats NameNotFoundException as "not installed".
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    /**
     * 检查是否安装了微信
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether this call throws matters; the GET_GIDS flag just shapes the returned
            // info, which is discarded.
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * 检测是否安装支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }
}

/*
 * Opens a URL with an ACTION_VIEW intent, pinned where possible to a browser package chosen by
 * device brand. preferredBrowsers builds an ordered candidate list from the BrandChecker tests,
 * and openUrlInBrowser pins the intent to the first candidate that isPackageInstalled finds. If
 * starting the intent throws, a second intent without a package is tried, and a toast reports
 * failure only when that also throws.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BrowserLauncher {

    /**
     * The brand branches are exclusive and tested in order, so a device matching several tests
     * gets only the first matching branch's packages. Every list ends with the generic system
     * browser package.
     */
    private static List<String> preferredBrowsers(Context context) {
        List<String> result = new ArrayList<>();

        if (BrandChecker.isHonor()) {
            // 荣耀用户优先打开百度浏览器，再补华为兼容包名，最后回退系统浏览器。
            result.add("com.hihonor.baidu.browser");
            result.add("com.huawei.browser");
        } else if (BrandChecker.isHuawei()) {
            // 华为设备优先尝试原生浏览器，再回退到系统浏览器。
            result.add("com.huawei.browser");
        } else if (BrandChecker.isOppo()) {
            // OPPO 设备优先尝试原生浏览器，再回退到系统浏览器。
            result.add("com.heytap.browser");
        } else if (BrandChecker.isXiaomi() || BrandChecker.isRedmi()) {
            // 小米设备优先打开原生浏览器，再回退到系统浏览器。
            result.add("com.miui.browser");
            result.add("com.android.browser");
        }

        // 所有设备最后都回退到系统浏览器。
        result.add("com.android.browser");

        return result;
    }

    /**
     * Presence is judged only by whether getPackageInfo throws NameNotFoundException.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开浏览器下载
     */
    public static void openUrlInBrowser(Context context, String downloadUrl) {
        // A null or empty URL stops here; the toast is skipped when context is null, since showing
        // it needs one.
        if (context == null || downloadUrl == null || downloadUrl.isEmpty()) {
            Log.e("BrowserDownloadUtil", "Context or Download URL is null.");
            if (context != null) {
                Toast.makeText(context, "链接无效", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        List<String> browsersToTry = preferredBrowsers(context);
        String targetPackage = null;

        // 查找用户手机上存在的第一个优先浏览器
        for (String pkg : browsersToTry) {
            // The first installed candidate wins; if none is installed, targetPackage stays null
            // and the intent is left unpinned.
            if (isPackageInstalled(context, pkg)) {
                targetPackage = pkg;
                break;
            }
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        // 加上 FLAG_ACTIVITY_NEW_TASK，以便从非Activity Context调用
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (targetPackage != null) {
            browserIntent.setPackage(targetPackage);
            Log.d("BrowserDownloadUtil", "Using browser: " + targetPackage);
        } else {
            Log.w("BrowserDownloadUtil", "Preferred browsers not found. Using system default.");
            // 不设置包名，让系统决定或弹出选择框
        }

        try {
            // Catching any Exception also covers ActivityNotFoundException. When no package was
            // pinned, the retry below sends an equivalent unpinned intent.
            context.startActivity(browserIntent);
        } catch (Exception e) {
            Log.e("BrowserDownloadUtil", "Failed to start browser with package: " + targetPackage, e);
            // 如果指定包名失败（例如该包被禁用），尝试无包名启动
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallbackIntent);
            } catch (Exception e2) {
                Log.e("BrowserDownloadUtil", "Fallback intent also failed.", e2);
                Toast.makeText(context, "无法打开浏览器，请检查是否安装了浏览器应用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Case-insensitive substring tests on Build fields: each value is lowercased before contains,
     * so "HONOR" and "honor" both match.
     */
    public static class BrandChecker {
        public static boolean isHonor() {
            String brand = Build.BRAND.toLowerCase();
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            return brand.contains("honor") || manufacturer.contains("honor");
        }

        public static boolean isHuawei() {
            // Unlike the other checks, this one reads only Build.BRAND, not MANUFACTURER.
            return Build.BRAND.toLowerCase().contains("huawei");
        }

        public static boolean isOppo() {
            String brand = Build.BRAND.toLowerCase();
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            return brand.contains("oppo") || manufacturer.contains("oppo");
        }

        /**
         * Reads Build.MODEL rather than MANUFACTURER, so a device can also match by its model
         * text.
         */
        public static boolean isRedmi() {
            String brand = Build.BRAND.toLowerCase();
            String model = Build.MODEL.toLowerCase();
            // 品牌或型号中含有 redmi 或 poco
            return brand.contains("redmi") || model.contains("redmi") || brand.contains("poco") || model.contains("poco");
        }

        public static boolean isXiaomi() {
            String brand = Build.BRAND.toLowerCase();
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            return brand.contains("xiaomi") || manufacturer.contains("xiaomi");
        }
    }

}

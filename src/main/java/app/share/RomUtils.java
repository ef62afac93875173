/*
 * Derives a ROM label from the device's Build fields; isSpecialRom only checks that the label is
 * non-empty.
 */
package app.share;

import android.os.Build;

/**
 * Tells a vendor's own ROM from its Build fields: its name is shown on the device line in place of
 * the model.
 */
public class RomUtils {

    public static boolean isSpecialRom() {
        return !getRomName().isEmpty();
    }

    /**
     * The ROM named after the manufacturer (Flyme also by its display id), or "" for any other.
     */
    public static String getRomName() {
        // Null fields become empty strings so contains() cannot throw, and lowercasing makes the
        // match case-insensitive.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        // Tests run top to bottom and the first substring hit wins, so a manufacturer string that
        // matches two entries gets the earlier label.
        if (manufacturer.contains("xiaomi")) {
            return "MIUI";
        } else if (manufacturer.contains("huawei")) {
            return "EMUI";
        } else if (manufacturer.contains("honor")) {
            return "MagicOS";
        } else if (manufacturer.contains("oppo") || manufacturer.contains("realme")) {
            return "ColorOS";
        } else if (manufacturer.contains("vivo")) {
            return "OriginOS";
        } else if (manufacturer.contains("meizu") || display.contains("flyme")) {
            return "Flyme";
        } else if (manufacturer.contains("oneplus")) {
            return "OxygenOS";
        }
        return "";
    }
}

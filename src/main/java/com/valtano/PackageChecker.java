/*
 * Reports whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.valtano;

import android.content.pm.PackageManager;

public class PackageChecker {
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

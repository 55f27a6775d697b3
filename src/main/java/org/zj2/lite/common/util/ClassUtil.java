/*
 * Checks a package name against a fixed list of prefixes for JDK and framework packages.
 */
package org.zj2.lite.common.util;

/**
 * 类工具
 */
public class ClassUtil {
    // JDK与框架的包
    private static final String[] SYSTEM_PACKAGES = { "java.", "javax.", "org.springframework.", "springfox." };

    private ClassUtil() {
    }

    public static boolean isSystemPackage(String packageName) {
        // The appended dot makes a prefix match whole segments only: "java" becomes "java." and
        // matches, but "javafx" becomes "javafx." and does not.
        String name = packageName + ".";
        for ( String systemPackage : SYSTEM_PACKAGES ) {
            if ( name.startsWith(systemPackage) ) {
                return true;
            }
        }
        return false;
    }
}

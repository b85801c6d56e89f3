// Stand-in for the fairy plug-in loader (limpoxe): plug-in pages run inside this app, so a plug-in counts as installed when its classes are here.
package com.limpoxe.fairy.core;

import android.app.Application;

public class PluginLoader {

    private PluginLoader() {
    }

    /** Nothing to set up: no plug-in is loaded from outside the app, and the base context is left as it is. */
    public static void initLoader(Application application) {
    }

    /** True when the package's classes are part of this app; the version is not checked. */
    public static boolean isInstalled(String packageName, String version) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        ClassLoader loader = PluginLoader.class.getClassLoader();
        try {
            Class.forName(packageName + ".R", false, loader);
            return true;
        } catch (ClassNotFoundException e) {
            return loader.getResource(packageName.replace('.', '/') + "/") != null;
        }
    }
}

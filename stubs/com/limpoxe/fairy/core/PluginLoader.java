// Stand-in for the fairy plug-in loader (limpoxe): plug-in pages run inside this app, so a plug-in counts as installed when its classes are here.
package com.limpoxe.fairy.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;

public class PluginLoader {

    private PluginLoader() {
    }

    /**
     * Puts a wrapper around the application's base context, as the loader does for its plug-in
     * contexts; no plug-in is loaded from outside the app.
     */
    public static void initLoader(Application application) {
        try {
            Field base = ContextWrapper.class.getDeclaredField("mBase");
            base.setAccessible(true);
            base.set(application, new ContextWrapper((Context) base.get(application)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

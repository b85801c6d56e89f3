// Stand-in for the fairy plug-in manager (limpoxe): plug-ins are part of this app, so there is nothing to install or remove.
package com.limpoxe.fairy.manager;

public class PluginManagerHelper {

    /** Result code of a successful install. */
    public static final int SUCCESS = 0;

    private PluginManagerHelper() {
    }

    /** Nothing to install (plug-in pages are classes of this app); reports success. */
    public static int installPlugin(String srcFile) {
        return SUCCESS;
    }

    /** No plug-in is installed apart from the app, so nothing is removed. */
    public static void removeAll() {
    }
}

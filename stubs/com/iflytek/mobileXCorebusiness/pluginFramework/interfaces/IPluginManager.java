// Stand-in for mobileXCorebusiness' IPluginManager: handed out by BusinessManager; the app calls nothing on it.
package com.iflytek.mobileXCorebusiness.pluginFramework.interfaces;

public interface IPluginManager {
}

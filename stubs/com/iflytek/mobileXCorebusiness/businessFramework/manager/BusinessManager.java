// Stand-in for mobileXCorebusiness' BusinessManager: the app-wide holder of the business DAOs and managers.
package com.iflytek.mobileXCorebusiness.businessFramework.manager;

import android.content.Context;

import com.iflytek.mobileXCorebusiness.businessFramework.dao.AppDao;
import com.iflytek.mobileXCorebusiness.businessFramework.dao.CardDao;
import com.iflytek.mobileXCorebusiness.businessFramework.download.DownloadManager;
import com.iflytek.mobileXCorebusiness.pluginFramework.interfaces.IPluginManager;

public class BusinessManager {

    private static BusinessManager instance;

    private final AppDao appDao = new AppDao();
    private final CardDao cardDao = new CardDao();
    private final IPluginManager pluginManager = new IPluginManager() {
    };
    private final DownloadManager downloadManager = new DownloadManager();

    private BusinessManager() {
    }

    public static synchronized void initBusinessManager(Context context) {
        if (instance == null) {
            instance = new BusinessManager();
        }
    }

    public static BusinessManager getInstance() {
        return instance;
    }

    public AppDao getAppDao() {
        return appDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    public IPluginManager getPluginManager() {
        return pluginManager;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}

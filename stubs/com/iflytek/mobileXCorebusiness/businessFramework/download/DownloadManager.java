// Stand-in for mobileXCorebusiness' DownloadManager: handed out by BusinessManager; the app calls nothing on it.
package com.iflytek.mobileXCorebusiness.businessFramework.download;

public class DownloadManager {
}

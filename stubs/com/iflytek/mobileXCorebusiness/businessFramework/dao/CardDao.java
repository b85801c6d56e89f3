// Stand-in for mobileXCorebusiness' CardDao: handed out by BusinessManager; the app calls nothing on it.
package com.iflytek.mobileXCorebusiness.businessFramework.dao;

public class CardDao {
}

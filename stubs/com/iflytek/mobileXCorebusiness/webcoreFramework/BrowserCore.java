// Stand-in for mobileXCorebusiness' BrowserCore: the browser core a component is given in onInit (the app only names the type).
package com.iflytek.mobileXCorebusiness.webcoreFramework;

public class BrowserCore {
}

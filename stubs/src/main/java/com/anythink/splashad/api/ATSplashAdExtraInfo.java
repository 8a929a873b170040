// Stand-in for TopOn's com.anythink.splashad.api.ATSplashAdExtraInfo: passed with a splash's
// dismiss; the files read nothing from it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

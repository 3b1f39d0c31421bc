/*
 * Stand-in for the outside ad SDK (com.anythink), written from the app's calls only; not the SDK itself.
 * Opaque to the app; the stand-in never creates one.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

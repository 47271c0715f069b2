package com.valdelio.ebooksystem.ui.splash;

// Response body; no member is read yet.
public class SplashAdInfoData {
}

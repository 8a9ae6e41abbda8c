package net.fenvaro.android.xmlparser.activity;

import app.splash.SplashActivity;

/**
 * The launch screen under the name the app's launcher extends: the terms screen and timed
 * hand-off of SplashActivity, opening getMainActivityClass().
 */
public abstract class AbstractLaunchActivity extends SplashActivity {
}

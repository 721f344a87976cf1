/*
 * Application start hook: runs SmsSDK.InitApplication once, when the app process is created.
 */
package com.cl.sms;

import android.app.Application;

public class SmsSDKApplication extends Application {
	@Override
	public void onCreate() {
		SmsSDK.InitApplication(this);
	}
}

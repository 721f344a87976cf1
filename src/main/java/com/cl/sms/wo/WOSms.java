/*
 * Every method of this SmsInfo implementation is a no-op: hooks have empty bodies, and the music,
 * login and payment queries each return false.
 */
package com.cl.sms.wo;

import android.content.Context;

import com.cl.sms.SmsInfo;

public class WOSms implements SmsInfo {
	@Override
	public void InitApplication(Context appcontext) {
		
	}
	@Override
	public void initSDK(Context context) {

	}

	@Override
	public void onPause(Context context) {

	}

	@Override
	public void onResume(Context context) {

	}

	@Override
	public void onDestroy(Context context) {

	}

	@Override
	public boolean isMusicEnabled() {
		return false;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void moreGame(Context context) {

	}

	@Override
	public void exitGame(Context context) {

	}

	/**
	 * Returns false for every call; the context, repeat flag and billing ID are unused.
	 */
	@Override
	public boolean pay(Context context, boolean isRepeated, int billingID) {
		return false;
	}

}

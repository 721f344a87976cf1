package com.cl.sms;

import android.content.Context;

/**
 * One billing provider. SmsSDK holds exactly one and forwards every call to it.
 */
public interface SmsInfo {
	/** Called from the Application's onCreate, before any Activity exists. */
	void InitApplication(Context appcontext);

	/** Called when the game's Activity is created. */
	void initSDK(Context context);

	void onPause(Context context);

	void onResume(Context context);

	void onDestroy(Context context);

	boolean isMusicEnabled();

	boolean isLogin();

	void moreGame(Context context);

	/** Called for the Back key. */
	void exitGame(Context context);

	/**
	 * Starts the purchase of billingID (a SmsSDK.TYPE_BUY_* id). Returns true when the request was
	 * accepted; the result must then arrive later through SmsSDK.sendSuccessLogic (paid) or
	 * SmsSDK.sendMessageCancel (not paid), after SmsSDK has recorded the pending purchase.
	 */
	boolean pay(Context context, boolean isRepeated, int billingID);
}

package com.cl.sms.cm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.cl.sms.DialogSure;
import com.cl.sms.SmsInfo;
import com.cl.sms.SmsSDK;

/**
 * The default provider. Payments go through GameInterface; its answer arrives after pay has
 * returned (SmsSDK records the pending purchase only then) and is passed to
 * SmsSDK.sendSuccessLogic when paid, SmsSDK.sendMessageCancel otherwise.
 */
public class CMSms implements SmsInfo {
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

	/** No operator-side music switch here, so the game's own settings decide. */
	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	/** More games are the billing SDK's, as payments are. */
	@Override
	public void moreGame(Context context) {
		GameInterface.viewMoreGames(context);
	}

	/** Asks whether to exit; yes finishes the Activity, no closes the dialog. */
	@Override
	public void exitGame(final Context context) {
		DialogSure.Builder builder = new DialogSure.Builder(context);
		builder.setTitle("退出");
		builder.setMessage("确定退出游戏吗？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	@Override
	public boolean pay(Context context, boolean isRepeated, int billingID) {
		// Billing indexes are "001".."009" for the purchase ids 0..8.
		String billingIndex = String.format("%03d", billingID + 1);
		GameInterface.doBilling(context, isRepeated, billingIndex, new GameInterface.IPayCallback() {
			public void onResult(int resultCode) {
				if (resultCode == GameInterface.BILLING_SUCCESS) {
					SmsSDK.sendSuccessLogic();
				} else {
					SmsSDK.sendMessageCancel();
				}
			}
		});
		return true;
	}

}

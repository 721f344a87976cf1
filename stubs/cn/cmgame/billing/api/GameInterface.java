/*
 * STAND-IN, not the real thing: this class stands for the operator's game billing SDK
 * (cn.cmgame.billing.api), which cannot be had here. It makes no payment and sends nothing.
 * Every payment is answered as NOT paid (BILLING_FAILED). Only a test may change that, by calling
 * setPaidForTest(true) itself. It has no catalogue of more games either: viewMoreGames only says so.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	/** Receives the result of one doBilling call. */
	public interface IPayCallback {
		void onResult(int resultCode);
	}

	private static volatile boolean paidForTest = false;

	/** Test hook: only a test calls this. While true, payments are answered as paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/** Nothing to set up in the stand-in. */
	public static void initializeApp(Activity activity) {
	}

	/** The operator's list of more games: the stand-in has none, and a dialog says so. */
	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("更多游戏").setMessage("计费 SDK 的替身没有游戏目录。")
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Asks for the payment of billingIndex. The answer comes later, on the main thread, as a real
	 * SDK's would after its own UI: BILLING_FAILED, or BILLING_SUCCESS only while a test has set
	 * setPaidForTest(true).
	 */
	public static void doBilling(Context context, boolean isRepeated, String billingIndex,
			final IPayCallback callback) {
		final int result = paidForTest ? BILLING_SUCCESS : BILLING_FAILED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result);
			}
		});
	}
}

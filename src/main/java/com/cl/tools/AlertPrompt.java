/*
 * Builds and drives modal purchase prompts drawn around the centre (240,400) of a 480x800 screen.
 * getAlert lazily builds a shared table of nine prompts that all use one static callback, and
 * stores the requested index in curAlertIndex. When buy is pressed, the callback passes that index
 * to SmsSDK.into_Message. The static Alerts methods fan touch and paint events out to every prompt
 * whose isInAlertPrompt flag is set. A press on a button clears the flag and dispatches to the
 * callback by button slot.
 */
package com.cl.tools;

import com.cl.sms.SmsSDK;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AlertPrompt {
	/**
	 * paint, pointPressed and pointReleased act only while this is true, and pointPressed clears
	 * it on a button hit. Nothing in this class sets it to true, so callers must.
	 */
	public boolean isInAlertPrompt = false;

	public Image promptBg;
	public Image promptYes;
	public Image promptNo;
	public Image promptClose;
	public Image promptText;
	public Image promptTitle;
	/**
	 * Slots 0, 1 and 2 hold the yes, no and close buttons. A slot stays null when its image name
	 * was null.
	 */
	public MenuItem[] promptMenuItems = new MenuItem[3];

	public AlertCallback callback = null;
	/**
	 * Holds the index from the latest getAlert call. The shared callback reads it, not the index
	 * of the prompt that was tapped.
	 */
	static public int curAlertIndex=0;

	/**
	 * Shared by all nine prompts. The no branch is empty, and these prompts get no no button.
	 */
	private static AlertCallback curAlertCallback = new AlertCallback() {
		@Override
		public void YesCallback() {
			SmsSDK.into_Message(curAlertIndex, true);
		}

		@Override
		public void NoCallback() {
		}

		@Override
		public void CloseCallback() {
			SmsSDK.sendMessageCancel();
		}
	};

	public static AlertPrompt[] alertSms = null;
	/**
	 * index must be 0 to 8. The first call loads the images for all nine prompts at once.
	 */
	public static AlertPrompt getAlert(int index) {
		curAlertIndex = index;
		if (alertSms == null) {
			alertSms = new AlertPrompt[9];
			for (int j = 0; j < alertSms.length; j++) {
				// For example, j=2 uses sms/alert_bg2 as the text layer and sms/title2 as the
				// title. The no image is null, so slot 1 stays empty and the buy button is
				// centred.
				alertSms[j] = AlertPrompt.Create("sms/alert_bg" + j, "sms/title" + j, "sms/alertBtBuy", null,
						"sms/alertBtclose", curAlertCallback);
			}
		}
		return alertSms[index];
	}

	/**
	 * Returns true if any prompt was visible, even when the touch missed every button, so the
	 * caller can treat the touch as consumed.
	 */
	public static boolean AlertsPointPressed(int x, int y) {
		boolean isShowAlert = false;
		if (alertSms != null) {
			for (int i = 0; i < alertSms.length; i++) {
				if (alertSms[i].isInAlertPrompt) {
					alertSms[i].pointPressed(x, y);
					isShowAlert = true;
				}
			}
		} else {
			return false;
		}
		return isShowAlert;
	}

	public static boolean AlertsPointReleased(int x, int y) {
		boolean isShowAlert = false;
		if (alertSms != null) {
			for (int i = 0; i < alertSms.length; i++) {
				if (alertSms[i].isInAlertPrompt) {
					alertSms[i].pointReleased(x, y);
					isShowAlert = true;
				}
			}
		} else {
			return false;
		}
		return isShowAlert;

	}

	/**
	 * Each prompt's paint skips it while hidden, so every slot is visited.
	 */
	public static void AlertsPaint(Graphics g) {
		if (alertSms != null) {
			for (int i = 0; i < alertSms.length; i++) {
				alertSms[i].paint(g);
			}
		}
	}

	public static boolean AlertsCheckIn() {
		if (alertSms != null) {
			for (int i = 0; i < alertSms.length; i++) {
				if (alertSms[i].isInAlertPrompt) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	public static AlertPrompt Create(String strtext, String strtitle, String strYes, String strNo, String strClose,
			AlertCallback alertCallback) {
		AlertPrompt alertprompt = new AlertPrompt();
		alertprompt.callback = alertCallback;
		alertprompt.init(strtext, strtitle, strYes, strNo, strClose);
		return alertprompt;
	}

	/**
	 * The background is always sms/kuang, and button positions derive from its size. With a
	 * 300x200 background, yes sits at (110,482), no at (370,482) and close at (360,328).
	 */
	public void init(String strtext, String strtitle, String strYes, String strNo, String strClose) {
		promptBg = ToolsJ2A.loadImage("sms/kuang");
		promptText = ToolsJ2A.loadImage(strtext);
		promptTitle = ToolsJ2A.loadImage(strtitle);
		if (strYes != null) {
			promptYes = ToolsJ2A.loadImage(strYes);
			promptMenuItems[0] = MenuItem.initWithImg(promptYes, 0.9f);
			promptMenuItems[0].setPosition(240 - promptBg.getWidth() / 2 + 20, 400 + promptBg.getHeight() / 2 - 18);
		}
		if (strNo != null) {
			promptNo = ToolsJ2A.loadImage(strNo);
			promptMenuItems[1] = MenuItem.initWithImg(promptNo, 0.9f);
			promptMenuItems[1].setPosition(240 + promptBg.getWidth() / 2 - 20, 400 + promptBg.getHeight() / 2 - 18);
		}
		if (strClose != null) {
			promptClose = ToolsJ2A.loadImage(strClose);
			promptMenuItems[2] = MenuItem.initWithImg(promptClose, 0.9f);
			promptMenuItems[2].setPosition(240 + promptBg.getWidth() / 2 - 30, 400 - promptBg.getHeight() / 2 + 28);
		}

		// A lone "yes" button is centred horizontally
		if(strYes!=null&&strNo==null){
			// With a 200-high background, this moves yes to (240,490).
			promptMenuItems[0].setPosition(240, 400 + promptBg.getHeight() / 2 - 10);
		}
	}

	public void Release() {
		promptBg = null;
		promptYes = null;
		promptNo = null;
		promptClose = null;
		MenuItem.Release(promptMenuItems);
	}

	public int pointPressed(int x, int y) {
		if (!isInAlertPrompt) {
			return -1;
		}
		// A miss returns -1. Any hit hides the prompt before its callback runs.
		int resultIndex = MenuItem.pointPressed(promptMenuItems, x, y);
		if (resultIndex != -1) {
			isInAlertPrompt = false;
		}

		if (callback != null) {
			switch (resultIndex) {
			case 0:
				callback.YesCallback();
				break;
			case 1:
				callback.NoCallback();
				break;
			case 2:
				callback.CloseCallback();
				break;
			default:
				break;
			}
		}
		return resultIndex;
	}

	public int pointReleased(int x, int y) {
		if (!isInAlertPrompt) {
			return -1;
		}
		// Returns the slot index or -1 and fires no callback.
		return MenuItem.pointReleased(promptMenuItems, x, y);
	}

	public void paint(Graphics g) {
		if (isInAlertPrompt) {
			// Covers the full 480x800 screen with a fill before drawing the box. Anchor 3 centres
			// each image on the given point.
			ToolsJ2A.fillPolygon(g, 0, 0, 480, 800, -1157627904);
			g.drawImage(promptBg, 240, 400, 3);
			g.drawImage(promptText, 240, 405, 3);
			g.drawImage(promptTitle, 240, 400 - promptBg.getHeight() / 2 + 10, 3);
			MenuItem.paint(g, promptMenuItems);
		}
	}
}

/*
 * Sends in-game purchases to one billing backend, chosen once from smsType, and applies the bought
 * rewards to the running game. InitApplication must run first because it creates smsinfo, which
 * every delegating method uses; initSDK then binds the Activity and loads the bought flags from
 * the record store. A purchase starts in into_MessageDialog or into_Message, which record the item
 * in messageType. sendSuccessLogic or sendMessageCancel later finish it by reading that field.
 * isInPaying and isInDialog stop a second purchase from opening while one is pending, and
 * isHaveBuy, kept in the record store, refuses non-repeatable items that were already bought.
 */
package com.cl.sms;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.cl.game.CGame;
import com.cl.game.XHero;
import com.cl.game.XObject;
import com.cl.sms.cm.CMSms;
import com.cl.sms.eg.EG3wSms;
import com.cl.sms.eg.EGSms;
import com.cl.sms.mm.MMSms;
import com.cl.sms.wo.WOSms;
import com.cl.tools.AlertPrompt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SmsSDK {
	/**
	 * The two combined values are narrowed by checkSIM to a single backend before InitApplication
	 * picks an implementation.
	 */
	public enum SMS_TYPE {
		TYPE_CM, TYPE_MM, TYPE_EG, TYPE_WO, TYPE_MM_EG_WO, TYPE_CM_EG_WO, TYPE_EG3W
	}

	/**
	 * checkSIM can overwrite this, so it only names the real backend after InitApplication.
	 */
	public static SMS_TYPE smsType = SMS_TYPE.TYPE_CM;// 支付类型
	private static SmsInfo smsinfo;
	/**
	 * Set by initSDK; the overloads without a Context use it.
	 */
	public static Activity smsActivity = null;
	private static final String STR_RMS = "mewSmsData";

	/**
	 * Each id indexes SMS_NAME, SMS_DESC and isHaveBuy, so the ids must stay 0 to 8 and in the
	 * same order as those arrays.
	 */
	public static final int TYPE_BUY_LIFE = 0;
	public static final int TYPE_BUY_COIN = 1;
	public static final int TYPE_BUY_ZUAN = 2;
	public static final int TYPE_BUY_COIN_ZUAN = 3;
	public static final int TYPE_BUY_SKILL_1 = 4;
	public static final int TYPE_BUY_SKILL_2 = 5;
	public static final int TYPE_BUY_SKILL_3 = 6;
	public static final int TYPE_BUY_SKILL_4 = 7;
	public static final int TYPE_BUY_LIBAO = 8;

	public static final String[] SMS_NAME = { "复活", "金币", "钻石", "金币钻石礼包",
			"手雷", "冰弹", "燃烧弹", "轰炸机", "胜利大礼包" };
	private static final String[] SMS_DESC = { "复活主角，手雷×2、冰弹×2、燃烧弹×2、轰炸机×2，仅需8元",
			"金币60000，仅需12元", "钻石6000，仅需12元", "金币80000+钻石8000，仅需20元",
			"手雷×8，仅需8元", "冰弹×8，仅需8元", "燃烧弹×8，仅需8元", "轰炸机×8，仅需8元",
			"金币80000+钻石5000，手雷×2、冰弹×2、燃烧弹×2、轰炸机×2，仅需20元" };

	/**
	 * Item of the purchase now in the dialog or in billing; the success and cancel handlers use it
	 * to pick what to apply.
	 */
	private static int messageType = 0;
	public static boolean isInPaying = false;
	private static boolean isInDialog = false;
	/**
	 * One bought flag per item id, with 20 slots for 9 items; readRmsData replaces the array with
	 * one of the stored length.
	 */
	public static boolean[] isHaveBuy = new boolean[20];

	/**
	 * 开启游戏的时候调用
	 */
	public static void InitApplication(Context appcontext) {

		// A combined type must be narrowed from the SIM before the switch, which has no case for
		// it.
		if (smsType == SMS_TYPE.TYPE_MM_EG_WO
				|| (smsType == SMS_TYPE.TYPE_CM_EG_WO)) {
			checkSIM(appcontext.getApplicationContext());
		}
		switch (smsType) {
		case TYPE_CM:
			smsinfo = new CMSms();
			break;
		case TYPE_MM:
			smsinfo = new MMSms();
			break;
		case TYPE_EG:
			smsinfo = new EGSms();
			break;
		case TYPE_WO:
			smsinfo = new WOSms();
			break;
		case TYPE_EG3W:
			smsinfo = new EG3wSms();
			break;
		// Reached only when smsType is still a combined value, for example when checkSIM caught an
		// exception before narrowing it.
		default:
			Toast.makeText(appcontext.getApplicationContext(), "无法读取sim卡运营商信息",
					Toast.LENGTH_LONG).show();
			break;
		}
		smsinfo.InitApplication(appcontext);
	}

	/**
	 * 开启游戏界面的时候调用
	 * 
	 * @param context
	 */
	public static void initSDK(Activity context) {
		// Must follow InitApplication. Reading the flags here lets into_Message refuse items that
		// were bought in an earlier session.
		smsActivity = context;
		smsinfo.initSDK(context);
		readRmsData();
	}

	/**
	 * Asks the backend to bill item id. The game is paused first if it is in play. isInPaying and
	 * messageType change only when the backend accepts, and only then does this return true.
	 */
	public static boolean into_Message(Context context, final int id,
			final boolean isRepeated) {
		// Example: TYPE_BUY_LIFE bought earlier and isRepeated false returns false without
		// contacting the backend.
		if (isRepeated || !isHaveBuy[id]) {
			if (!isInPaying) {
				if (CGame.gameState == CGame.GS_PLAY) {
					CGame.isPause = true;
				}
				if (smsinfo.pay(context, isRepeated, id)) {
					isInPaying = true;
					messageType = id;
					return true;
				}
			}
		}
		return false;
	}

	public static boolean into_Message(int id, boolean isRepeated) {
		return into_Message(smsActivity, id, isRepeated);
	}

	/**
	 * Shows a confirm dialog with the item's title and description. Buy goes on to into_Message
	 * and Cancel to sendMessageCancel. messageType is set now so the cancel handler knows the
	 * item, and isInDialog blocks a second dialog until a button clears it. The return value is
	 * always false, whatever the user picks.
	 */
	public static boolean into_MessageDialog(final Context context,
			final int id, final boolean isRepeated) {
		if (isRepeated || !isHaveBuy[id]) {
			if (!isInPaying && !isInDialog) {
				isInDialog = true;
				messageType = id;
				DialogSure.Builder builder = new DialogSure.Builder(
						context);
				// Not cancelable, so one of the two buttons must run, and both clear isInDialog.
				builder.setCancelable(false);
				builder.setMessage(SMS_DESC[id]);
				builder.setTitle(SMS_NAME[id]);
				builder.setPositiveButton("购买",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								isInDialog = false;
								into_Message(context, id, isRepeated);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								isInDialog = false;
								sendMessageCancel();
							}
						});
				builder.create().show();
			}
		}
		return false;
	}

	/**
	 * Does not contact the backend: it only raises the AlertPrompt flag for this id and records
	 * messageType, and it always returns true.
	 */
	public static boolean into_MessageDialog(final int id,
			final boolean isRepeated) {

		// While a prompt for this id is already showing, messageType is left as it is.
		if (!AlertPrompt.getAlert(id).isInAlertPrompt) {
			messageType = id;
			AlertPrompt.getAlert(id).isInAlertPrompt = true;
		}
		return true;
	}

	/**
	 * These delegations all need smsinfo, so they fail before InitApplication.
	 */
	public static boolean isMusicEnabled() {
		return smsinfo.isMusicEnabled();
	}

	public static boolean isLogin() {
		return smsinfo.isLogin();

	}

	public static void moreGame(Context context) {
		smsinfo.moreGame(context);
	}

	public static void moreGame() {
		moreGame(smsActivity);

	}

	public static void exitGame(Context context) {
		smsinfo.exitGame(context);
	}

	public static void exitGame() {
		exitGame(smsActivity);
	}

	public static void onPause(Context context) {
		smsinfo.onPause(context);
	}

	public static void onResume(Context context) {
		smsinfo.onResume(context);
	}

	public static void onDestroy(Context context) {
		smsinfo.onDestroy(context);
	}

	/**
	 * Stores an int count followed by one boolean per flag as record 1; 20 flags take 4 + 20 = 24
	 * bytes. The first save creates the store with a one-byte placeholder record so that
	 * setRecord(1, ...) has a record to replace.
	 */
	private static void saveRmsData() {
		RecordStore rs = null;
		try {
			// Opening without create fails when the store is absent; the exception is swallowed so
			// the branch below creates it.
			rs = RecordStore.openRecordStore(STR_RMS, false);
		} catch (Exception e) {
		}
		if (rs == null) {
			rs = RecordStore.openRecordStore(STR_RMS, true);
			rs.addRecord(new byte[1], 0, 1);
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.writeInt(isHaveBuy.length);
				for (int i = 0; i < isHaveBuy.length; i++) {
					dos.writeBoolean(isHaveBuy[i]);
				}
			} catch (Exception e) {
			}
			dos.close();
			byte[] sav = baos.toByteArray();
			rs.setRecord(1, sav, 0, sav.length);
			rs.closeRecordStore();
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reverses the saveRmsData format and sizes isHaveBuy from the stored count. Any read error is
	 * printed and leaves the flags as they were before.
	 */
	private static void readRmsData() {
		RecordStore rs = RecordStore.openRecordStore(STR_RMS, false);
		try {
			if (rs != null) {
				byte[] load = null;
				load = rs.getRecord(1);
				if (load == null) {
					return;
				}
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(load));
				{
					int len = dis.readInt();
					isHaveBuy = new boolean[len];
					for (int i = 0; i < isHaveBuy.length; i++) {
						isHaveBuy[i] = dis.readBoolean();
					}
				}
				dis.close();
				rs.closeRecordStore();

			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}

	/**
	 * Narrows a combined smsType from the SIM, using the subscriber id or, when that is empty, the
	 * SIM operator code. The first prefix group gives MM under TYPE_MM_EG_WO and CM otherwise; the
	 * second gives WO and the third gives EG. Example: TYPE_CM_EG_WO with an id starting 46001
	 * becomes TYPE_WO.
	 */
	private static void checkSIM(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imsi = telManager.getSubscriberId();
			String operator = telManager.getSimOperator();
			if (imsi == null || (imsi.equals(""))) {
				imsi = operator;
			}
			// A null id leaves smsType untouched for the fallback switch below.
			if (imsi == null) {
			} else if (imsi.startsWith("46000")
					|| (imsi.startsWith("46002"))
					|| (imsi.startsWith("46007"))
					|| (imsi.startsWith("46020"))) {
				switch (smsType) {
				case TYPE_MM_EG_WO:
					smsType = SMS_TYPE.TYPE_MM;
					break;
				default:
					smsType = SMS_TYPE.TYPE_CM;
					break;
				}
			} else if (imsi.startsWith("46001")
					|| (imsi.startsWith("46006"))
					|| (imsi.startsWith("46009"))) {
				smsType = SMS_TYPE.TYPE_WO;
			} else if (imsi.startsWith("46003") || (imsi.startsWith("46005"))
					|| (imsi.startsWith("46011"))) {
				smsType = SMS_TYPE.TYPE_EG;
			} else if (imsi.equals("")) {
			}
			// A combined type still set here means no prefix matched, so it falls back to MM or
			// CM.
			switch (smsType) {
			case TYPE_MM_EG_WO:
				smsType = SMS_TYPE.TYPE_MM;
				break;
			case TYPE_CM_EG_WO:
				smsType = SMS_TYPE.TYPE_CM;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 计费成功，在这里处理逻辑
	public static void sendSuccessLogic() {
		// Finishes a billed purchase: it unpauses, marks the item bought, clears isInPaying and
		// grants the reward for messageType. Revive halves the hero's money (1000 becomes 500),
		// refills HP and MP, clears the death flags, sets the hero to stop with 200 invincible
		// time and returns to play. Like the gift pack it then adds 2 to every skill count and
		// sets to 1 any of the first four shopSkillInfo entries that were 0.
		CGame.isPause = false;
		// Set for repeatable items too; into_Message checks it only when isRepeated is false.
		isHaveBuy[messageType] = true;
		isInPaying = false;
		switch (messageType) {
		case TYPE_BUY_LIFE:
			CGame.curHero.property[XObject.PRO_OBJ_MONEY] = CGame.curHero.property[XObject.PRO_OBJ_MONEY]/2;
			CGame.curHero.property[XObject.PRO_OBJ_HP] = CGame.curHero.property[XObject.PRO_OBJ_MAXHP];
			CGame.curHero.property[XObject.PRO_OBJ_MP] = CGame.curHero.property[XObject.PRO_OBJ_MAXMP];
			CGame.curHero.clearFlag(XObject.FL_IN_DIE_STATE);
			CGame.curHero.clearFlag(XObject.FL_DIED);

			CGame.curHero.setFlag(XObject.FL_DO_LOGIC);
			CGame.curHero.setFlag(XObject.FL_VISIBLE);
			CGame.curHero.setState(XObject.ST_OBJ_STOP); // 复活
			XHero.INVINCIBLE_TIME = 200;
			CGame.curHero.setInvincible();
			CGame.setState(CGame.GS_PLAY);

			for (int i = 0; i < CGame.skillCount.length; i++) {
				CGame.skillCount[i]+=2;
			}
			
			for(int k = 0; k < 4; k++){
				if(CGame.shopSkillInfo[k][0] == 0){
					CGame.shopSkillInfo[k][0] = 1;
				}				
			}
			
			break;
		case TYPE_BUY_SKILL_1:
			CGame.skillCount[0]+=8;
			break;
		case TYPE_BUY_SKILL_2:
			CGame.skillCount[1]+=8;
			break;
		case TYPE_BUY_SKILL_3:
			CGame.skillCount[2]+=8;
			break;
		case TYPE_BUY_SKILL_4:
			CGame.skillCount[3]+=8;
			break;
		case TYPE_BUY_COIN:
			CGame.addMoney(60000);
			break;
		case TYPE_BUY_ZUAN:
			CGame.addZuan(6000);
			break;
		case TYPE_BUY_COIN_ZUAN:
			CGame.addMoney(80000);
			CGame.addZuan(8000);
			break;
		case TYPE_BUY_LIBAO:
			CGame.addMoney(80000);
			CGame.addZuan(5000);
			for (int i = 0; i < CGame.skillCount.length; i++) {
				CGame.skillCount[i]+=2;
			}
			for(int k = 0; k < 4; k++){
				if(CGame.shopSkillInfo[k][0] == 0){
					CGame.shopSkillInfo[k][0] = 1;
				}				
			}
			break;

		}

		// Game progress is saved first, then the bought flags, so the reward and the purchase
		// record both persist.
		CGame.saveToRMS("def_monkeyDef_Engine_zombie", 1);
		saveRmsData();
	}

	/**
	 * 用户取消计费时调用
	 */

	public static void sendMessageCancel() {
		// Ends a purchase without billing. Pause and isInPaying are always cleared, but only
		// TYPE_BUY_LIFE does more: the hero's money is halved, HP and MP are refilled and the
		// death flags cleared, then the game goes to GS_LOST. The dialog's Cancel button also
		// calls this, when isInPaying is already false.
		CGame.isPause = false;
		isInPaying = false;
		switch (messageType) {
		case TYPE_BUY_LIFE:
			CGame.curHero.property[XObject.PRO_OBJ_MONEY] = CGame.curHero.property[XObject.PRO_OBJ_MONEY]/2;
			CGame.curHero.property[XObject.PRO_OBJ_HP] = CGame.curHero.property[XObject.PRO_OBJ_MAXHP];
			CGame.curHero.property[XObject.PRO_OBJ_MP] = CGame.curHero.property[XObject.PRO_OBJ_MAXMP];
			CGame.curHero.clearFlag(XObject.FL_IN_DIE_STATE);
			CGame.curHero.clearFlag(XObject.FL_DIED);

			CGame.curHero.setFlag(XObject.FL_DO_LOGIC);
			CGame.curHero.setFlag(XObject.FL_VISIBLE);

			CGame.systemFlag |= 0x20;
			CGame.setState(CGame.GS_LOST);
			break;

		}
	}

}

/*
 * Android activity running as a MIDlet. On creation it initialises the SMS billing SDK, and the CM
 * billing interface only when the SDK reports that type. Pause, resume and destroy are forwarded
 * to the SDK. startApp lazily creates one shared CGame and shows it, and destroyApp clears the
 * static references.
 */
package com.taltarel.basedefwar;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.cl.game.CGame;
import com.cl.sms.SmsSDK;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

    public static CGame display;
    public static CMIDlet midlet;

    static Handler handler = new Handler();

    /**
     * Sets the static midlet before initMIDlet, so later uses such as
     * GameInterface.initializeApp(midlet) see this instance.
     */
    public CMIDlet(){
        midlet = this;
        super.initMIDlet(midlet, "com.taltarel.basedefwar");
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsSDK.initSDK(this);
        if (SmsSDK.smsType == SmsSDK.SMS_TYPE.TYPE_CM) {
            GameInterface.initializeApp(midlet);
        }
    }
    
    protected void onDestroy() {
        super.onDestroy();
        SmsSDK.onDestroy(this);
    }

    protected void onPause() {
        super.onPause();
        SmsSDK.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        SmsSDK.onResume(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the SDK to exit and returns true to consume the event; other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmsSDK.exitGame();
            return true;
        }
        return false;
    }

    public void startApp() {
        // Reuses the same CGame across repeated startApp calls.
        if (display == null)
            display = new CGame();
        Display.getDisplay(midlet).setCurrent(display);
    }

    public void pauseApp() {
        return;
    }

    public void destroyApp(boolean unconditional) {
        // Runs on midlet before the static fields are cleared.
        midlet.notifyDestroyed();
        midlet = null;
        display = null;
    }

}

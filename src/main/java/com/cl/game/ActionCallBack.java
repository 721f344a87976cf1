/*
 * Base for callbacks that may keep a reference to their owning CLEffect.
 */
package com.cl.game;

abstract class ActionCallBack {
	public CLEffect parentEff;
	public ActionCallBack(CLEffect _eff) {
		parentEff = _eff;
	}
	public ActionCallBack() {

	}
	public abstract void callBack();
}

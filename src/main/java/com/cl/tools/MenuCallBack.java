/*
 * Base for a single no-argument callback run after a menu choice.
 */
package com.cl.tools;

public abstract class MenuCallBack {
	//菜单选择后回调
	public abstract void callBack();
}

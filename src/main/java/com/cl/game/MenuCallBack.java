/*
 * Declares the no-argument callback that menu code implements.
 */
package com.cl.game;

//菜单的回调函数

abstract class MenuCallBack {
	public abstract void callBack();
	
}

package com.cl.tools;

/**
 * Base class for action callbacks.
 */
public abstract class ActionCallBack { 
	/**
	 * Null unless the CLEffect constructor was used, so callBack code must allow for that.
	 */
	public CLEffect parentEff = null;
	
	public ActionCallBack(){
	}
	
	public ActionCallBack(CLEffect _eff){
		parentEff = _eff;
	}
	public abstract void callBack() ;
}

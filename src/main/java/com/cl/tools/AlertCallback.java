package com.cl.tools;

/**
 * Base class for alert button callbacks.
 */
public abstract class AlertCallback {
	/**
	 * AlertPrompt calls these for menu hits 0, 1 and 2 respectively.
	 */
	public abstract void YesCallback();
	public abstract void NoCallback();
	public abstract void CloseCallback();
}

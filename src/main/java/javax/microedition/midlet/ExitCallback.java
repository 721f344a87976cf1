/*
 * Abstract pair of callbacks for a yes or no answer.
 */
package javax.microedition.midlet;

public abstract class ExitCallback {
	public abstract void YesCallback();
	public abstract void NoCallback();
}

package net.miriria.widget;

/**
 * 
 * @ClassName: NegativeCallback 
 * @Description: 否定回调 
 */
public interface NegativeCallback {
	
	/**
	 * Called after the dialog has been dismissed by its cancel button.
	 */
	void onNegative();

}

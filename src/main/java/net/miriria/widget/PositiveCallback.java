package net.miriria.widget;

/**
 * 
 * @ClassName: PositiveCallback 
 * @Description: 肯定事件回调
 */
public interface PositiveCallback {

	/**
	 * Called after the dialog has been dismissed by its confirm button.
	 */
	void onPositive();

}

package net.miriria.widget;

/**
 * 
 * @ClassName: SingleButtonCallback 
 * @Description: 单按钮回调 
 */
public interface SingleButtonCallback {

	/**
	 * Called after the dialog is dismissed by its button.
	 */
	void onConfirm();

}

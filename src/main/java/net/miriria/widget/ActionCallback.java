package net.miriria.widget;

/**
 * 
 * @ClassName: ActionCallback 
 * @Description: 触发事件
 */
public interface ActionCallback {
	
	/**
	 * Called when the bound action fires, such as a pull refresh.
	 */
	void onTrigger();

}

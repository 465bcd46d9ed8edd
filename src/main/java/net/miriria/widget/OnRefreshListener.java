package net.miriria.widget;

/** 
 * @ClassName: OnRefreshListener 
 * @Description: 下拉刷新监听事件
 */
public interface OnRefreshListener {

    /**
     * Called once a released pull enters the refreshing state.
     */
    void onRefresh();

}

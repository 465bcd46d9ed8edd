/*
 * A ListView whose first row is a pull-to-refresh header, hidden by a negative top padding equal
 * to its measured height. Once setOnRefreshListener is called, touch moves drive a state machine
 * DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, and the header's padding follows one
 * third of the drag distance. Releasing past the threshold calls the listener; the owner must then
 * call onRefreshComplete to return to DONE and hide the header again. onScroll records the first
 * visible position, which the touch handler uses so a pull only starts while the header row is at
 * the top.
 */
package net.miriria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

public class RTPullListView extends ListView implements AbsListView.OnScrollListener {
	
	private LayoutInflater inflater;
	private LinearLayout headerView;//头部layout;
	
	private TextView tipText;//松开与下拉刷新
	private TextView timeText;//最近更新时间
	private ImageView arrowImage;//箭头
	private ProgressBar progressBar;//progress loading
	
	private RotateAnimation flipUpAnimation;//箭头旋转动画
	private RotateAnimation flipDownAnimation;
	
	/**
	 * Set by onScroll; a value of 0 means the header row is at the top and a pull may begin.
	 */
	private int firstVisibleItem;//item index
	private int visibleCount;
	private int lastVisibleItem;
	/**
	 * True from the start of a pull gesture until ACTION_UP.
	 */
	private boolean touching;//是否可以开始移动view,压缩头部
	/**
	 * Stays false until setOnRefreshListener, so touches pass straight to ListView.
	 */
	private boolean refreshEnabled;
	/**
	 * When false, onScroll snaps the selection back to position 0 whenever position 1 becomes the
	 * first visible item.
	 */
	private boolean pinned;
	/**
	 * Set on entering RELEASE_TO_REFRESH so the next PULL_TO_REFRESH plays the flip-down
	 * animation.
	 */
	private boolean flipped;//是否旋转箭头
	/**
	 * Drag and release handling is skipped while the state is REFRESHING or LOADING.
	 */
	private final static int DONE=3;
	private final static int RELEASE_TO_REFRESH=0;//松开刷新
	private final static int PULL_TO_REFRESH=1;
	private final static int REFRESHING=2;
	private final static int LOADING=4;
	
	private int state;//当前状态
	/**
	 * Measured header height; top padding -headerHeight hides the header, 0 shows all of it.
	 */
	private int headerHeight;
	private OnRefreshListener refreshListener;
	/**
	 * Baseline from which each move's drag distance is measured.
	 */
	private int downY;//按下时的Y坐标
	

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RTPullListView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * 初始化view
	 * @param context
	 */
	private void init(Context context) {
		inflater=LayoutInflater.from(context);
		headerView=(LinearLayout)inflater.inflate(R.layout.pull_list_header, null);
		arrowImage=(ImageView)headerView.findViewById(R.id.pullup_icon);
		this.progressBar=(ProgressBar)headerView.findViewById(R.id.pullup_load);
		this.tipText=(TextView)headerView.findViewById(R.id.pullup_text);
		this.timeText=(TextView)headerView.findViewById(R.id.pullup_lastupdate);
		// The header is not attached yet, so it is measured by hand to get a valid measured
		// height.
		measureView(this.headerView);
		this.headerHeight=headerView.getMeasuredHeight();
		//初始化头部,将箭头移动到上侧
		this.headerView.setPadding(0, -headerHeight, 0, 0);
		this.headerView.invalidate();
		// Added as a non-selectable header, so it is list position 0 and firstVisibleItem 0 means
		// it is showing.
		this.addHeaderView(headerView, null, false);
		// The list listens to its own scrolling to track firstVisibleItem.
		this.setOnScrollListener(this);
		//初始化动画~
		flipUpAnimation=new RotateAnimation(0, -180f,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// Both animations rotate the arrow about its centre, and fillAfter keeps it at the final
		// angle between them.
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation=new RotateAnimation(-180f, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f); 
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// Starts hidden and idle, with pull handling off until a listener is set.
		state=DONE;
		refreshEnabled=false;
		pinned=true;
	}
	
	/**
	 * 测量view的大小
	 * @param child
	 */
	private void measureView(View child){
		// An inflated header with a null root has no layout params, so it defaults to fill-parent
		// width and wrap-content height.
		ViewGroup.LayoutParams p=child.getLayoutParams();
		if(p==null){
			p=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec=ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int heightSpec;
		int layoutHeight=p.height;
		// A fixed positive height is measured exactly; fill-parent, wrap-content or zero fall to
		// UNSPECIFIED so the header takes its natural height.
		if(layoutHeight>0){
			heightSpec=MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
		}else{
			heightSpec=MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}
	
	/**
	 * Applies the views for the current state; callers must assign state before calling.
	 */
	private void updateHeaderState(){
		switch(state){
		case RELEASE_TO_REFRESH:
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.tipText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(flipUpAnimation);
			this.tipText.setText(getResources().getString(R.string.xlistview_header_hint_release));
			Log.v("RTPullListView", "当前状态，松开刷新");
			break;
		
		case PULL_TO_REFRESH:
			this.progressBar.setVisibility(View.GONE);
			this.tipText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_TO_REFRESH状态转变来的
            if(flipped){
			    flipped = false;
			    this.arrowImage.clearAnimation();
			    this.arrowImage.startAnimation(flipDownAnimation);
			    this.tipText.setText(getResources().getString(R.string.xlistview_header_hint_reflesh));
            }else{
                this.tipText.setText(getResources().getString(R.string.xlistview_header_hint_reflesh));
            }
            Log.v("RTPullListView", "当前状态，下拉刷新");
			break;
		
		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			this.headerView.setPadding(0, 0, 0, 0);
            this.progressBar.setVisibility(View.VISIBLE);
            this.arrowImage.clearAnimation();
            this.arrowImage.setVisibility(View.GONE);
            this.tipText.setText(getResources().getString(R.string.xlistview_header_hint_loading));
            this.timeText.setVisibility(View.VISIBLE);
            Log.v("RTPullListView", "当前状态,正在刷新...");
			break;
		
		case DONE:
			// Restores the hidden position by padding the header up by its full height.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);  
			this.progressBar.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setImageResource(R.drawable.pulltorefresh_arrow);
			this.tipText.setText(this.getResources().getString(R.string.xlistview_header_hint_reflesh));
			this.timeText.setVisibility(View.VISIBLE);
			Log.v("RTPullListView", "当前状态，done");
			break;
		}
	}
	
	private void notifyRefresh(){
		if(refreshListener!=null){
			refreshListener.onRefresh();
		}
	}
	
	
	/**
	 * 查询结束后执行此方法，完成刷新
	 */
	public void onRefreshComplete(){
		 // Until this is called the state stays REFRESHING and every pull gesture is ignored.
		 state = DONE;
        // 发布最后更新时间
        this.timeText.setText(this.getResources().getString(R.string.xlistview_header_last_time)+new Date().toLocaleString());
        updateHeaderState();
        this.invalidateViews();
        // Scrolls back to the top of the list once the header is hidden.
        setSelection(0);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem=firstVisibleItem;
		// For example, first 3 with 5 visible gives last 7.
		this.lastVisibleItem=firstVisibleItem+visibleItemCount-1;
		this.visibleCount=visibleItemCount;
		// The snap only happens after a pull was dragged back up to DONE, which clears pinned.
		if(this.firstVisibleItem==1&&!pinned){
			this.setSelection(0);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	//处理touch事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull handling is on only once setOnRefreshListener has been called.
		if(refreshEnabled){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				//首先应该判断是否是第一项~
				if(this.firstVisibleItem==0&&!this.touching){
					touching=true;
					pinned=true;
					downY=(int)event.getY();
					Log.v("RTPullListView", "在down时候记录当前位置‘");
				}
				break;
			
			case MotionEvent.ACTION_UP:
				// A release in PULL_TO_REFRESH just hides the header; one in RELEASE_TO_REFRESH
				// starts a refresh. The first branch leaves the state DONE, so the second cannot
				// also run.
				if(state!=REFRESHING&&state!=LOADING){
					//下拉刷新状态，但是没有到达刷新状态~
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeaderState();
						Log.v("RTPullListView",
								"由下拉刷新状态，到done状态");
					}
                    // 松开刷新状态
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        updateHeaderState();
                        notifyRefresh();
                        Log.v("RTPullListView",
                                "由松开刷新状态，到done状态");
                    }
				}
				// Cleared in every state so the next gesture starts fresh.
				touching = false;
                flipped = false;
				break;
			
			case MotionEvent.ACTION_MOVE:
				int moveY=(int)event.getY();
				// If the finger went down below the top, the gesture starts when the header row
				// scrolls into view, counting distance from that point.
				if(!this.touching&&this.firstVisibleItem==0){
					Log.v("RTPullListView", "在move时候记录下位置");
					touching=true;
					downY=moveY;
				}
				// The threshold is drag / 3 >= headerHeight: with a height of 60, a 180 px drag
				// gives 60 and reaches RELEASE_TO_REFRESH, while 150 px gives 50 and stays in
				// PULL_TO_REFRESH. These checks run in sequence, so one move can change the state
				// more than once.
				if(state!=REFRESHING&&touching&&state!=LOADING){
					//来到这里后，应该判断当前的移动动作是向上还是向下~
					if(state==RELEASE_TO_REFRESH){
						if((moveY-downY)/3<headerHeight&&(moveY-downY)>0){
							state=PULL_TO_REFRESH;
							updateHeaderState();
							Log.v("RTPullListView", "由松开刷新状态转变到下拉刷新状态");
						}else if((moveY-downY)<=0){
							state=DONE;
							updateHeaderState();
							Log.v("RTPullListView", "由松开刷新状态转变到done状态");
						}
					}
					if(state==PULL_TO_REFRESH){
						if((moveY-downY)/3>=headerHeight){
							state=RELEASE_TO_REFRESH;
							flipped=true;
							updateHeaderState();
							Log.v("RTPullListView", "由done或者下拉刷新状态转变到松开刷新");
						}else if((moveY-downY)<=0){
							state=DONE;
							updateHeaderState();
							pinned=false;
							Log.v("RTPullListView", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					if(state==DONE
							&&((moveY-downY)>0)){
						state=PULL_TO_REFRESH;
						updateHeaderState();
					}
					if(state==PULL_TO_REFRESH){
						// With height 60 and a 150 px drag the padding is -60 + 50 = -10, so the
						// header shows all but 10 px.
						headerView.setPadding(0, -1 * headerHeight + (moveY - downY)/3, 0, 0);  
					}
					if(state==RELEASE_TO_REFRESH){
						headerView.setPadding(0, (moveY-downY)/3-headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Every event still reaches ListView, so the list scrolls normally alongside the header
		// handling.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Overloads rather than overrides setAdapter, so only calls with a BaseAdapter argument fill
	 * in the update time.
	 */
	public void setAdapter(BaseAdapter adapter) {
		//首先添加最后更新时间
		this.timeText.setText(this.getResources().getString(R.string.xlistview_header_last_time)
				+new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
        // Setting a listener is also what turns pull handling on.
        refreshEnabled = true;
    }
	

}

package net.miriria.widget;

/**
 * Holds the corners kept for one child of a flow layout.
 */
class FlowLayoutInfo {

	int startX;
	int startY;
	int endX;
	int endY;
	
	final FlowLayout layout;
	
	FlowLayoutInfo(FlowLayout layout){
		this.layout=layout;
	}
}

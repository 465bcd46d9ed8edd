package net.miriria.widget;

/**
 * Holds the place and size kept for one child of a flow layout.
 */
class FlowLayoutInfo {

	int startX;
	int startY;
	int width;
	int height;
	
	final FlowLayout layout;
	
	FlowLayoutInfo(FlowLayout layout){
		this.layout=layout;
	}
}

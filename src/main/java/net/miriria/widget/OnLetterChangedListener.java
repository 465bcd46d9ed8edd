/*
 * Receives the index letter the user has just chosen.
 */
package net.miriria.widget;

public interface OnLetterChangedListener {

	public void onLetterChanged(String letter);

}

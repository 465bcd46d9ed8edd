/*
 * A plain mutable bean with no logic. id starts at 0 and the two strings start as null until they
 * are set.
 */
package net.miriria.model;

/**
 * 表情：图片资源ID、表情对应的文字、图片名称
 */
public class ChatEmoji {

	private int id;
	private String character;
	private String faceName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
}

/*
 * Holds one multipart file field as a name plus the FileBody carrying the file. Constructors build
 * the body with defaults, with a given filename, multipart/form-data type and UTF-8, or take it
 * ready-made.
 */
package net.miriria.network;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class MultiFileData {
	private String key = "";
	private FileBody value;

	public MultiFileData(String key, File file) {
		super();
		this.key = key;
		this.value = new FileBody(file);
	}

	public MultiFileData(String key, File file, String filename) {
		super();
		this.key = key;
		FileBody fb = new FileBody(file);
		this.value = new FileBody(file, filename, "multipart/form-data",
				"UTF-8");
	}

	public MultiFileData(String key, FileBody value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public FileBody getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(FileBody value) {
		this.value = value;
	}
}

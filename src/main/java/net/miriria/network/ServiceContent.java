/*
 * Collects what Network.postDataService sends: the method name, a multipart flag, and ordered
 * lists of text parts and file parts. Parts are only ever appended. The getters return the live
 * lists, so changes made through them reach the next post.
 */
package net.miriria.network;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交到服务端的内容：调用的方法名、文本项和文件项。
 * 各项按添加顺序保存，同名的项可以重复(例如多个"file")。
 */
public class ServiceContent {

	/**
	 * Starts empty, and it is still sent as the method item.
	 */
	private String methodname = "";
	private boolean multipost = false;
	private List<MultiStringData> stringParts = new ArrayList<MultiStringData>();
	private List<MultiFileData> fileParts = new ArrayList<MultiFileData>();

	public void setMethodname(String methodname) {
		this.methodname = methodname;
	}

	public String getMethodname() {
		return methodname;
	}

	/**
	 * true时以multipart/form-data提交，否则以表单提交(不带文件)
	 */
	public void setMultipost(boolean multipost) {
		this.multipost = multipost;
	}

	public boolean isMultipost() {
		return multipost;
	}

	public void addStringPart(String key, String value) {
		stringParts.add(new MultiStringData(key, value));
	}

	public void addFilePart(String key, File file) {
		fileParts.add(new MultiFileData(key, file));
	}

	public List<MultiStringData> getStringParts() {
		return stringParts;
	}

	public List<MultiFileData> getFileParts() {
		return fileParts;
	}
}

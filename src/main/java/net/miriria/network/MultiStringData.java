/*
 * Holds one multipart text field as a key and StringBody, built from a string or supplied
 * ready-made; the key defaults to an empty string and the no-arg constructor leaves value null.
 */
package net.miriria.network;

import java.io.UnsupportedEncodingException;

import net.miriria.config.AppConfig;

import org.apache.http.entity.mime.content.StringBody;

/**
 * Pairs a multipart field name with a text body encoded in AppConfig.UTF8.
 */
public class MultiStringData {
	private String key = "";
	private StringBody value;

	public MultiStringData() {
		super();
	}
 
	public MultiStringData(String key, String value) {
		super();
		this.key = key;
		// If AppConfig.UTF8 names an unsupported charset, the exception is only printed and value
		// stays null.
		try {
			this.value = new StringBody(value, AppConfig.UTF8);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
	} 

	public MultiStringData(String key, StringBody value) {
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public StringBody getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(StringBody value) {
		this.value = value;
	}

}

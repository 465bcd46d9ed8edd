/*
 * Shared constants: a UTF-8 charset and an image folder path under external storage, resolved once
 * when the class loads.
 */
package net.miriria.config;

import android.os.Environment;

import java.nio.charset.Charset;

/**
 * 全局常量
 */
public class AppConfig {

	public static final Charset UTF8 = Charset.forName("UTF-8");

	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/tmzyzx/image/";
}

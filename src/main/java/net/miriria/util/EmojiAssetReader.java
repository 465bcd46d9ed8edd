/*
 * Reads the bundled asset named emoji as UTF-8 text and returns its lines in order; an empty asset
 * gives an empty list, and a read failure gives null.
 */
package net.miriria.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiAssetReader {

	public static List<String> readEmojiLines(Context context){
		List<String> list;
		try {
			list = new ArrayList<String>();
			InputStream is = context.getResources().getAssets().open("emoji");
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String s;
			while (null != (s=br.readLine())) {
				list.add(s);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}

/*
 * Holds the emoji catalogue in a lazily created single instance. init reads the asset lines, maps
 * each code to a name, turns lines with a matching drawable into ChatEmoji entries and splits
 * those into picker pages; createEmojiSpan then renders an emoji's text as its image. Each init
 * call appends to the existing lists without clearing them, so a second call duplicates entries.
 */
package net.miriria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.miriria.R;
import net.miriria.model.ChatEmoji;

public class EmojiManager {

	private static EmojiManager instance;
	// 每页20个表情
	private int emojiPerPage = 20;

	private HashMap<String, String> emojiNameByCode = new HashMap<String, String>();

	private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
	public List<List<ChatEmoji>> emojiPages = new ArrayList<List<ChatEmoji>>();

	private EmojiManager(){}

	/**
	 * 构造页面
	 * @param page
	 * @return
	 */
	private List<ChatEmoji> buildPage(int page) {
		// Every page ends up with 21 entries: up to 20 emojis, blanks filling it to 20, then the
		// delete button. With 45 emojis, page 2 takes indexes 40 to 44, adds 15 blanks and the
		// delete entry.
		int from = emojiPerPage * page;
		int end = from + emojiPerPage;
		if(end > emojis.size()) end = emojis.size();
		List<ChatEmoji> tmp = new ArrayList<ChatEmoji>();
		tmp.addAll(emojis.subList(from, end));
		if (tmp.size() < emojiPerPage) {
			for (int i = tmp.size(); i < emojiPerPage; i++) {
				ChatEmoji blankEmoji = new ChatEmoji();
				tmp.add(blankEmoji);
			}
		}
		if(tmp.size() == emojiPerPage){
			ChatEmoji emoji = new ChatEmoji();
			emoji.setId(R.drawable.btn_del);
			tmp.add(emoji);
		}
		return tmp;
	}

	public static EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/**
	 * 解析文件
	 * @param list
	 * @param context
	 */
	private void loadEmojis(List<String> list, Context context) {
		if(list != null){
			try {
				for(String str:list) {
					String[] ts = str.split(",");
					// Each line must read name.ext,code; a line without a dot or a comma throws,
					// and the outer catch then abandons the remaining lines and the page building.
					String emojiName = ts[0].substring(0, ts[0].lastIndexOf("."));
					// The code is mapped even when no drawable of that name exists, so the map can
					// hold more codes than the emoji list.
					emojiNameByCode.put(ts[1], emojiName);

					int drawable = context.getResources().getIdentifier(emojiName, "drawable",
							context.getPackageName());
					if (drawable != 0) {
						ChatEmoji emoji = new ChatEmoji();
						emoji.setId(drawable);
						emoji.setCharacter(ts[1]);
						emoji.setFaceName(emojiName);
						emojis.add(emoji);
					}
				}
				// One page per 20 emojis, the last one padded: 40 emojis give 2 pages, 41 give 3.
				int pageCount = (int) Math.ceil(emojis.size() / 20.0);
				for (int i = 0; i < pageCount; i++) {
					emojiPages.add(buildPage(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建带表情的富文本
	 * @param context 上下文
	 * @param emojiID 表情ID
	 * @param emojiFc 表情对应的文字
	 * @return 带表情的富文本
	 */
	public SpannableString createEmojiSpan(Context context,int emojiID,String emojiFc) {
		if(TextUtils.isEmpty(emojiFc))
			return null;
		// The decoded resource is scaled to a fixed 45 by 45 pixels, and the span covers the whole
		// text so it is shown as one image.
		Bitmap image = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
				emojiID), 45, 45, true);
		ImageSpan span = new ImageSpan(context, image);
		SpannableString spanString = new SpannableString(emojiFc);
		spanString.setSpan(span, 0, emojiFc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * 初始化emoji
	 * @param context 上下文
	 */
	public void init(Context context){
		List<String> emojis = EmojiAssetReader.readEmojiLines(context);
		loadEmojis(emojis, context);
	}
}

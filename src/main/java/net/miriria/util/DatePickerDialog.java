/*
 * Shows an AlertDialog holding a DatePicker and writes the chosen date, as yyyy年MM月dd日, into a
 * TextView when 设置 is pressed. showDialog inflates the layout and seeds the picker from
 * defaultDate, or from now. It then registers this object as the picker's listener, builds the
 * dialog and calls onDateChanged once. onDateChanged reads the picker itself and stores the result
 * in selectedText and the dialog title. DateConfirmListener then copies selectedText into the
 * TextView.
 */
package net.miriria.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.miriria.zhongyu.R;

public class DatePickerDialog implements
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;
	private AlertDialog dialog;
	// 单击按钮后，TextView显示的文字
	String selectedText;

	private Activity activity;
	private String defaultDate;

	public DatePickerDialog(Activity activity, String defaultDate) {
		this.activity = activity;
		this.defaultDate = defaultDate;
	}

	/*
	 * 将一个字符串按照指定的分割符截取，并返回分割符前或后的字符串，未找到分割符时返回空串。 str 将需要截取的字符串 delimiter 分割符
	 * direction 按第一个（index）或最后一个（lastIndex）分割符截取 pos 返回分割符前（front）或后（back）的部分
	 * 例： 1.cutString("fe=13", "=", "index", "front") 返回: fe 2.cutString("fe=13",
	 * "=", "index", "back") 返回: 13
	 */
	public static String cutString(String str, String delimiter,
			String direction, String pos) {
		// Only one character after the delimiter is skipped, so delimiter is meant to be a single
		// character. Any direction other than "index" uses the last occurrence, and any pos other
		// than "front" takes the back part. Example: cutString("a:b:c", ":", "last", "front")
		// returns "a:b".
		int i = 0;
		if (direction.equalsIgnoreCase("index")) {
			i = str.indexOf(delimiter);
		} else {
			i = str.lastIndexOf(delimiter);
		}
		if (pos.equalsIgnoreCase("front")) {
			if (i != -1) {
				return str.substring(0, i);
			}
		} else {
			if (i != -1) {
				return str.substring(i + 1, str.length());
			}
		}
		return "";
	}

	private Calendar parseCalendar(String dateTime) {
		Calendar calendar = Calendar.getInstance();
		// The text is split in order at the first 日, then at 年, then at 月, so it must read
		// year年month月day日 with numbers. A missing marker leaves an empty piece, and
		// Integer.valueOf then throws NumberFormatException.
		String sDate = cutString(dateTime, "日", "index", "front");
		String sTime = cutString(dateTime, "日", "index", "back");
		String year = cutString(sDate, "年", "index", "front");
		String ymd = cutString(sDate, "年", "index", "back");
		String month = cutString(ymd, "月", "index", "front");
		String day = cutString(ymd, "月", "index", "back");
		// 时间部分被截取但不使用
		cutString(sTime, ":", "index", "front");
		cutString(sTime, ":", "index", "back");
		// Calendar months are zero-based, hence month - 1; the time of day stays at the current
		// time.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim())
				- 1, Integer.valueOf(day.trim()));
		return calendar;
	}

	public AlertDialog showDialog(TextView textView) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// 日期选择布局及其中的日期控件
		LinearLayout dtLayout = (LinearLayout) inflater.inflate(
				R.layout.common_datetime, null);
		datePicker = (DatePicker) dtLayout.findViewById(R.id.datepicker);
		// 初始化日期和时间
		initPicker(datePicker);
		// 创建一个AlertDialog，当选择完时间后，在TextView上显示
		dialog = (new AlertDialog.Builder(activity))
				.setTitle(defaultDate)
				.setView(dtLayout)
				.setPositiveButton("设置",
						new DateConfirmListener(this, textView))
				.setNegativeButton("取消", new DateCancelListener(this))
				.show();
		// This must run after dialog is assigned, because onDateChanged calls dialog.setTitle. It
		// fills selectedText from the picker's starting date, so confirming without any change
		// still writes a value.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	/**
	 * 初始化日期选择控件，没有初始日期值时使用当前日期
	 * 
	 * @param datePicker
	 *            日期选择控件
	 */
	public void initPicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		if (defaultDate != null && !"".equals(defaultDate)) {
			calendar = parseCalendar(defaultDate);
		} else {
			// This fallback title has no zero padding, so a minute of 5 shows as ":5", unlike the
			// padded text that onDateChanged produces.
			defaultDate = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();
		// The picker is read directly and the callback arguments are ignored, which is why
		// showDialog and onTimeChanged can pass zeros.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		selectedText = formatter.format(calendar.getTime());
		dialog.setTitle(selectedText);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}

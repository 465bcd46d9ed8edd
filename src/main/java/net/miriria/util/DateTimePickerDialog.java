/*
 * Works like DatePickerDialog with a TimePicker added: the dialog shows a date and a 24-hour time
 * and writes yyyy年MM月dd日 HH:mm into a TextView on 设置. showDialog inflates the layout and seeds
 * both pickers from defaultDateTime, or from now. It attaches this object as listener to both
 * pickers, builds the dialog, and calls onDateChanged once so that selectedText and the title
 * match the pickers. Every date or time change funnels into onDateChanged, which rebuilds the text
 * from the pickers' current values.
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

public class DateTimePickerDialog implements
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	// 单击按钮后，TextView显示的文字
	String selectedText;

	private Activity activity;
	private String defaultDateTime;

	public DateTimePickerDialog(Activity activity, String defaultDateTime) {
		this.activity = activity;
		this.defaultDateTime = defaultDateTime;
	}

	/*
	 * 将一个字符串按照指定的分割符截取，并返回分割符前或后的字符串，未找到分割符时返回空串。 str 将需要截取的字符串 delimiter 分割符
	 * direction 按第一个（index）或最后一个（lastIndex）分割符截取 pos 返回分割符前（front）或后（back）的部分
	 * 例： 1.cutString("fe=13", "=", "index", "front") 返回: fe 2.cutString("fe=13",
	 * "=", "index", "back") 返回: 13
	 */
	public static String cutString(String str, String delimiter,
			String direction, String pos) {
		// Same rules as in DatePickerDialog: the delimiter is treated as one character, and a
		// missing delimiter returns "" for either side.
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
		String sDate = cutString(dateTime, "日", "index", "front");
		// For text shaped year年month月day日 hour:minute, sTime is the part after 日, including the
		// leading space that trim later removes. Every piece must be numeric, or Integer.valueOf
		// throws NumberFormatException.
		String sTime = cutString(dateTime, "日", "index", "back");
		String year = cutString(sDate, "年", "index", "front");
		String ymd = cutString(sDate, "年", "index", "back");
		String month = cutString(ymd, "月", "index", "front");
		String day = cutString(ymd, "月", "index", "back");
		String hour = cutString(sTime, ":", "index", "front");
		String minute = cutString(sTime, ":", "index", "back");
		// Calendar months are zero-based, hence month - 1. Seconds keep the current value, which
		// the HH:mm output never shows.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim())
				- 1, Integer.valueOf(day.trim()), Integer.valueOf(hour.trim()),
				Integer.valueOf(minute.trim()));
		return calendar;
	}

	public AlertDialog showDialog(TextView textView) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// 日期时间选择布局及其中的日期、时间控件
		LinearLayout dtLayout = (LinearLayout) inflater.inflate(
				R.layout.common_datetimehs, null);
		datePicker = (DatePicker) dtLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dtLayout.findViewById(R.id.timepicker);
		// 初始化日期和时间
		initPickers(datePicker, timePicker);
		// 设置对TimePicker的监听
		timePicker.setIs24HourView(true);
		// The listener is attached only after initPickers has set the hour and minute. Attached
		// earlier, those setters could fire onTimeChanged and reach dialog.setTitle while dialog
		// is still null.
		timePicker.setOnTimeChangedListener(this);
		// 创建一个AlertDialog，当选择完时间后，在TextView上显示
		dialog = (new AlertDialog.Builder(activity))
				.setTitle(defaultDateTime)
				.setView(dtLayout)
				.setPositiveButton("设置",
						new DateTimeConfirmListener(this, textView))
				.setNegativeButton("取消", new DateTimeCancelListener(this))
				.show();
		// Runs after dialog is assigned and replaces the defaultDateTime title with the padded
		// text built from the pickers.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	/**
	 * 初始化日期和时间选择控件，没有初始日期时间值时使用当前时间
	 * 
	 * @param datePicker
	 *            日期选择控件
	 * @param timePicker
	 *            时间选择控件
	 */
	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		if (defaultDateTime != null && !"".equals(defaultDateTime)) {
			calendar = parseCalendar(defaultDateTime);
		} else {
			// Hour and minute are not zero-padded here, so 9:05 appears as 9:5 in the first title.
			defaultDateTime = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DATE) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		}
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
		// setCurrentHour takes 0-23, matching HOUR_OF_DAY and the 24-hour view set in showDialog.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();
		// Every value comes from the pickers, so the callback arguments go unused and callers pass
		// zeros.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		selectedText = formatter.format(calendar.getTime());
		dialog.setTitle(selectedText);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// A time change rebuilds the same text as a date change.
		onDateChanged(null, 0, 0, 0);
	}

}

/*
 * Shows a popup picker whose year, month, day, hour and minute wheels are used according to
 * showDayOrSecond: "2" down to minutes, "1" down to days, "0" for year and month only. The
 * constructor parses a digit date string into zero-based wheel indexes, sizes the year wheel from
 * a hundred years back to the year of maxDate, and hooks one shared listener to the wheels in use.
 * On each wheel change the day wheel is resized and any value past maxDate is snapped back. Submit
 * converts the choice to the caller's format for getResultTime.
 */
package com.iflytek.oshall.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.imp.NumericWheelAdapter;
import com.iflytek.oshall.imp.OnWheelChangedListener;
import com.iflytek.oshall.utils.DateUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 日期联动选择
 */
public class TimeSelect extends PopupWindow implements View.OnClickListener {

	private View mMenuView;
	private Button btn_submit;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;
	private ViewFlipper viewfipper;
	private DateNumericAdapter yearAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter dayAdapter;
	private DateNumericAdapter hourAdapter;
	private DateNumericAdapter minuteAdapter;
	private String[] dateType;
	/**
	 * Mode string, read by the listener, the layout setup and onClick; values other than "2", "1"
	 * and "0" fall to the year-and-month branch in onClick.
	 */
	private String showDayOrSecond = "1";
	private TextView textView;
	private Activity mContext;
	/**
	 * Initial value as a digit string: year in chars 0-4, month 4-6, day 6-8, hour 8-10, minute
	 * 10-12, parsed by position in the constructor.
	 */
	private String resultTime;
	// 年滚轮第一项的年份
	private int mMinYear;
	// 年默认值
	private int mCurYear;
	/**
	 * Zero-based wheel index, so month 1 is index 0; day works the same way, while hour and minute
	 * indexes equal their values because those wheels start at 0.
	 */
	private int mCurMonth;
	private int mCurDay;
	private int mCurHour;
	private int mCurMinute;
	/**
	 * Pattern the submitted result is converted to in onClick.
	 */
	private String format;
	/**
	 * Upper bound for the selection, compared as a string against digit strings built from the
	 * wheels, so it must start with yyyyMM digits (yyyyMMdd for mode "1", yyyyMMddHHmm for "2"),
	 * because the snap-back code parses those positions.
	 */
	private String maxDate;
	/**
	 * Submitted result; null until the popup is first shown, reset to an empty string on each show
	 * and filled only by onClick.
	 */
	private String showTime;
	private ImageView monthImageView;
	private ImageView dayImageView;
	private ImageView hourImageView;
	private ImageView minuteImageView;
	private TextView spaceTextView;
	private RelativeLayout dayRelativeLayout;
	private RelativeLayout hourRelativeLayout;
	private RelativeLayout minuteRelativeLayout;

	private int count = 0;

	public TimeSelect(final Activity context, TextView textView,
			final String showDayOrSecond, String date, String format,
			String aaDate) {
		super(context);
		this.mContext = context;
		this.format = format;

		// A blank aaDate makes DateUtils.getDate() the upper bound.
		if (StringUtils.isBlank(aaDate)) {
			maxDate = DateUtils.getDate();
		} else {
			maxDate = aaDate;
		}

		// Null, non-digit or longer-than-14 input is replaced; the pattern also matches an empty
		// string, which is then caught by the blank check below.
		if (date != null && isNumeric(date) && date.length() <= 14) {

		} else {
			date = DateUtils.getDate("yyyyMMddHHmmss");
		}
		count++;
		if (count > 1) {
			resultTime = DateUtils.getDate("2015-11-19  16:50", format,
					"yyyyMMddHHmmss");

		} else {
			if (date == null || "".equals(date.trim())) {
				resultTime = DateUtils.getDate("yyyyMMddHHmmss");
			} else {
				date = DateUtils.returnDate(date);
				resultTime = date;
			}
		}
		this.showDayOrSecond = showDayOrSecond;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.timeselect_dialog, null);
		viewfipper = new ViewFlipper(context);
		viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		monthImageView = (ImageView) mMenuView
				.findViewById(R.id.monthImageView);
		dayImageView = (ImageView) mMenuView.findViewById(R.id.dayImageView);
		hourImageView = (ImageView) mMenuView.findViewById(R.id.hourImageView);
		spaceTextView = (TextView) mMenuView.findViewById(R.id.spaceTextView);
		minuteImageView = (ImageView) mMenuView
				.findViewById(R.id.minuteImageView);
		dayRelativeLayout = (RelativeLayout) mMenuView
				.findViewById(R.id.dayRelativeLayout);
		hourRelativeLayout = (RelativeLayout) mMenuView
				.findViewById(R.id.hourRelativeLayout);
		minuteRelativeLayout = (RelativeLayout) mMenuView
				.findViewById(R.id.minuteRelativeLayout);
		year = (WheelView) mMenuView.findViewById(R.id.year);
		month = (WheelView) mMenuView.findViewById(R.id.month);
		day = (WheelView) mMenuView.findViewById(R.id.day);
		hour = (WheelView) mMenuView.findViewById(R.id.hour);
		minute = (WheelView) mMenuView.findViewById(R.id.minute);
		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_submit.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		// 滑动年时取相应年份的月份天数
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month);
				if ("2".equals(showDayOrSecond)) {
					// 超过最大时间，进行提示请选择正确时间
					String showTime = year.getCurrentItem() + mMinYear
							+ String.format("%02d", month.getCurrentItem() + 1)
							+ String.format("%02d", day.getCurrentItem() + 1)
							+ String.format("%02d", hour.getCurrentItem())
							+ String.format("%02d", minute.getCurrentItem());
					if (showTime.compareTo(maxDate) > 0) {
						BaseToast
								.showToastNotRepeat(context, "请选择正确时间", 2000);
						// Snapping back moves each wheel to maxDate's field; these setCurrentItem
						// calls may fire this listener again, but the value then no longer exceeds
						// maxDate.
						year.setCurrentItem(Integer.parseInt(maxDate.substring(
								0, 4)) - mMinYear);
						month.setCurrentItem(Integer.parseInt(maxDate
								.substring(4, 6)) - 1);
						day.setCurrentItem(Integer.parseInt(maxDate.substring(
								6, 8)) - 1);
						hour.setCurrentItem(Integer.parseInt(maxDate.substring(
								8, 10)));
						minute.setCurrentItem(Integer.parseInt(maxDate
								.substring(10, 12)));

					}
				} else if ("1".equals(showDayOrSecond)) {
					String showDate1 = year.getCurrentItem() + mMinYear
							+ String.format("%02d", month.getCurrentItem() + 1)
							+ String.format("%02d", day.getCurrentItem() + 1);
					showDate1 = DateUtils.returnDate(showDate1);
					// 超过最大时间，进行提示请选择正确时间
					if (showDate1.compareTo(maxDate) > 0) {
						BaseToast
								.showToastNotRepeat(context, "请选择正确时间", 2000);
						year.setCurrentItem(Integer.parseInt(maxDate.substring(
								0, 4)) - mMinYear);
						month.setCurrentItem(Integer.parseInt(maxDate
								.substring(4, 6)) - 1);
						day.setCurrentItem(Integer.parseInt(maxDate.substring(
								6, 8)) - 1);
					}
				} else if ("0".equals(showDayOrSecond)) {
					String showDate2 = year.getCurrentItem() + mMinYear
							+ String.format("%02d", month.getCurrentItem() + 1);
					showDate2 = DateUtils.returnDate(showDate2);
					if (showDate2.compareTo(maxDate) > 0) {
						BaseToast
								.showToastNotRepeat(context, "请选择正确时间", 2000);
						year.setCurrentItem(Integer.parseInt(maxDate.substring(
								0, 4)) - mMinYear);
						month.setCurrentItem(Integer.parseInt(maxDate
								.substring(4, 6)) - 1);
					}
				}
			}
		};
		int curYear = calendar.get(Calendar.YEAR);
		// Year index 0 is a hundred years back, matching the year adapter's minimum below.
		mMinYear = curYear - 100;
		if (resultTime != null && resultTime.length() > 0) {
			// 年默认值
			if ("2".equals(showDayOrSecond)) {
				// Index from the year gap: if the initial year is 24 years before the current one,
				// the index is 100 - 24 = 76, and mMinYear + 76 gives that year back.
				mCurYear = 100
						- (curYear - Integer.parseInt(resultTime.substring(0,
								4)));
				mCurMonth = Integer.parseInt(resultTime.substring(4, 6)) - 1;
				mCurDay = Integer.parseInt(resultTime.substring(6, 8)) - 1;
				mCurHour = Integer.parseInt(resultTime.substring(8, 10));
				mCurMinute = Integer.parseInt(resultTime.substring(10, 12));
			} else if ("1".equals(showDayOrSecond)) {
				mCurYear = 100
						- (curYear - Integer.parseInt(resultTime.substring(0,
								4)));
				mCurMonth = Integer.parseInt(resultTime.substring(4, 6)) - 1;
				mCurDay = Integer.parseInt(resultTime.substring(6, 8)) - 1;
			} else if ("0".equals(showDayOrSecond)) {
				mCurYear = 100
						- (curYear - Integer.parseInt(resultTime.substring(0,
								4)));
				mCurMonth = Integer.parseInt(resultTime.substring(4, 6)) - 1;
			}
		}
		// 从100年前取到最大时间的年份
		yearAdapter = new DateNumericAdapter(context, curYear - 100,
				Integer.parseInt(maxDate.substring(0, 4)));
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(mCurYear);
		year.addChangingListener(listener);
		monthAdapter = new DateNumericAdapter(context, 1, 12, "%02d");
		// Cyclic, so scrolling past month 12 wraps around to month 1.
		month.setCyclic(true);// ture 可循环滚动
		month.setViewAdapter(monthAdapter);
		month.setCurrentItem(mCurMonth);
		month.addChangingListener(listener);

		if ("2".equals(showDayOrSecond)) {
			spaceTextView.setVisibility(View.VISIBLE);
			monthImageView.setVisibility(View.VISIBLE);
			dayImageView.setVisibility(View.VISIBLE);
			hourImageView.setVisibility(View.VISIBLE);
			minuteImageView.setVisibility(View.VISIBLE);
			dayRelativeLayout.setVisibility(View.VISIBLE);
			hourRelativeLayout.setVisibility(View.VISIBLE);
			minuteRelativeLayout.setVisibility(View.VISIBLE);
			// The first updateDays installs a day adapter sized to the chosen month so the default
			// day index is in range; the second clamps again after that index is set.
			updateDays(year, month);
			day.setCyclic(true);// ture 可循环滚动
			day.setCurrentItem(mCurDay);
			updateDays(year, month);
			// The day listener is added only after the day is positioned, so the setup calls do
			// not trigger the maxDate check.
			day.addChangingListener(listener);
			hourAdapter = new DateNumericAdapter(context, 0, 23, "%02d");
			hour.setViewAdapter(hourAdapter);
			hour.setCyclic(true);// ture 可循环滚动
			hour.setCurrentItem(mCurHour);
			hour.addChangingListener(listener);
			minuteAdapter = new DateNumericAdapter(context, 0, 59, "%02d");
			minute.setViewAdapter(minuteAdapter);
			minute.setCurrentItem(mCurMinute);
			minute.setCyclic(true);
			minute.addChangingListener(listener);

		} else if ("1".equals(showDayOrSecond)) {
			monthImageView.setVisibility(View.VISIBLE);
			dayRelativeLayout.setVisibility(View.VISIBLE);
			dayImageView.setVisibility(View.GONE);
			hourRelativeLayout.setVisibility(View.GONE);
			hourImageView.setVisibility(View.GONE);
			spaceTextView.setVisibility(View.GONE);
			minuteImageView.setVisibility(View.GONE);
			minuteRelativeLayout.setVisibility(View.GONE);
			updateDays(year, month);
			day.setCyclic(true);// ture 可循环滚动
			day.setCurrentItem(mCurDay);
			// Mode "1" hides the hour and minute areas; their wheels get no adapter or listener.
			updateDays(year, month);
			day.addChangingListener(listener);
		}
		viewfipper.addView(mMenuView);
		// Only one child is added, so flipping keeps showing the same view; the interval is 100
		// minutes.
		viewfipper.setFlipInterval(100 * 60000);

		setContentView(viewfipper);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Transparent background plus focusable lets the popup receive the submit tap.
		update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The popup is anchored to its own content view rather than the passed parent.
		super.showAtLocation(mMenuView, gravity, x, y);
		viewfipper.startFlipping();
		// 设置背景颜色半透明
		WindowManager.LayoutParams lp06 = mContext.getWindow().getAttributes();
		lp06.alpha = 0.5f; // 0.0-1.0
		mContext.getWindow().setAttributes(lp06);
		// Clears any earlier result, so getResultTime returns an empty string until submit is
		// pressed again.
		this.showTime = "";
	}

	/**
	 * 根据所选年月更新天数
	 */
	private void updateDays(final WheelView year, final WheelView month) {
		// Day of month is set to 1 before asking for the maximum, so the current date's day cannot
		// roll the calendar into the next month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year.getCurrentItem() + mMinYear);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 得到天数
		// The day adapter is rebuilt on every call, so each change resizes the day wheel.
		dayAdapter = new DateNumericAdapter(mContext, 1, maxDays, "%02d");
		day.setViewAdapter(dayAdapter);
		// 获取当前天数
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		// 设置当前天数
		day.setCurrentItem(curDay - 1, true);

	}

	@Override
	public void onClick(View v) {
		// Builds the same fixed-width digit string as the listener for the active mode, then
		// passes it through DateUtils to turn it into the caller's format.
		if ("2".equals(showDayOrSecond)) {
			showTime = year.getCurrentItem()
					+ mMinYear
					+ String.format("%02d", month.getCurrentItem() + 1)
					+ String.format("%02d", day.getCurrentItem() + 1)
					+ String.format("%02d", hour.getCurrentItem())
					+ String.format("%02d", minute.getCurrentItem());
		} else if ("1".equals(showDayOrSecond)) {
			showTime = year.getCurrentItem() + mMinYear
					+ String.format("%02d", month.getCurrentItem() + 1)
					+ String.format("%02d", day.getCurrentItem() + 1);
		} else {
			showTime = year.getCurrentItem() + mMinYear
					+ String.format("%02d", month.getCurrentItem() + 1);
		}
		showTime = DateUtils.getDate(DateUtils.returnDate(showTime),
				"yyyyMMddHHmmss", format);
		// Closing the popup after showTime is set lets a dismiss handler read the result through
		// getResultTime.
		this.dismiss();
	}

	// 返回时间
	public String getResultTime() {
		return showTime;
	}

	/**
	 * 判断字符串是否全为数字
	 */
	public static boolean isNumeric(String str) {
		// Star quantifier: an empty string also counts as numeric.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 数字适配器
	 * 
	 */
	@SuppressLint("ResourceAsColor")
	private class DateNumericAdapter extends NumericWheelAdapter {
		// 当前项目
		int currentItem;
		// 当前值
		int currentValue;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param minValue
		 *            最小值
		 * @param maxValue
		 *            最大值
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
		}

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param minValue
		 *            最小值
		 * @param maxValue
		 *            最大值
		 * @param format
		 *            格式
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				String format) {
			super(context, minValue, maxValue, format);
		}

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 * @param minValue
		 *            最小值
		 * @param maxValue
		 *            最大值
		 * @param current
		 *            当前项目
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			// Sets text size 24, though getItemText sets it to 18 before each item is rendered.
			super(context, minValue, maxValue);
			this.setTextSize(24);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Applies the sans-serif face on top of the base styling for each item view.
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public CharSequence getItemText(int index) {
			// Color and size are set on each item request, before the base class renders the text.
			this.setTextColor(mContext.getResources().getColor(
					R.color.hall_menu));
			this.setTextSize(18);
			return super.getItemText(index);
		}
	}
}

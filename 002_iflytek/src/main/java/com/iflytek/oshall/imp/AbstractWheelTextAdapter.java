/*
 * Base WheelViewAdapter that renders each item as a centred single-line TextView, with the text
 * taken from the subclass's getItemText. getItem and getEmptyItem both reuse a passed TextView or
 * create one, then apply the current colour, size, padding and transparent background through
 * configureTextView. The style setters only store values, and a view picks them up the next time
 * it is configured. Observers are kept in a list created on first registration.
 */
package com.iflytek.oshall.imp;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelView 的文字适配器：每项是一个居中的单行 TextView，文字由子类的 getItemText 给出。
 * 颜色（颜色值，不是资源 id）、字号（sp）和内边距对之后生成的各项生效。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 默认文字颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/** 默认字号（sp） */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context mContext;

	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	private int paddingLeft = 0;
	/**
	 * Padding values are plain pixels, because setPadding takes pixels.
	 */
	private int paddingTop = 8;
	private int paddingRight = 0;
	private int paddingBottom = 8;

	private List<DataSetObserver> observers;

	protected AbstractWheelTextAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置文字颜色（颜色值）
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 设置字号（sp）
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 设置每项的内边距（像素）
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
	}

	/**
	 * 第 index 项显示的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index gives null, and WheelView skips null views when measuring and
		// drawing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A TextView passed back is reused. Any other kind of view, or null, is replaced by a new
		// TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		CharSequence text = getItemText(index);
		// Null text shows as empty.
		view.setText(text == null ? "" : text);
		configureTextView(view);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		view.setText("");
		configureTextView(view);
		return view;
	}

	/**
	 * 按当前设置配置一项的 TextView，子类可再追加样式
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		// Applied in sp, so the size follows the user's font scale.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		view.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on first registration.
		if (observers == null) {
			observers = new ArrayList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}
}

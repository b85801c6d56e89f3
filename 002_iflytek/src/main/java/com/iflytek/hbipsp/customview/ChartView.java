/*
 * Draws a two-line temperature chart inside a TextView: one polyline for daily highs, one for
 * lows, with a dot and a degree label at every point. setTemp stores both lists, updates the
 * highTemp and lowTemp extremes and requests a redraw. onDraw then derives column width from the
 * list size and vertical scale from those extremes. The TextView's own text is painted last, on
 * top of the chart.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iflytek.hbipsp.R;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends TextView {
	private Paint mPaint, mLinePaint, mPointPaint, mTextPaint;// 画笔
	private List<Integer> highTempList;// 高温list
	private List<Integer> lowTempList;// 低温list
	private int highTemp;// 最高温度
	/**
	 * Starts at 100 so that any low below 100 replaces it on the first pass. highTemp starts at 0
	 * and is only raised by values above 0.
	 */
	private int lowTemp = 100;// 最低温度
	/**
	 * Only half of this, integer 5, is used: it is added to every point's height, so the lowest
	 * value sits 5 scale steps above the bottom edge.
	 */
	private int offsetTemp = 10;// 温度偏差，使超过最大值后图不会紧贴屏幕底部
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingRight = 0;
	private float radius;// 温度点圆点半径
	private float textMarginTop;// 温度数值与点的间隔

	public ChartView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = getTextSize();
		Resources res = getResources();
		radius = res.getDimension(R.dimen.weather_point_radius);
		float strokeWidth = res.getDimension(R.dimen.weather_line_StrokeWidth);
		textMarginTop = res.getDimension(R.dimen.weather_text_margin_top);
		mLinePaint = new Paint();
		mLinePaint.setColor(0x88ffffff);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(strokeWidth);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mPointPaint = new Paint();
		mPointPaint.setAntiAlias(true);
		mPointPaint.setColor(0x88ffffff);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(0x88ffffff);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		mPaint = new Paint();
		mPaint.setColor(0x00000000);
	}

	public ChartView(Context context) {
		this(context, null);
	}

	/**
	 * Fills six highs and six lows and sends them through setTemp, so the extremes are computed
	 * the same way as for caller data.
	 */
	private void initData() {
		highTempList = new ArrayList<Integer>();
		highTempList.add(28);
		highTempList.add(29);
		highTempList.add(26);
		highTempList.add(29);
		highTempList.add(31);
		highTempList.add(29);
		lowTempList = new ArrayList<Integer>();
		lowTempList.add(20);
		lowTempList.add(20);
		lowTempList.add(21);
		lowTempList.add(22);
		lowTempList.add(21);
		lowTempList.add(22);

		setTemp(highTempList, lowTempList);
	}

	/**
	 * 设置温度
	 */
	public void setTemp(List<Integer> highTempList, List<Integer> lowTempList) {
		// If either list is null the call does nothing, not even a redraw. The extremes are
		// compared with their current values, so they keep the widest range seen over all calls.
		if (highTempList != null && lowTempList != null) {
			this.highTempList = highTempList;
			this.lowTempList = lowTempList;
			for (Integer temp : lowTempList) {
				if (temp < lowTemp)
					lowTemp = temp;
			}

			for (Integer temp : highTempList) {
				if (temp > highTemp)
					highTemp = temp;
			}
			invalidate();
		}
	}

	private void initPaintColor() {
		mLinePaint.setColor(0x88ffffff);
		mPointPaint.setColor(0x88ffffff);
		mTextPaint.setColor(0x88ffffff);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (highTempList == null || highTempList.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		// The loop below switches all paints to opaque white after its first pass. Resetting here
		// makes the first day's line, dots and labels translucent on every frame, not just the
		// first.
		initPaintColor();
		int width = getWidth();
		int height = getHeight();
		// Integer division: width 600 with six entries gives wStep 100, and the remainder is
		// dropped.
		int wStep = (width - paddingLeft - paddingRight)
				/ (highTempList.size());
		// With highs peaking at 31 and lows bottoming at 20, temp = 31 - 20 + 9 = 20. A height of
		// 400 gives hStep 20, so a high of 28 lands at 400 - (28 - 20 + 5) * 20 = 140, and the low
		// of 20 at 300.
		int temp = highTemp - lowTemp + (9);
		float hStep = height / (float) temp;
		mPaint.setStyle(Paint.Style.FILL);

		canvas.drawRect(paddingLeft, paddingTop, width - paddingRight, height
				- paddingBottom, mPaint);

		// The first point is centered in its column: wStep 100 puts it at x 50, then 150, 250 and
		// so on.
		float startX = paddingLeft + wStep / 2, hStopX, lStopX, hStartY, lStartY, hStopY = 0, lStopY = 0;
		// Each pass draws the segment from day i to day i+1 plus day i's dots and labels. The last
		// day is drawn after the loop with the final stop values.
		for (int i = 0; i < highTempList.size() - 1; i++) {
			hStartY = height
					- (highTempList.get(i) - lowTemp + offsetTemp / 2) * hStep;
			hStopY = height
					- (highTempList.get(i + 1) - lowTemp + offsetTemp / 2)
					* hStep;

			lStartY = height
					- (lowTempList.get(i) - lowTemp + offsetTemp / 2) * hStep;
			lStopY = height
					- (lowTempList.get(i + 1) - lowTemp + offsetTemp / 2)
					* hStep;
			hStopX = startX + wStep;
			lStopX = startX + wStep;
			canvas.drawLine(startX, hStartY, hStopX, hStopY, mLinePaint);
			canvas.drawLine(startX, lStartY, lStopX, lStopY, mLinePaint);
			
			mLinePaint.setColor(0xffffffff);
			canvas.drawCircle(startX, hStartY, radius, mPointPaint);
			canvas.drawCircle(startX, lStartY, radius, mPointPaint);
			canvas.drawText("\t" + String.valueOf(highTempList.get(i)) + "°",
					startX - 2, hStartY - textMarginTop, mTextPaint);
			canvas.drawText("\t" + String.valueOf(lowTempList.get(i)) + "°",
					startX - 2, lStartY - textMarginTop, mTextPaint);
			startX = hStopX;

			// From the second day onward every element is drawn in opaque white.
			mPointPaint.setColor(0xffffffff);
			mLinePaint.setColor(0xffffffff);
			mTextPaint.setColor(0xffffffff);
		}
		
		// With a single entry the loop never runs, so hStopY and lStopY keep their initial 0 and
		// the only point is drawn at the top edge.
		canvas.drawCircle(startX, hStopY, radius, mPointPaint);
		canvas.drawCircle(startX, lStopY, radius, mPointPaint);
		canvas.drawText("\t"
				+ String.valueOf(highTempList.get(highTempList.size() - 1))
				+ "°", startX, hStopY - textMarginTop, mTextPaint);
		// Indexes lowTempList with the high list's size, so lowTempList needs at least as many
		// entries as highTempList or get throws.
		canvas.drawText("\t"
				+ String.valueOf(lowTempList.get(highTempList.size() - 1))
				+ "°", startX, lStopY - textMarginTop, mTextPaint);

		// Called last so the TextView's own text is painted over the chart rather than under it.
		super.onDraw(canvas);
	}
}

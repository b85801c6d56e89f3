/*
 * Draws a faint full ring and, while spinning, a 60-degree arc that advances 10 degrees each
 * frame. spin and stopSpinning only set the flag and ask for a redraw. While the flag is set,
 * onDraw keeps the animation going by asking for the next animation frame, so no timer or thread
 * is used. onSizeChanged fits the ring into the largest square that is centred inside the padding.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度轮：spin() 后一段圆弧持续旋转，stopSpinning() 停止并隐去圆弧
 */
public class ProgressWheel extends View {

	/** 每帧转过的角度 */
	private static final int SPIN_SPEED = 10;
	/** 旋转圆弧的角度 */
	private static final int BAR_LENGTH = 60;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();

	private boolean isSpinning = false;
	private int progress = 0;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Stroke width is 3dp in pixels, for example 6px at density 2.
		float width = 3 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x33000000);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFF5588FF);
	}

	/**
	 * 开始旋转
	 */
	public void spin() {
		isSpinning = true;
		invalidate();
	}

	/**
	 * 停止旋转
	 */
	public void stopSpinning() {
		isSpinning = false;
		// Resetting progress makes the next spin start the arc at the top again.
		progress = 0;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds are inset by the stroke width so the stroke stays inside the square. For example,
		// w=100 and h=60 with no padding give size 60, left 20 and top 0.
		float inset = rimPaint.getStrokeWidth();
		float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
		circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
		if (isSpinning) {
			// drawArc counts 0 degrees at three o'clock, so progress-90 puts progress 0 at twelve
			// o'clock.
			canvas.drawArc(circleBounds, progress - 90, BAR_LENGTH, false, barPaint);
			// The modulo keeps progress in 0..350, stepping by 10.
			progress = (progress + SPIN_SPEED) % 360;
			postInvalidateOnAnimation();
		}
	}
}

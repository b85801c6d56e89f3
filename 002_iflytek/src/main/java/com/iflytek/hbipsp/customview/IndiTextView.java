/*
 * A Button that switches between a clickable state with a selector background and an unclickable
 * state with no background, and shows a completion label either with a count out of five or on its
 * own.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.iflytek.hbipsp.R;
import com.socks.library.KLog;

/**
 * 带提醒的TextView
 *
 */
public class IndiTextView extends Button {

    /**
     * %1$s formats the first argument as a string, so setTitle(3) yields 完成(3/5).
     */
    private String mStr = "完成(%1$s/5)";

    public IndiTextView(Context context) {
        this(context, null);
    }

    public IndiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so each instance starts clickable, focusable and
        // with the selector background.
        setClickable();
    }

    public void setUnClickable(){
        setClickable(false);
        // Clearing the background also removes the selector's pressed feedback.
        setBackgroundDrawable(null);
    }

    public void setClickable(){
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.btn_com_selector);
    }

    public void setTitle(int size){
        String s = String.format (mStr, size);
        KLog.w("kkkk" , "s=" + mStr);
        setText(s);

    }

    public void setComplete(){
        setText("完成");
    }
}

/*
 * One row of a transit route's step list. The constructors inflate line_step_item into the row
 * itself and cache its views. fillData then sets the step title, shows or hides the connector
 * lines above and below the icon, and picks a walking or bus icon from the step type. Callers
 * construct a row and call fillData once per step, passing false for a side whose connector should
 * not appear.
 */
package com.iflytek.hbipsp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.iflytek.hbipsp.R;

/**
 * 路线规划step条目
 */
public class LineStepItem extends LinearLayout {

    private Context mContext;

    private View mDividerTop;

    private ImageView mTypeImage;

    private View mDividerBottom;

    private TextView mTitleTv;

    public LineStepItem(Context context) {
        this(context, null);
    }

    public LineStepItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated views as children of the row, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.line_step_item, this);

        mDividerTop = findViewById(R.id.divider_top);
        mTypeImage = (ImageView) findViewById(R.id.type_image);
        mDividerBottom = findViewById(R.id.divider_bottom);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    /**
     * 填充内容
     *
     * @param title 标题
     */
    public void fillData(String title, TransitRouteLine.TransitStep.TransitRouteStepType type, boolean isShowTop, boolean isShowBottom) {
        mTitleTv.setText(title);

        if (isShowTop) {
            mDividerTop.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the layout, so hiding it does not shift the
            // icon or the title.
            mDividerTop.setVisibility(INVISIBLE);
        }

        if (isShowBottom) {
            mDividerBottom.setVisibility(VISIBLE);
        } else {
            mDividerBottom.setVisibility(INVISIBLE);
        }

        if (type == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
            //步行
            mTypeImage.setImageResource(R.drawable.line_step_walk);
        } else {
            // Every type other than walking, null included, falls through to the bus icon.
            mTypeImage.setImageResource(R.drawable.line_step_bus);
        }
    }
}

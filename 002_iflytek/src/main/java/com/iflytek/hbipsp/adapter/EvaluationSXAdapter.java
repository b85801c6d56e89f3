/*
 * Binds evaluation records to rows showing the evaluator's name, the time, a description and a
 * head image. DateUtils turns the time from yyyyMMddHHmmss into yyyy.MM.dd HH:mm. A blank
 * description is replaced by an entry of the list_evaluation string array, chosen by the
 * evaluation result. The head image is always the default round avatar.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.EvaluationItem;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;
import com.iflytek.oshall.utils.DateUtils;

import java.util.List;

public class EvaluationSXAdapter extends AdapterUtil<EvaluationItem> {

    private Context mContext;

    public EvaluationSXAdapter(Context mContext, List<EvaluationItem> list, int item_layout) {
        super(mContext, list, item_layout);
        this.mContext = mContext;
    }

    @Override
    public void convert(EvaluationItem data, ViewHoldUtil viewHold, int position) {
        ImageView head = viewHold.getView(R.id.item_evaluation_sx_head);
        TextView sxTV = viewHold.getView(R.id.item_evaluation_sx_tv);
        TextView timeTV = viewHold.getView(R.id.item_evaluation_time_tv);
        TextView infoTV = viewHold.getView(R.id.item_evaluation_info_tv);

        sxTV.setText(data.getEvaluateUserName());
        String time = DateUtils.getDate(data.getEvaluateTime(), "yyyyMMddHHmmss",
                "yyyy.MM.dd HH:mm");
        timeTV.setText(time);
        if (!StringUtils.isBlank(data.getEvaluateDes())) {
            infoTV.setText(data.getEvaluateDes());
        } else {
            // 无评价内容时按评价结果显示默认文字
            String[] list = mContext.getResources().getStringArray(R.array.list_evaluation);
            // Index 3, the fourth array entry, stays in place when the result is not a number.
            // Integer.parseInt also throws NumberFormatException for null, so a null result keeps
            // index 3 too.
            int index = 3;
            try {
                // A numeric result r maps to index r - 1, so "1" gives 0 and "4" gives 3.
                index = Integer.parseInt(data.getEvaluateResult()) - 1;
            } catch (NumberFormatException e) {

            }
            // An out-of-range index, such as -1 from "0" or any value past the array's length,
            // sets no text here.
            if (index >= 0 && index < list.length) {
                infoTV.setText(list[index]);
            }
        }

        // Passes the default head resource, the fixed argument 60 and two empty strings to
        // ImageUtil.loadRoundImg.
        ImageUtil.loadRoundImg(mContext, R.mipmap.def_head, 60, "", "", head);
    }
}

/*
 * Shows one exam score record that arrives in the launching Intent as a parcelable
 * MiddleExamScore. The student header fields fill text views, and the subject scores become the
 * rows of a ListView. getData runs after setContentView, because it writes into the layout's
 * views. It also fills myList before the adapter is built on that list. The list's height is then
 * fixed to the measured total of its rows, so every row shows at once. With no record, the score
 * view is hidden and the empty-result view is shown instead.
 */
package com.iflytek.hbipsp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.PEExamScoreAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.bean.MiddleExamScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体育成绩显示类
 *
 */
public class ExamScoreResultActivity extends BaseActivity {

    SmartCityApplication application;
    /**
     * Holds one map per list row, built by getData and handed to PEExamScoreAdapter. The only keys
     * set are "itemTitle" and "experiment_score_result_name".
     */
    private List<Map<String, String>> myList = new ArrayList<Map<String, String>>();

    @ViewInject(id = R.id.pe_score_result)
    private ScrollView peScoreLayout;
    @ViewInject(id = R.id.pe_no_score_result)
    private LinearLayout peNoScoreLayout;
    @ViewInject(id = R.id.pe_score_result_name)
    private TextView name;
    @ViewInject(id = R.id.pe_score_result_number)
    private TextView number;
    @ViewInject(id = R.id.pe_score_seat_number)
    private TextView seatNumber;
    @ViewInject(id = R.id.pe_score_result_school)
    private TextView school;
    @ViewInject(id = R.id.pe_score_result_linearlayout)
    private LinearLayout linearLayout;
    @ViewInject(id = R.id.pe_score_result_totalscore)
    private TextView totalscore;
    private TextView experimentScoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_score_peresult);
        application = (SmartCityApplication) getApplication();
        ListView list = (ListView) findViewById(R.id.MyLsitView);
        experimentScoreName = (TextView) findViewById(R.id.experiment_score_result_name);
        // Must run before the adapter is created, because the adapter is given myList and the
        // height below is measured from its rows.
        getData();
        PEExamScoreAdapter adapter = new PEExamScoreAdapter(
                ExamScoreResultActivity.this, myList);
        list.setAdapter(adapter);
        // Called after setAdapter because the method reads the adapter back from the list; with no
        // adapter it returns and leaves the height unchanged.
        setListViewHeightBasedOnChildren(list);
        list.setFocusable(false);
    }

    @ViewInject(id = R.id.exam_btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout btnBack;

    private int arrayCount;


    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        int len = listAdapter.getCount();
        // listAdapter.getCount()返回数据项的数目
        for (int i = 0; i < len; i++) {
            // 计算子项View 的宽高
            View listitem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 passes unspecified specs in both dimensions, so each freshly
            // created row reports its own natural height.
            listitem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listitem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. Example: three rows of 100 px
        // with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 获取体育成绩数据
     */
    private void getData() {
        MiddleExamScore middleExamScore = getIntent().getParcelableExtra(
                "MiddleExamScore");

        // A missing extra leads to the else branch, which shows the no-score view.
        if (null != middleExamScore && !middleExamScore.equals("")) {
            // When the application value "token" equals "2", linearLayout is hidden; the remaining
            // header fields are still filled below.
            if (application.getString("token").equals("2")) {
                linearLayout.setVisibility(View.GONE);

            }
            name.setText(middleExamScore.getName());
            number.setText(middleExamScore.getId());
            seatNumber.setText(middleExamScore.getZw());
            school.setText(middleExamScore.getTo());
            totalscore.setText(middleExamScore.getRn());
            // value and itemValue are parallel arrays: index k in both refers to the same subject,
            // so reordering one requires reordering the other.
            String[] value = {middleExamScore.getCn(), middleExamScore.getMt(),
                    middleExamScore.getEn(), middleExamScore.getPl(),
                    middleExamScore.getHs(), middleExamScore.getPs(),
                    middleExamScore.getCm(), middleExamScore.getSp(),
                    middleExamScore.getEp(), middleExamScore.getCa()};
            String[] itemValue = {"语文", "数学", "英语", "政治", "历史", "物理", "化学",
                    "体育", "实验", "加分"};
            // The loop runs one step past the subject count. i == 0 adds a header row that has a
            // title but no value. Each later i uses index i − 1, so i = 3 yields 英语 paired with
            // getEn().
            for (int i = 0; i < itemValue.length + 1; i++) {
                Map<String, String> map = new HashMap<String, String>();
                if (i == 0) {
                    map.put("itemTitle", "科目成绩");// 标题
                } else {
                    map.put("itemTitle", itemValue[i - 1]);
                    map.put("experiment_score_result_name", value[i - 1]);// 值；
                }
                myList.add(map);
            }
        } else {
            peScoreLayout.setVisibility(View.GONE);
            peNoScoreLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Bound to btnBack through its ViewInject annotation; only that view's id closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_btnBack:
                this.finish();
                break;

            default:
                break;
        }
    }
}

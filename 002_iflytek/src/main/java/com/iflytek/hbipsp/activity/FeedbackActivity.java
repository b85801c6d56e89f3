/*
 * Collects a feedback text and up to five picked images, then sends them to a web service through
 * VolleyUtil. Edits to the text enable or disable the submit button, and taps on the image grid
 * open either a picker or a large-image viewer; the result from either one replaces the selected
 * path list and resizes the grid. With no images, submit sends the text at once. With images, each
 * compressed image is uploaded as its own request, and handleMessage gathers the returned ids
 * until their count equals the number of selected paths, then sends the text with the ids joined
 * by commas. The back key and the back button both go through a confirmation popup before the page
 * finishes.
 */
package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.AddImageAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.hbipsp.customview.GrapeGridview;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.KeyBordUtils;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity implements Handler.Callback {

    /**
     * Holds the application, which supplies the userId and userPhone values read when the feedback
     * request is built.
     */
    private SmartCityApplication application;
    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back; // 返回
    @ViewInject(id = R.id.feedback_issue_content)
    private EditText contentEditText; // 反馈内容输入框
    @ViewInject(id = R.id.feedback_submit, listenerName = "onClick", methodName = "onClick")
    private TextView submit; // 提交按钮
    /**
     * Built with this activity as its callback and passed to VolleyUtil; replies reach
     * handleMessage, which tells them apart by the request code given to init.
     */
    private Handler mHandler;
    private ExitPopupwindow exitLoginDialog; // 退出确认窗口

    @ViewInject(id = R.id.image_text)
    public TextView imageText;
    private String width, height; //屏幕宽高
    private VolleyUtil mVolleyUtil;
    /**
     * Server ids from successful image uploads, in the order they arrive; the list is cleared at
     * the start of each submission that has images.
     */
    private List<String> imageIdList = new ArrayList<String>();
    /**
     * Set true once submitToWeb reaches the last image, and read together with imageIsSucessFlag
     * to decide whether an upload error toast is shown.
     */
    private boolean imageIsFinishFlag = false;//图片全部上传完成
    private boolean imageIsSucessFlag = true;//图片上传成功标志
    private ImageUtil imageUtil;
    @ViewInject(id = R.id.gridview_add)
    private GrapeGridview mGridView;
    private AddImageAdapter mAddImageAdapter;
    /**
     * onActivityResult accepts this request code and also DELETEIMAGE (0), which is the code used
     * when BigImageActivity is opened.
     */
    private final int ADDIMAGE = 1;
    /**
     * The adapter is given this same list instance, so a change here followed by
     * notifyDataSetChanged redraws the grid; its size also chooses picker or viewer, sets the
     * counter text and defines when all uploads are done.
     */
    private ArrayList<String> mPathImageList = new ArrayList<String>();//选中的图片地址
    private ArrayList<String> mUrlImageList = new ArrayList<String>();//选中的图片地址
    private static final int DELETEIMAGE = 0;
    private String mOutputSize = "130x98";//输出图片尺寸
    private int imgcount = 0;
    private boolean isCkeck = false;//是不是原图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        application = (SmartCityApplication) getApplication();
        // Must be created before VolleyUtil, which takes it in its constructor.
        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);
        imageUtil = new ImageUtil();
        // 初始化view
        initView();
        initImageGridView();
        // Stays disabled until the text watcher sees non-blank content.
        submit.setEnabled(false);
        txtChangeListener();
    }

    public void txtChangeListener() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as blank: "   " becomes
                // "" and the button stays disabled.
                String questionContent = contentEditText.getText().toString().trim();
                if (StringUtils.isNotBlank(questionContent)) {
                    submit.setBackgroundResource(R.drawable.btn_selector);
                    submit.setEnabled(true);
                } else {
                    submit.setBackgroundResource(R.drawable.bg_login_btn_unable);
                    submit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // 延时500毫秒显示软键盘
        final Timer timer = new Timer();
        // The timer cancels itself in its first run, so this one-shot task does not keep the timer
        // thread alive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) contentEditText
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(contentEditText, 0);
            }
        }, 500);
        // Two filters apply to every edit: one from KeyBordUtils that filters emoji, and one that
        // caps the length at 500.
        contentEditText.setFilters(new InputFilter[]{KeyBordUtils.filterSystemKeybordEmoji(), KeyBordUtils.filterEditTextLength(this, 500, null)});
    }


    private void initImageGridView() {
        mGridView = (GrapeGridview) findViewById(R.id.gridview_add);
        mAddImageAdapter = new AddImageAdapter(this, mPathImageList);
        mGridView.setAdapter(mAddImageAdapter);
        // Sizing the grid here also sets the counter to "0/5" before any image is chosen.
        setListViewHeightBasedOnChildren(mGridView);
        mAddImageAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker opens when the list is empty, or when fewer than five images are
                // chosen and the tap is at the position just after the last image. With 3 images,
                // position 3 opens the picker and position 1 opens the viewer. With 5 images,
                // every tap opens the viewer.
                if (mPathImageList.size() == 0 || (mPathImageList.size() < 5 && position == mPathImageList.size())) { //添加图片
                    Intent intent = new Intent(FeedbackActivity.this, CameraFilmActivity.class);
                    intent.putExtra("mode", 1);//多选
                    // The current selection goes to the picker, so the list it sends back is the
                    // full new selection, not just the additions.
                    intent.putStringArrayListExtra("addimagelist", mPathImageList);//传出已选中的图片url
                    startActivityForResult(intent, ADDIMAGE);

                } else {
                    Intent intent = new Intent(FeedbackActivity.this, BigImageActivity.class);
                    intent.putStringArrayListExtra("addimagelist", mPathImageList);
                    // The viewer's page number counts from 1, so position 0 opens page 1.
                    intent.putExtra("currentpage", position + 1);
                    startActivityForResult(intent, 0);
                }

            }

        });
    }

    /**
     * 根据子项设置GridView的宽度和列数，并更新图片数量提示
     *
     * @param mListView
     */
    public void setListViewHeightBasedOnChildren(GrapeGridview mListView) {

        ListAdapter mListAdapter = mListView.getAdapter();
        if (mListAdapter == null) {
            return;
        }

        int totalWitdh = 0;
        // Each item is measured with unspecified specs (0, 0) to get its natural width, and the
        // widths are summed.
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            View listItem = mListAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalWitdh += listItem.getMeasuredWidth();
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // The width is the item widths plus one gap between each pair of items. For example, 3
        // items of 100px with 10px spacing give 300 + 10 × 2 = 320.
        params.width = totalWitdh + mListView.getHorizontalSpacing() * (mListAdapter.getCount() - 1);

        // One column per item keeps every image in a single row.
        mListView.setNumColumns(mListAdapter.getCount());
        mListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mListView.setLayoutParams(params);

        // The counter is hidden at five or more images; otherwise it shows the count over five, so
        // 2 images show "2/5".
        if (mPathImageList.size() >= 5) {
            imageText.setVisibility(View.GONE);
        } else {
            String imagesize = String.format("%s/5", mPathImageList.size());
            imageText.setText(imagesize);
            imageText.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                // The keyboard is hidden before the exit confirmation is shown.
                InputMethodManager inputManager = (InputMethodManager) contentEditText
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        contentEditText.getWindowToken(), 0);
                // If the popup is already showing, a second tap does not stack another one on top.
                if (exitLoginDialog != null && exitLoginDialog.isShowing()) {
                    break;
                }
                exitLoginDialog = new ExitPopupwindow("确定退出？", "取消", "确定",
                        FeedbackActivity.this, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onReturn();
                        exitLoginDialog.dismiss();
                    }
                });

                // A freshly inflated copy of the layout is used only as the anchor for
                // showAtLocation, with centre gravity and no offset.
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.activity_feedback, null);
                exitLoginDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;
            case R.id.feedback_submit: // 提交按钮
                String questionContent = contentEditText.getText().toString().trim();
                // The button is already disabled for blank text, but this check on the trimmed
                // text still guards the submit path.
                if (TextUtils.isEmpty(questionContent)) {
                    BaseToast.showToastNotRepeat(FeedbackActivity.this, "请输入反馈内容",
                            2000);
                    return;
                }

                submitToWeb();
                break;
            default:
                break;
        }
    }

    private void submitToWeb() {
        // With no images, the feedback is sent straight away with an empty id string.
        if (mPathImageList.size() == 0) {
            String questionContent = contentEditText.getText().toString().trim();
            submitFeedBack(questionContent, "");
        } else {
            // Per-submission state is reset so that ids and failures from an earlier attempt are
            // not counted again.
            imageIdList.clear();
            imageIsSucessFlag = true;
            imageIsFinishFlag = false;
            // The loop reads index i from this array for each index of mPathImageList, so it
            // relies on one entry per path, in the same order.
            JSONArray mJsonArray = imageUtil.compressPicture(mPathImageList);
            for (int i = 0; i < mPathImageList.size(); i++) {
                if (i == mPathImageList.size() - 1) {
                    imageIsFinishFlag = true;
                }
                try {
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);
                    JSONArray jsonArray = new JSONArray();
                    // Each image goes into its own one-element array, so every upload request
                    // carries exactly one image.
                    jsonArray.put(0, jsonObject);
                    submitFeedBackImage(jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 提交反馈内容到web
         */
    private void submitFeedBack(String questionContent, String imageIds) {
        AccountDao accountDao = new AccountDao(getApplicationContext());
        // The account is looked up by the userId stored in the application; its names fill
        // createUserName.
        Account bean = accountDao.getAccountByUserId(application.getString("userId"));
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        // Literal "<script>" substrings are removed from the content before it is sent.
        activityDadataMap.put("questionContent", questionContent.replaceAll("<script>", ""));
        activityDadataMap.put("createUserId", application.getString("userId"));
        // createUserName uses the nickname first, falls back to the login name, and is left out
        // when both are blank.
        if (StringUtils.isNotBlank(bean.getNickName())) {
            activityDadataMap.put("createUserName", bean.getNickName());
        } else if (StringUtils.isNotBlank(bean.getLoginName())) {
            activityDadataMap.put("createUserName", bean.getLoginName());
        }
        activityDadataMap.put("phone", application.getString("userPhone"));
        activityDadataMap.put("imgIds", imageIds);
        // CommUtil.requestData builds the final request parameters from the fixed identifier
        // string and the data map.
        Map<String, String> map = CommUtil.requestData(false, "6f173a771d8f449db1acc8b875e10ba1", activityDadataMap,
                getApplicationContext());
        // Code 12328 is matched by the submit branch in handleMessage; the message text is the
        // progress prompt.
        mVolleyUtil.init("", map, 12328, 1, true, false, "正在提交信息，请稍后...");
    }

    /* 上传反馈图片到web
     */
    private void submitFeedBackImage(String jsonObject) {
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("imageJson", jsonObject);
        Map<String, String> map = CommUtil.requestData(false, "2a28b56528f249e1bfd82223fbe4bf20", activityDadataMap,
                getApplicationContext());
        // Code 12339 is matched by the upload branch in handleMessage; this call differs from
        // submitFeedBack only in the code, the service identifier and the sixth flag.
        mVolleyUtil.init("", map, 12339, 1, true, true, "正在提交信息，请稍后...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDIMAGE || requestCode == DELETEIMAGE) {
                // Both lists are replaced outright by the returned selection rather than added to.
                mPathImageList.clear();
                mUrlImageList.clear();
                ArrayList<String> tempArr = data.getStringArrayListExtra("selectedImage");// path
                mPathImageList.addAll(tempArr);
                mUrlImageList.addAll(tempArr);
                imgcount = 0;
                // The result's "isClick" extra is stored in isCkeck, and defaults to false when
                // the extra is absent.
                isCkeck = data.getBooleanExtra("isClick", false);
                // The grid is resized before the adapter refreshes, so the width and column count
                // match the new list.
                setListViewHeightBasedOnChildren(mGridView);
                mAddImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A reply whose code equals the cancelled code is dropped, and the marker is reset to -1
        // so that only this one reply is ignored.
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
            mVolleyUtil.setmCancelWhat(-1);
        } else {
            SoapResult result = (SoapResult) msg.obj;
            switch (msg.what) {
                case 12328: // 提交反馈
                    if (result.isFlag()) {
                        BaseToast.showToastNotRepeat(FeedbackActivity.this, "反馈成功", 2000);
                        onReturn();
                    } else {
                        BaseToast.showToastNotRepeat(FeedbackActivity.this, result.getErrorName(), 2000);
                    }
                    break;
                case 12339: // 上传图片
                    if (result.isFlag()) {
                        // Quote characters are removed from the returned data before it is stored
                        // as an id.
                        imageIdList.add(result.getData().replaceAll("\"", ""));
                        // The final submission fires only when the count of ids equals the number
                        // of selected images. With 3 images, the third successful reply triggers
                        // it, with ids joined in the order they arrived, for example "a,b,c".
                        if (imageIdList.size() == mPathImageList.size()) {
                            String questionContent = contentEditText.getText().toString().trim();
                            StringBuilder imageIds = new StringBuilder();
                            for (int i = 0; i < imageIdList.size(); i++) {
                                imageIds.append(imageIdList.get(i));
                                if (i != imageIdList.size() - 1) {
                                    imageIds.append(",");
                                }
                            }
                            submitFeedBack(questionContent, imageIds.toString());
                        }
                    } else {
                        // After one failed upload, the success flag stays false for the rest of
                        // this submission.
                        imageIsSucessFlag = false;
                    }
                    // The error toast appears only after the last upload has been issued and at
                    // least one failure has been recorded.
                    if (imageIsFinishFlag && !imageIsSucessFlag) {
                        BaseToast.showToastNotRepeat(FeedbackActivity.this, result.getErrorName(), 2000);
                    }
                    break;
            }
        }
        // Returning false means the Handler's own handleMessage also runs after this callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        // VolleyUtil's dismiss is called before the activity is torn down by super.onDestroy.
        if (mVolleyUtil != null)
            mVolleyUtil.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key follows the same path as the back button; returning true consumes the key
        // so the activity does not close directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager inputManager = (InputMethodManager) contentEditText
                    .getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    contentEditText.getWindowToken(), 0);
            // A new popup is built only when none is showing, so repeated back presses do not
            // stack popups.
            if (exitLoginDialog == null || !exitLoginDialog.isShowing()) {
                exitLoginDialog = new ExitPopupwindow("确定退出？", "取消", "确定",
                        FeedbackActivity.this, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        onReturn();
                        exitLoginDialog.dismiss();
                    }
                });
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.activity_feedback, null);
                exitLoginDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭当前页面
     */
    private void onReturn() {
        // Called both by the confirm button of the exit popup and after a successful feedback
        // submission.
        finish();
    }
}

/*
 * Collects a user report made of a title, text content, a type picked from a grid, an optional map
 * location and up to five photos, then sends it to a server. Photos are uploaded one per request,
 * and each reply's id is stored in imageIdList. handleMessage starts the next upload until
 * imageIdList matches mPathImageList, and then sends the report. Photo picking, photo viewing and
 * location picking run in other activities, whose results come back through onActivityResult. The
 * back button and the back key both ask for confirmation in an ExitPopupwindow before the activity
 * finishes.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.AddImageAdapter;
import com.iflytek.hbipsp.adapter.ReportTypeAdapter;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.customview.ExitPopupwindow;
import com.iflytek.hbipsp.customview.GrapeGridview;
import com.iflytek.hbipsp.customview.LoadingDialog;
import com.iflytek.hbipsp.customview.MyGridView;
import com.iflytek.hbipsp.dao.AccountDao;
import com.iflytek.hbipsp.dao.BreakNewsTypeDao;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.hbipsp.domain.BreakNewsType;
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

/**
 * Acts as the Handler.Callback for its own mHandler, so the replies from mVolleyUtil's requests
 * arrive in handleMessage on the main thread.
 */
public class MyReportActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(id = R.id.back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;

    @ViewInject(id = R.id.feedback_submit, listenerName = "onClick", methodName = "onClick")
    private TextView submit;

    @ViewInject(id = R.id.feedback_issue_title)
    private EditText titleEditText;

    @ViewInject(id = R.id.feedback_issue_content)
    private EditText contentEditText;

    @ViewInject(id = R.id.image_text)
    public TextView imageText;
    /**
     * Shared by the back button and the back key, which both check isShowing so a second tap does
     * not stack another popup.
     */
    private ExitPopupwindow exitLoginDialog;

    /**
     * 定位点的Label
     */
    @ViewInject(id = R.id.event_location_detail)
    private TextView mLocationTV;

    /**
     * 随手拍的类型
     */
    @ViewInject(id = R.id.report_type_gv)
    private MyGridView mRPTypeGV;

    /**
     * 随手拍类型的Adapter
     */
    private ReportTypeAdapter mRPAdapter;

    /**
     * 定位点的Rl
     */
    @ViewInject(id = R.id.event_location_rl, listenerName = "onClick", methodName = "onClick")
    private RelativeLayout mReportLocationRL;

    /**
     * List of Photograph
     */
    @ViewInject(id = R.id.gridview_add)
    private GrapeGridview mGridView;

    /**
     * Adapter for addImage
     */
    private AddImageAdapter mAddImageAdapter;

    /**
     * Built in onCreate with this activity as callback and passed into mVolleyUtil, so it must
     * exist before mVolleyUtil is constructed.
     */
    private Handler mHandler;

    private VolleyUtil mVolleyUtil;

    private SmartCityApplication application;

    private Account account;

    private AccountDao accountDao;

    private ImageUtil imageUtil;

    private LoadingDialog pDialog;

    /**
     * Request code for the photo picker; DELETEIMAGE is the code for the viewer, and
     * onActivityResult handles both the same way.
     */
    private final int ADDIMAGE = 1;

    /**
     * Server ids of photos already uploaded, in the same order as mPathImageList; its size is the
     * index of the next photo to upload.
     */
    private List<String> imageIdList = new ArrayList<String>();

    /**
     * Reset to true before each upload and set to false when an upload reply fails; only then does
     * the error toast show.
     */
    private boolean imageIsSucessFlag = true;

    private static final int DELETEIMAGE = 0;

    /**
     * Local paths of the chosen photos, at most five, shared with mAddImageAdapter, which draws
     * from this same list.
     */
    private ArrayList<String> mPathImageList = new ArrayList<String>();

    /**
     * Location of longitude
     */
    private double longitude;

    /**
     * Location of latitude
     */
    private double latitude;

    /**
     * 定位点的地址
     */
    private String address = "";

    /**
     * 新增定位返回的地区码
     */
    private String countryCode = "";

    /**
     * 新增定位返回的地区码
     */
    private String townCode = "";

    /**
     * 新增定位返回的地区码
     */
    private String communityCode = "";

    /**
     * 随手拍类型列表
     */
    private List<BreakNewsType> mBreadkList;

    /**
     * 当前选中ReportType
     */
    private BreakNewsType mCurrentType;


    /**
     * Loads the signed-in account by the "userId" value kept in the application, then wires up the
     * handler, inputs and grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        application = (SmartCityApplication) getApplication();
        accountDao = new AccountDao(this);
        account = accountDao.getAccountByUserId(application.getString("userId"));

        mHandler = new Handler(this);
        mVolleyUtil = new VolleyUtil(this, mHandler);

        imageUtil = new ImageUtil();

        // The content field gets an emoji filter and a length filter built with a limit of 500.
        contentEditText.setFilters(new InputFilter[]{KeyBordUtils.filterSystemKeybordEmoji(), KeyBordUtils.filterEditTextLength(this, 500, null)});

        initView();
        initImageGridView();
        initReportType();

    }

    private void initView() {

        // Shows the keyboard on the title field after 500 ms, and the view may not be ready to
        // take input any sooner. Cancelling the timer inside run stops its thread after this
        // single firing.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) titleEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(titleEditText, 0);
            }
        }, 500);

        // Created here once and reused by every submitToWeb and by handleMessage, which dismiss
        // it.
        pDialog = new LoadingDialog(this, "正在提交");
    }

    /**
     * Initial the add ImageGrideview
     */
    private void initImageGridView() {
        mGridView = (GrapeGridview)findViewById(R.id.gridview_add);
        // The adapter holds mPathImageList itself, so clearing and refilling that list followed by
        // notifyDataSetChanged updates the grid.
        mAddImageAdapter = new AddImageAdapter(this, mPathImageList);

        mGridView.setAdapter(mAddImageAdapter);

        // Resizes the grid for the current photo count before the first draw.
        setListViewHeightBasedOnChildren(mGridView);
        mAddImageAdapter.notifyDataSetChanged();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap on an empty list opens the picker; with fewer than five photos, so does
                // a tap on the slot just past the last photo. Example: with 3 photos, position 3
                // opens the picker and positions 0 to 2 open the viewer; with 5 photos every tap
                // opens the viewer.
                if (mPathImageList.size() == 0 || (mPathImageList.size() < 5 && position == mPathImageList.size())) {
                    Intent intent = new Intent(MyReportActivity.this, CameraFilmActivity.class);
                    // The current paths go along so the picker starts from the existing selection
                    // and returns the full list.
                    intent.putExtra("mode", 1);
                    intent.putStringArrayListExtra("addimagelist", mPathImageList);
                    startActivityForResult(intent, ADDIMAGE);

                } else {
                    Intent intent = new Intent(MyReportActivity.this, BigImageActivity.class);
                    intent.putStringArrayListExtra("addimagelist", mPathImageList);
                    // The viewer gets a 1-based page, so position 0 is page 1.
                    intent.putExtra("currentpage", (position + 1));
                    startActivityForResult(intent, DELETEIMAGE);

                }
            }
        });

    }

    /**
     * Lays the grid out as one row: the column count equals the item count and the width is the
     * sum of the items' measured widths plus the gaps between them. Example: 3 items 100 px wide
     * with 10 px spacing give 300 + 10 × 2 = 320 px.
     */
    public void setListViewHeightBasedOnChildren(GrapeGridview listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = (ListAdapter)listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalWitdh = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh item view, used here only for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // Measure specs of 0 are UNSPECIFIED, so each item reports its natural size.
            listItem.measure(0, 0);// 计算子项View的宽高
            totalWitdh += listItem.getMeasuredWidth();// 统计所有子项的总宽度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = totalWitdh + listView.getHorizontalSpacing() * (listAdapter.getCount() - 1);

        listView.setNumColumns(listAdapter.getCount());

        listView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        listView.setLayoutParams(params);

        // The "n/5" counter is shown while fewer than 5 images are selected. For example, 2
        // images show "2/5".
        if (mPathImageList.size() >= 5) {
            imageText.setVisibility(View.GONE);

        } else {
            String imagesize = String.format("%s/5", String.valueOf(mPathImageList.size()));
            imageText.setText(imagesize);
            imageText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Bound to the back, submit and location views through the ViewInject listener attributes, and
     * dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                InputMethodManager inputManager = (InputMethodManager) titleEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first so it does not cover the confirmation popup.
                inputManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);

                if (exitLoginDialog != null && exitLoginDialog.isShowing()) {
                    return;
                }
                exitLoginDialog = new ExitPopupwindow("确定退出？", "取消", "确定", this, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onReturn();
                        exitLoginDialog.dismiss();
                    }
                });

                // The inflated layout only serves as the parent passed to showAtLocation, which
                // centers the popup.
                View contentView = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
                exitLoginDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                break;

            case R.id.feedback_submit:

                // Checks run in order (title, title characters, address label, content, content
                // characters, type), and the first one that fails shows a toast and stops the
                // submit.
                String title = titleEditText.getText().toString().trim();

                if (TextUtils.isEmpty(title)) {
                    BaseToast.showToastNotRepeat(this, "请输入标题", 2000);
                    return;
                }

                if (!CommUtil.vertifyInput(title)) {
                    BaseToast.showToastNotRepeat(this, getString(R.string.toast_nickname_input), 2000);
                    return;
                }

                // The check reads the label text rather than the address field, so any non-empty
                // label text passes.
                String eventAddress =  mLocationTV.getText().toString().trim();

                if (TextUtils.isEmpty(eventAddress)) {
                    BaseToast.showToastNotRepeat(this, "请选择地址", 2000);
                    return;
                }

                String questionContent = contentEditText.getText().toString().trim();

                if (TextUtils.isEmpty(questionContent)) {
                    BaseToast.showToastNotRepeat(this, "请输入随手拍内容", 2000);
                    return;
                }

                if (!CommUtil.StringFilter(questionContent)) {
                    BaseToast.showToastNotRepeat(this, "随手拍内容不允许输入特殊字符", 2000);
                    return;
                }

                if (mCurrentType == null) {
                    BaseToast.showToastNotRepeat(this, "请选择一种随手拍分类", 2000);
                    return;
                }

                submitToWeb();
                break;

            case R.id.event_location_rl:
                // 跳转到地图选点界面

                Intent intent = new Intent(this, ReportPointOnMapActivity.class);
                // onActivityResult matches request code 12310 to read back the chosen address and
                // coordinates.
                startActivityForResult(intent, 12310);

                break;

            default:
                break;
        }

    }

    /**
     * Runs the upload chain again for each reply: while some photos have no server id, it uploads
     * the photo at index imageIdList.size(). Example: with 3 photos it uploads indexes 0, 1 and 2,
     * one per call, and the fourth call sends the report. With no photos it sends at once.
     */
    private void submitToWeb() {

        // The isShow check keeps the repeated calls during the chain from showing the dialog
        // again.
        if (pDialog != null && !pDialog.isShow()) {
            pDialog.show();
        }

        if (mPathImageList.size() == imageIdList.size()) {
            submitFeedBack();

        } else {
            imageIsSucessFlag = true;
            String path = mPathImageList.get(imageIdList.size());
            submitSigleImage(path);
        }
    }

    private void submitSigleImage(String path) {

        Map<String, String> activityDadataMap = new HashMap<String, String>();
        // Sends the image as the string made by ImageUtil.bitmapToString together with its local
        // path as the file name.
        activityDadataMap.put("imgContent", ImageUtil.bitmapToString(path));
        activityDadataMap.put("fileName", path);
        Log.d("dev->imgContent:",ImageUtil.bitmapToString(path));
        Log.d("dev->fileName:",path);
        Map<String, String> map = CommUtil.requestData(false, "292473b8d4b248108328c7bdd15c8920", activityDadataMap, getApplicationContext());
        // handleMessage treats what 12339 as this upload's reply.
        mVolleyUtil.init("", map, 12339, 1, false, false, "正在提交信息，请稍后...");
    }

    private void submitFeedBack() {

        // Loads the account again at submit time rather than using the field set in onCreate.
        AccountDao accountDao = new AccountDao(getApplicationContext());
        Account account = accountDao.getAccountByUserId(application.getString("userId"));

        String imageIds = "";
        if (imageIdList.size() == 0) {
            imageIds = "";

        } else {
            imageIds = getImageIds();

        }
        Map<String, String> activityDadataMap = new HashMap<String, String>();
        activityDadataMap.put("appCode", "IPSPXY");
        activityDadataMap.put("menuAlias", "COMMU_BROKE");
        activityDadataMap.put("title", titleEditText.getText().toString().trim());
        // mCurrentType is non-null here because onClick refuses to submit without a type.
        activityDadataMap.put("type", mCurrentType.getValue());
        activityDadataMap.put("brokeUser", account.getUserId());
        // The second if/else below sets the final value: the nickname when it is not blank,
        // otherwise the login name.
        if (StringUtils.isNotBlank(account.getNickName())) {
            activityDadataMap.put("brokeUsername", account.getNickName());

        } else if (StringUtils.isNotBlank(account.getLoginName())) {
            activityDadataMap.put("brokeUsername", account.getLoginName());
        }
        if (StringUtils.isBlank(account.getNickName())) {
            activityDadataMap.put("brokeUsername", account.getLoginName());

        } else {
            activityDadataMap.put("brokeUsername", account.getNickName());
        }

        activityDadataMap.put("content", contentEditText.getText().toString().trim());
        activityDadataMap.put("sourceType", "APP");
        activityDadataMap.put("brokeNewsPics", imageIds);
        // Both coordinates are 0.0 until a location result sets them, because they are double
        // fields that are never given a starting value.
        activityDadataMap.put("longitude", String.valueOf(longitude));
        activityDadataMap.put("latitude", String.valueOf(latitude));
        activityDadataMap.put("address", address);
        activityDadataMap.put("countryCode", countryCode);
        activityDadataMap.put("townCode", townCode);
        activityDadataMap.put("communityCode", communityCode);

        Map<String, String> paramMap = new HashMap<String, String>();
        // The whole report goes as a single JSON string under the key "brokeNews" rather than as
        // separate parameters.
        paramMap.put("brokeNews", new Gson().toJson(activityDadataMap));

        Log.d("dev->brokeNews:", new Gson().toJson(activityDadataMap));

        Map<String, String> map = CommUtil.requestData(false, "e2ebf09461e74be28b3eaa4757316f31", paramMap, getApplicationContext());
        // handleMessage treats what 12328 as the reply to this submit.
        mVolleyUtil.init("", map, 12328, 1, false, false, "正在提交信息，请稍后...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the previous photos and location stay as they were.
        if (resultCode == RESULT_OK) {

            if (requestCode == ADDIMAGE || requestCode == DELETEIMAGE) {
                // Both the picker and the viewer return the complete selection in "selectedImage",
                // so the list is replaced rather than appended to.
                mPathImageList.clear();
                ArrayList<String> list = data.getStringArrayListExtra("selectedImage");

                mPathImageList.addAll(list);
                // Resizing comes first so the grid has the new column count and width when the
                // adapter refreshes.
                setListViewHeightBasedOnChildren(mGridView);
                mAddImageAdapter.notifyDataSetChanged();

            } else if (requestCode == 12310) {
                address = data.getStringExtra("address");

                // The three area codes are updated only when all three are non-blank; otherwise
                // the earlier values, possibly empty, are kept.
                if(StringUtils.isNotBlank(data.getStringExtra("communityCode")) && StringUtils.isNotBlank(data.getStringExtra("townCode")) &StringUtils.isNotBlank(data.getStringExtra("countryCode"))) {
                    countryCode = data.getStringExtra("countryCode");
                    townCode = data.getStringExtra("townCode");
                    communityCode = data.getStringExtra("communityCode");
                }

                // With no address, fixed default coordinates are used and the label shows
                // placeholder text.
                if (StringUtils.isBlank(address)) {
                    // 未返回地址时使用默认坐标
                    latitude = 27.80653;
                    longitude = 114.95104;

                    mLocationTV.setText("选填");

                } else {
                    // The same defaults apply if the result carries no coordinate extras.
                    latitude = data.getDoubleExtra("latitude", 27.80653);
                    longitude = data.getDoubleExtra("longitude", 114.95104);
                    mLocationTV.setText(address);
                }

            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == message.what) {
            mVolleyUtil.setmCancelWhat(-1);

        } else {
            SoapResult result = (SoapResult) message.obj;

            switch (message.what) {
                case 12328:
                    // On success the activity returns RESULT_OK to its caller and closes itself.
                    if (result.isFlag()) {
                        BaseToast.showToastNotRepeat(this, "您的随手拍内容已提交，管理员将会尽快答复", 2000);

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        onReturn();

                    } else {
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }

                    // The dialog closes whether the submit succeeded or failed.
                    if (pDialog != null && pDialog.isShow()) {
                        pDialog.dismiss();
                    }

                    break;

                case 12339:
                    if (result.isFlag() && StringUtils.isNotBlank(result.getData())) {
                        // Double quotes are removed from the returned id, so "\"abc\"" is stored
                        // as abc. Calling submitToWeb then uploads the next photo or sends the
                        // report.
                        imageIdList.add(result.getData().replaceAll("\"", ""));
                        submitToWeb();

                    } else {
                        imageIsSucessFlag = false;
                        // Clearing the ids means the next submit uploads every photo again,
                        // starting from index 0.
                        imageIdList.clear();
                        // No submit follows a failed upload, so the "正在提交" dialog closes here.
                        pDialog.dismiss();
                    }

                    if (!imageIsSucessFlag) {
                        BaseToast.showToastNotRepeat(this, result.getErrorName(), 2000);
                    }
                    break;

                default:
                    break;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Joins the ids with commas and no trailing comma, for example [a, b, c] gives "a,b,c" and a
     * single id gives no comma.
     */
    private String getImageIds() {
        StringBuilder imageIds = new StringBuilder();

        for (int i = 0; i < imageIdList.size(); i++) {
            imageIds.append(imageIdList.get(i));

            if (i != imageIdList.size() - 1) {
                imageIds.append(",");
            }
        }
        return imageIds.toString();
    }


    /**
     * 查询随手拍类型，并显示
     */
    private void initReportType() {
        BreakNewsTypeDao typeDao = new BreakNewsTypeDao(this);

        // A null list from the DAO is replaced by an empty one, so the adapter and the click
        // handler always have a list to read.
        mBreadkList = typeDao.getTypeList() == null ? new ArrayList<BreakNewsType>() : typeDao.getTypeList();

        mRPAdapter = new ReportTypeAdapter(this, mBreadkList);

        mRPTypeGV.setAdapter(mRPAdapter);
        mRPTypeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Restyles every child on each tap, so only the tapped item is highlighted, and
                // stores its type in mCurrentType for the submit check.
                int count = parent.getCount();

                Log.d("devuser", "position = " + position);

                for (int i = 0; i < count; i++) {
                    // getChildAt indexes the children currently on screen, with positions matching
                    // only while the whole grid is visible.
                    TextView rpTv = (TextView) parent.getChildAt(i).findViewById(R.id.item_report_type_tv);

                    if (i == position) {
                        rpTv.setTextColor(getResources().getColor(R.color.white));
                        rpTv.setBackgroundResource(R.drawable.report_type_item_bg_select);

                        mCurrentType = mBreadkList.get(position);

                    } else {
                        rpTv.setTextColor(getResources().getColor(R.color.comm_black));
                        rpTv.setBackgroundResource(R.drawable.report_type_item_bg);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Lets mVolleyUtil tear down its own UI before the activity is destroyed.
        if (mVolleyUtil != null) {
            mVolleyUtil.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode,@NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            InputMethodManager inputManager = (InputMethodManager) titleEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);

            if (exitLoginDialog != null && exitLoginDialog.isShowing()) {
                return true;
            }
            exitLoginDialog = new ExitPopupwindow("确定退出？", "取消", "确定", this, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onReturn();
                    exitLoginDialog.dismiss();
                }
            });

            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
            exitLoginDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent( event);
    }

    /**
     * Used by the popup's confirm button and by a successful submit; finishing after setResult
     * delivers that result to the caller.
     */
    private void onReturn() {
        finish();
    }

}

/*
 * Search screen that shows saved search history while the field is blank and paged remote results
 * once a search runs. Editing the field only switches between the history panel and the result
 * list. A search from the button, a history tap or speechSearch saves the key, resets paging and
 * asks DataLogic for page 1 of 20 with request code 266. Replies arrive on the activity's Handler
 * in handleMessage, which parses the JSON and lets setData remove repeated names and replace or
 * extend mTransList. Pull gestures reuse mCurrentSText, currentPageNo and isComplete, so these
 * three must be reset together on each new search.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.ApartmentTransAdapter;
import com.iflytek.hbipsp.adapter.SearchAdapter;
import com.iflytek.hbipsp.dao.AreaDao;
import com.iflytek.hbipsp.domain.SearchResultVo;
import com.iflytek.hbipsp.domain.TransItemAll;
import com.iflytek.hbipsp.domain.TransationItem;
import com.iflytek.hbipsp.logic.DataLogic;
import com.iflytek.hbipsp.logic.SearchLogic;
import com.iflytek.hbipsp.util.SoapResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Handler.Callback lets the Handler built in initDate deliver DataLogic replies to
 * handleMessage here. The ViewInject listenerName attributes route four views' clicks to onClick.
 */
public class SearchActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    @ViewInject(id = R.id.search_et)
    private EditText mSearchET;

    @ViewInject(id=R.id.mine_search_list)
    private ListView mMineSListView;

    @ViewInject(id = R.id.search_mine_tv, listenerName = "onClick", methodName = "onClick")
    private TextView mSearchMinTv;

    @ViewInject(id = R.id.search_before_layout)
    private LinearLayout mSearchBeforeLL;

    @ViewInject(id = R.id.search_result_list)
    private PullToRefreshListView mSearchListView;

    @ViewInject(id = R.id.txt_search_history_service_clear, listenerName = "onClick", methodName = "onClick")
    private TextView txt_search_history_service_clear;

    @ViewInject(id = R.id.no_data_tv)
    private TextView mNoData;

    @ViewInject(id = R.id.btnBack, listenerName = "onClick", methodName = "onClick")
    private LinearLayout back;

    @ViewInject(id = R.id.search_imgbtn, listenerName = "onClick", methodName = "onClick")
    private FrameLayout mSearchBtn;

    private SearchLogic mLogic;
    private Context activity;

    private ApartmentTransAdapter mSearchResultAdapter;
    private SearchAdapter mMineSAdapter;

    /**
     * Last key passed to search(); it stays null until the first search and is what both pull
     * directions query.
     */
    private String mCurrentSText;

    /**
     * One-based page of the latest request: pull-up raises it before sending, and handleMessage
     * lowers it again when that request fails.
     */
    private int currentPageNo = 1;

    private DataLogic mDataLogic;
    private Handler mHandler;
    private SearchResultVo mResultVo;
    /**
     * The one list instance handed to mSearchResultAdapter; it is cleared and filled in place,
     * then passed to setData again.
     */
    private List<TransationItem> mTransList;

    private TransItemAll mTransItemAll;

    /**
     * Becomes true once a page returns fewer than 20 rows or none; after that pull-up sends no
     * request and only ends the refresh animation.
     */
    private boolean isComplete = false;

    private AreaDao mDictDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initDate builds the history list and its adapter; initView then builds the result list
        // and adapter that the text watcher and click handlers use.
        initDate();
        initView();
    }

    /**
     * History rows from SearchLogic.getHistory, reloaded after every save and after a clear.
     */
    private List searchList;

    private void initDate() {
        activity = this;
        mHandler = new Handler(this);
        mDataLogic = new DataLogic(activity, mHandler);

        mLogic = new SearchLogic(activity);
        mDictDao = new AreaDao(activity);

        /** 历史记录 **/
        searchList = mLogic.getHistory(activity);
        mMineSAdapter = new SearchAdapter(activity, searchList, R.mipmap.home_statistics_02);
        mMineSListView.setAdapter(mMineSAdapter);

        // With no history, the clear link and history label are hidden and the no-data text is
        // shown; the text watcher repeats this rule when the field is emptied.
        if(searchList.isEmpty()){
            txt_search_history_service_clear.setVisibility(View.GONE);    //清空
            mSearchMinTv.setVisibility(View.GONE);  //历史记录
            mNoData.setVisibility(View.VISIBLE);
        }else {
            txt_search_history_service_clear.setVisibility(View.VISIBLE);
            mSearchMinTv.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        }
    }


    private void initView() {

        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = s.toString();
                // isBlank treats whitespace-only text as empty, so a field of spaces brings the
                // history back and empties the shown results, while mCurrentSText keeps the last
                // key.
                if (StringUtils.isBlank(searchContent)) {
                    mSearchBeforeLL.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.GONE);

                    if(searchList.isEmpty()){
                        txt_search_history_service_clear.setVisibility(View.GONE);    //清空
                        mSearchMinTv.setVisibility(View.GONE);  //历史记录
                        mNoData.setVisibility(View.VISIBLE);
                    }else {
                        txt_search_history_service_clear.setVisibility(View.VISIBLE);
                        mSearchMinTv.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }
                    if(mTransList != null){
                        mTransList.clear();
                        mSearchResultAdapter.setData(mTransList);
                    }
                } else {
                    // Non-blank text only swaps the panels; no request goes out until search()
                    // runs.
                    mSearchBeforeLL.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // 初始化上拉下拉
        mSearchListView.setMode(PullToRefreshBase.Mode.BOTH);
        mSearchListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mSearchListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mSearchListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");

        mSearchListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mSearchListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mSearchListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");

        mTransList = new ArrayList<TransationItem>();
        mSearchResultAdapter = new ApartmentTransAdapter(this, mTransList, 0);
        mSearchListView.setAdapter(mSearchResultAdapter);
        // The result list starts invisible and is shown on typing or when a reply has rows.
        mSearchListView.setVisibility(View.INVISIBLE);


        mSearchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh reloads page 1 for mCurrentSText, the last submitted search, not for
                // whatever is typed now. Paging starts over.
                currentPageNo = 1;
                isComplete = false;
                // The county code is read from AreaDao on every request, and page number and page
                // size are sent as strings.
                mDataLogic.getDataWithProgress(266,
                        "53212098d1224c62a639aa621e9f3151", false,mDictDao.getCurrentCounty().getDm(), mCurrentSText,
                        String.valueOf(currentPageNo), String.valueOf(20));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 1 returned 20 rows, so isComplete stays false and this asks for
                // page 2; if page 2 returns 7 rows, setData sets isComplete and later pull-ups
                // send nothing.
                if(!isComplete){
                    currentPageNo++;
                    mDataLogic.getDataWithProgress(266,
                            "53212098d1224c62a639aa621e9f3151", false,mDictDao.getCurrentCounty().getDm(), mCurrentSText,
                            String.valueOf(currentPageNo), String.valueOf(20));
                }else{
                    // Message -1 matches no case in handleMessage, but that method still calls
                    // onRefreshComplete, which ends the pull animation.
                    mHandler.sendEmptyMessage(-1);
                }
            }

        });

        // 点击事件
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into mTransList, so this relies on the adapter's
                // ids being row positions; negative ids are skipped.
                if (id >= 0) {
                    int mChoosePos = (int) id;
                    Intent it = new Intent(SearchActivity.this, TransactionNoticeActivity.class);
                    it.putExtra("title", mTransList.get(mChoosePos).getSxmc());
                    it.putExtra("id", mTransList.get(mChoosePos).getItemId());
                    it.putExtra("type", mTransList.get(mChoosePos).getNfsjsb());
                    it.putExtra("state", mTransList.get(mChoosePos).getStatus());
                    it.putExtra("version", mTransList.get(mChoosePos).getVersion());
                    startActivity(it);
                }
            }
        });

        /** 点击历史记录 **/
        mMineSListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Old results are cleared first so they do not show while the chosen history key
                // loads; setText also fires the text watcher, which shows the result list.
                if (mTransList != null) {
                    mTransList.clear();
                }
                mSearchResultAdapter.setData(mTransList);

                mSearchET.setText(searchList.get(position).toString());
                mSearchET.setSelection(searchList.get(position).toString().length());
                search();

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 返回  **/
            case R.id.btnBack:
                onBackPressed();
                break;
            /**清空历史记录**/
            case R.id.txt_search_history_service_clear:
                // After clearing the store, the history is reloaded and a new adapter is set so
                // the list shows the emptied history.
                mLogic.cleanHistory(activity);
                txt_search_history_service_clear.setVisibility(View.GONE);    //清空
                searchList = mLogic.getHistory(activity);
                mMineSAdapter = new SearchAdapter(activity, searchList, R.mipmap.home_statistics_02);
                mMineSListView.setAdapter(mMineSAdapter);
                mNoData.setVisibility(View.VISIBLE);
                break;
            /** 搜索 **/
            case R.id.search_imgbtn:
                search();
                break;
            default:
                break;
        }
    }

    // 搜索
    private void search() {
        // The key is trimmed; a blank key only shows a toast and leaves state and history
        // unchanged.
        String searchKey = mSearchET.getText().toString().trim();
        Log.d("xxcai", "searchKey = " + searchKey);
        if (StringUtils.isBlank(searchKey)) {
            Toast.makeText(activity, getString(R.string.toast_search_forbid_null), Toast.LENGTH_SHORT).show();
        } else {
            /** 将查询的内容存入数据库 **/
            mLogic.save(activity, searchKey);

            // Paging state is reset here so later pull gestures continue this search from page 1.
            mCurrentSText = searchKey;
            isComplete = false;
            currentPageNo = 1;
            Log.d("xxcai", "getValue = " + mDictDao.getCurrentCounty().getDm());
            mDataLogic.getDataWithProgress(266,
                    "53212098d1224c62a639aa621e9f3151", false,
                    mDictDao.getCurrentCounty().getDm(), searchKey, "1", "20");
            searchList = mLogic.getHistory(activity);
            mMineSAdapter.setData(searchList);
        }
    }

    // 接口返回
    @Override
    public boolean handleMessage(Message msg) {
        // The refresh animation is ended for every message, whether the reply succeeded, failed or
        // is the -1 sent by pull-up.
        mSearchListView.onRefreshComplete();
        SoapResult result = (SoapResult) msg.obj;
        switch (msg.what) {
            case 266:
                if (result.isFlag()) {
                    // later pages are appended to the current list
                    if (currentPageNo == 1) {
                        mTransList.clear();
                    }
                    JsonParser parser = new JsonParser();
                    // The payload is a JSON string value that holds the real JSON document;
                    // getAsString unwraps that text, and Gson maps it to TransItemAll.
                    String j_data = parser.parse(result.getData()).getAsString();
                    mTransItemAll = new Gson().fromJson(j_data, TransItemAll.class);
                    setData();
                } else {
                    // A failed page undoes the pull-up increment, so the next pull asks for the
                    // same page again. Example: page 3 fails, currentPageNo goes back to 2, and
                    // the next pull requests 3 again. A failed page 1 stays at 1.
                    if (currentPageNo > 1) {
                        currentPageNo--;
                    }
                    BaseToast.showToastNotRepeat(this, result.getErrorName(), Toast.LENGTH_SHORT);
                }
                break;
        }
        return false;
    }

    // 设置数据
    private void setData() {
        // A null or empty row list goes to the else branch and ends paging.
        if (mTransItemAll != null && mTransItemAll.getRows() != null && mTransItemAll.getRows().size() != 0) {
            mSearchListView.setVisibility(View.VISIBLE);
            mSearchBeforeLL.setVisibility(View.INVISIBLE);
            List<TransationItem> transationItems = new ArrayList<TransationItem>();
            List<String> keyList = new ArrayList<String>();
            for (TransationItem item : mTransItemAll.getRows()) {
                // Rows with blank names are dropped. keyList is rebuilt on each call, so a name
                // repeated within one page is kept once, but the same name on a later page is
                // appended again.
                if (StringUtils.isNotBlank(item.getSxmc()) && !keyList.contains(item.getSxmc())) {
                    keyList.add(item.getSxmc());
                    transationItems.add(item);
                }
            }
            // The page size sent is 20, and the count here is taken before filtering, so rows
            // dropped for repeated or blank names do not mark the search complete.
            if (mTransItemAll.getRows().size() < 20) {
                isComplete = true;
                Log.d("xxcai", "list.size() = " + transationItems.size());
            }
            // Page 1 replaces the list and later pages extend it.
            if (currentPageNo == 1) {
                mTransList.clear();
            }
            mTransList.addAll(transationItems);
            mSearchResultAdapter.setData(mTransList);
        } else {
            // After a failed page 1, handleMessage has already cleared mTransList, so the list
            // shows empty. On a later page, the rows already loaded stay.
            Toast.makeText(this, getString(R.string.toast_search_no_data), Toast.LENGTH_SHORT).show();
            isComplete = true;
            mSearchResultAdapter.setData(mTransList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataLogic = null;
    }

    /**
     * Takes text from outside the field, such as recognized speech, and runs it as a typed search;
     * blank text is ignored.
     */
    public void speechSearch(String result) {
        if(!StringUtils.isBlank(result)){
            mSearchET.setText(result);
            mSearchET.setSelection(result.length());
            search();
        }
    }
}

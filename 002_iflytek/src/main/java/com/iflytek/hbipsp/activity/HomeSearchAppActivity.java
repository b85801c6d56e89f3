/*
 * Searches locally stored service configurations as the user types, and keeps a short list of
 * recent searches that led to opening a result. getData runs first and splits the semicolon-joined
 * string saved under "history_app" into historyContentList, which initView then shows as clickable
 * chips. Each text change reaches afterTextChanged, which queries ServiceConfigDao and shows one
 * of three panels: the result list, the history panel or the no-result panel. Tapping a result
 * moves the current text to the front of the history and opens the item through FrameUtil. onPause
 * writes the history back as a single string.
 */
package com.iflytek.hbipsp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.adapter.HomeSearchAppListAdapter;
import com.iflytek.hbipsp.dao.ServiceConfigDao;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.util.FrameUtil;
import com.iflytek.hbipsp.util.PFUtils;
import com.iflytek.hbipsp.view.HomeSearchHistoryItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.activity_home_search_app)
public class HomeSearchAppActivity extends Activity{
    private FrameUtil frameUtil;

    @ViewInject(R.id.image_search_delete)
    private ImageView imageSearchDelete;

    @ViewInject(R.id.layout_home_search_app)
    private AutoLinearLayout layoutHomeSearch;

    @ViewInject(R.id.edit_search_content)
    private EditText editSearchContent;

    @ViewInject(R.id.layout_search_app_history)
    private AutoLinearLayout layoutSearchAppHistory;

    @ViewInject(R.id.container_home_search_app_history)
    private AutoLinearLayout containerHomeSearchAppHistory;

    @ViewInject(R.id.layout_search_app_no_result)
    private AutoLinearLayout layoutSearchAppNoResult;

    @ViewInject(R.id.layout_home_search_app_result)
    private ListView layoutSearchAppResult;

    @ViewInject(R.id.txt_search_history_app_clear)
    private TextView txt_search_history_app_clear;

    /**
     * Null only between getData and initView; once initView has run it is non-null and ordered
     * newest first, and later code calls methods on it without a null check.
     */
    private LinkedList<String> historyContentList= null;
    /**
     * Holds the latest search results. It is null when the adapter is built, and each non-blank
     * text change replaces it. Item clicks index into it by position, so it must be the same list
     * last given to the adapter through replaceAll.
     */
    private List<ServiceConfig> ServiceConfigList = null;
    private HomeSearchAppListAdapter appListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the @ViewInject fields, which stay null until then.
        ViewUtils.inject(this);
        frameUtil = new FrameUtil(this);
        // getData must precede initView, because initView decides whether to show history by
        // checking whether getData filled the list.
        getData();
        initView();
    }

    /**
     * 获取数据
     */
    private void getData() {
        String history = PFUtils.getStringValue(this, "history_app", "");
        if(StringUtils.isNotBlank(history)){
           // Arrays.asList returns a fixed-size list, so it is copied into a LinkedList to allow
           // the addFirst and remove calls in updateHistoryListView; for example "bus;water"
           // becomes [bus, water].
           historyContentList =  new LinkedList<String>(Arrays.asList(history.split(";")));
        }
    }

    private void initView() {
        if(historyContentList!=null){
            layoutSearchAppHistory.setVisibility(View.VISIBLE);
            showSearchHistoryItem();
        }else{
            // With no saved history the panel is still shown, only the clear button is hidden, and
            // an empty list is created so later code can use it.
            layoutSearchAppHistory.setVisibility(View.VISIBLE);
            txt_search_history_app_clear.setVisibility(View.GONE);
            historyContentList = new LinkedList<String>();
        }
        editSearchContent.setHint(getString(R.string.tip_search_app));
        editSearchContent.addTextChangedListener(textChangeListener);//添加监听事件
        appListAdapter = new HomeSearchAppListAdapter(this, ServiceConfigList);
        layoutSearchAppResult.setAdapter(appListAdapter);
        layoutSearchAppResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The history records the text typed in the editor, not the name of the tapped
                // item.
                String key = editSearchContent.getText().toString();
                if(StringUtils.isNotBlank(key)){
                    updateHistoryListView(key);
                }
                ServiceConfig ServiceConfig = ServiceConfigList.get(position);
                frameUtil.startActivityByServiceConfig(ServiceConfig);
            }
        });
    }

    /**
     * 显示历史条目
     */
    private void showSearchHistoryItem() {
        // Blank entries are skipped. Tapping a chip puts its text into the editor, which fires
        // textChangeListener and so runs a search for that text.
        for (String item : historyContentList) {
            if(StringUtils.isNotBlank(item)){
                HomeSearchHistoryItem historyItem = new HomeSearchHistoryItem(this, item);
                historyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSearchContent.setText(((TextView) v.findViewById(R.id.txt_item_home_search)).getText().toString());
                        // Puts the cursor after the inserted text.
                        editSearchContent.setSelection(editSearchContent.getText().length());
                    }
                });
                containerHomeSearchAppHistory.addView(historyItem);
            }
        }
    }

    @OnClick({R.id.txt_search_history_app_clear, R.id.txt_search_title_right, R.id.image_search_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_search_history_app_clear:
                layoutSearchAppHistory.setVisibility(View.VISIBLE);
                txt_search_history_app_clear.setVisibility(View.GONE);
                // Clears the chips, the stored value and the in-memory list together; with the
                // list empty, onPause then writes nothing.
                containerHomeSearchAppHistory.removeAllViews();
                PFUtils.remove(this,"history_app");
                historyContentList.clear();
                break;
            case R.id.txt_search_title_right:
                finish();
                break;
            case R.id.image_search_delete:
                // Only acts when the editor holds non-whitespace text. setText("") itself triggers
                // the watcher's blank branch, and the block below then sets the history layout
                // again when history exists.
                if(StringUtils.isNotBlank(editSearchContent.getText().toString().trim())){
                    editSearchContent.setText("");
                    if(historyContentList.size()>0){
                        containerHomeSearchAppHistory.removeAllViews();
                        showSearchHistoryItem();
                        layoutHomeSearch.setVisibility(View.GONE);
                        layoutSearchAppHistory.setVisibility(View.VISIBLE);
                        layoutSearchAppNoResult.setVisibility(View.GONE);
                        imageSearchDelete.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新历史记录
     * @param text
     */
    private void updateHistoryListView(String text){
        // Moves the text to the front without duplicates and caps the list at five. For example,
        // [a,b,c,d,e] with "f" becomes [f,a,b,c,d], and with "c" it becomes [c,a,b,d,e].
        if(historyContentList.contains(text)){
            historyContentList.remove(text);
        }
        historyContentList.addFirst(text);
        if(historyContentList.size()>5){
            // size()-1 is an int, so this removes by index (the oldest entry), not by value.
            historyContentList.remove(historyContentList.size()-1);
        }
    }

    /**
     * 获取服务数据
     * @param content
     */
    private List<ServiceConfig> getAppList(String content){
        // Builds a new DAO for each query and returns whatever it finds for the content; callers
        // treat null and empty alike.
        ServiceConfigDao appsDao = new ServiceConfigDao(this);
        List<ServiceConfig> appList = appsDao.getServiceConfigListBySearchContent(content);
        return appList;
    }

    /**
     * 文本更改监听事件
     */
    TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes input that is only whitespace count as blank, so it shows history
            // rather than running a search.
            String key = s.toString().trim();
            if(StringUtils.isNotBlank(key)){//输入信息 隐藏历史记录布局 显示搜索结果布局
                imageSearchDelete.setVisibility(View.VISIBLE);
                ServiceConfigList = getAppList(key);
                if(ServiceConfigList!=null&&ServiceConfigList.size()>0){
                    layoutHomeSearch.setVisibility(View.VISIBLE);
                    layoutSearchAppHistory.setVisibility(View.GONE);
                    layoutSearchAppNoResult.setVisibility(View.GONE);
                    appListAdapter.replaceAll(ServiceConfigList);
                }else{
                    layoutHomeSearch.setVisibility(View.GONE);
                    layoutSearchAppHistory.setVisibility(View.GONE);
                    layoutSearchAppNoResult.setVisibility(View.VISIBLE);
                }
            }else{
                imageSearchDelete.setVisibility(View.GONE);
                // Rebuilds the chips from the list, since a result click may have reordered it.
                containerHomeSearchAppHistory.removeAllViews();
                showSearchHistoryItem();
                layoutHomeSearch.setVisibility(View.GONE);
                layoutSearchAppHistory.setVisibility(View.VISIBLE);
                if(historyContentList.size()>0){
                    txt_search_history_app_clear.setVisibility(View.VISIBLE);
                }else{
                    txt_search_history_app_clear.setVisibility(View.GONE);
                }
                layoutSearchAppNoResult.setVisibility(View.GONE);
            }

        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Writes only non-empty history. After a clear, the stored key was already removed, so
        // nothing stale is written back.
        if(!historyContentList.isEmpty()){
            PFUtils.putStringValue(this, "history_app", getSearchHistoryStr());
        }
    }

    /**
     * 获取历史记录
     */
    private String getSearchHistoryStr(){
        // Joins the non-blank entries with ";" and drops the trailing separator, the reverse of
        // getData's split: [f,a] gives "f;a;" and then "f;a".
        StringBuffer sb = new StringBuffer();
        for (String str : historyContentList) {
            if(StringUtils.isNotBlank(str)){
                sb.append(str).append(";");
            }
        }
        String str = sb.toString();
        return str.substring(0,str.length()-1);
    }
}

/*
 * Shows the paged results of a school-district query for the grade and address passed in the
 * launching intent. getSchoolResult sends the query for the current page through VolleyUtil,
 * passing what code 4097. handleMessage handles the reply under that same code: it fills or
 * extends schoolList and switches between the list and the status view. Pull-down goes back to
 * page 1, and pull-up asks for the next page until a short page marks the end. The inner adapter
 * reads schoolList directly, and changeNumToTxtShow writes the total count in Chinese numerals.
 */
package com.iflytek.hbipsp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.CustomDataStatusView;
import com.iflytek.hbipsp.domain.bean.SchoolDIstrictBean;
import com.iflytek.hbipsp.domain.bean.SchoolSearchBean;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入学咨询学区查询result页
 */
public class SchoolDistrictResultActivity extends BaseActivity implements
		Handler.Callback, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Each annotation gives the layout id of its view and names onClick as the method to call;
	 * onClick acts only on the back button.
	 */
	@ViewInject(id = R.id.school_btnBack, listenerName = "onClick", methodName = "onClick")
	private LinearLayout school_btnBack;
	@ViewInject(id = R.id.school_result_num, listenerName = "onClick", methodName = "onClick")
	private TextView school_result_num;
	@ViewInject(id = R.id.school_message_listview, listenerName = "onClick", methodName = "onClick")
	private PullToRefreshListView school_message_listview;
	@ViewInject(id = R.id.cdsv_data, listenerName = "onClick", methodName = "onClick")
	private CustomDataStatusView cdsv_data;

	private SchoolResultAdapter adapter;
	private VolleyUtil mVolleyUtil;
	private Handler handler;
	/**
	 * Rows shown by the adapter; cleared when page 1 is loaded and appended to for later pages.
	 */
	private List<SchoolDIstrictBean> schoolList;
	private String grade, address;
	/**
	 * The page number goes up by one on each pull-up and goes back to 1 on pull-down; pageSize is
	 * also used to tell whether the last page has been reached.
	 */
	private int pageSize = 10, currentPageNo = 1;
	/**
	 * isLoadingAll set to true stops pull-up from asking for more pages.
	 */
	private boolean isLoadingAll = false, isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_district_result);
		// The activity itself is the handler callback, so replies from mVolleyUtil arrive in
		// handleMessage.
		handler = new Handler(this);
		mVolleyUtil = new VolleyUtil(this, handler);
		schoolList = new ArrayList<SchoolDIstrictBean>();
		grade = getIntent().getStringExtra("grade");
		address = getIntent().getStringExtra("address");
		// Loads the first page at once; tapping the status view later repeats the request for the
		// current page, for example after a network error.
		getSchoolResult();
		cdsv_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSchoolResult();
			}
		});
	}

	/**
	 * 初始化listview
	 * */
	private void initListView() {
		adapter = new SchoolResultAdapter(this);
		school_message_listview.setAdapter(adapter);
		// BOTH turns on pull-down (reload from page 1) and pull-up (next page), which go to the
		// two OnRefreshListener2 methods.
		school_message_listview.setMode(PullToRefreshBase.Mode.BOTH);
		school_message_listview.setOnRefreshListener(this);

	}

	/**
	 * 获取学区查询结果
	 */
	public void getSchoolResult() {
		// XD and DZ carry the grade and address from the intent; the paging values are sent as
		// strings inside one JSON object under the key params.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("XD", grade);
		dataMap.put("DZ", address);
		dataMap.put("pageSize", Integer.toString(pageSize));
		dataMap.put("currentPageNo", Integer.toString(currentPageNo));
		Map<String, String> paramMap = new HashMap<String, String>();
		Log.d("dev->学区params", new Gson().toJson(dataMap));
		paramMap.put("params", new Gson().toJson(dataMap));
		Map<String, String> map = CommUtil.requestData(false,
				"aa285c0f55e2414ab844d18a64449faa", paramMap,
				getApplicationContext());
		// 4097 is the what code that handleMessage matches for this reply.
		mVolleyUtil.init("", map, 4097,
				1, true, false, "正在查询...");
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A reply whose what equals the stored cancel code is dropped, and that code is reset to
		// -1.
		if (mVolleyUtil != null && mVolleyUtil.getmCancelWhat() == msg.what) {
			mVolleyUtil.setmCancelWhat(-1);
		} else {
			// Stops the pull indicator for every message that gets this far, including the empty
			// message 5 sent from onPullUpToRefresh.
			school_message_listview.onRefreshComplete();
			SoapResult result = (SoapResult) msg.obj;
			switch (msg.what) {
			case 4097:
				if (result.isFlag()) {
					// The texts "null" and "[]" are treated like blank data and lead to the
					// no-data view.
					if (StringUtils.isNotBlank(result.getData())
							&& !"null".equals(result.getData())
							&& !"[]".equals(result.getData())) {

						SchoolSearchBean schoolSearchBean = new Gson().fromJson(
								result.getData(),
								(new TypeToken<SchoolSearchBean>() {
								}).getType());
						List<SchoolDIstrictBean> lists=schoolSearchBean.getRows();
						int totalNum=schoolSearchBean.getTotal();
						if (lists.size() > 0) {

							// 判断数据是否加载完毕，当前页的数量没有达到pageSize时则加载完毕
							if (lists.size() < this.pageSize) {
								this.isLoadingAll = true;
							} else {
								this.isLoadingAll = false;
							}
							// Page 1 replaces the list, so a pull-down refresh does not duplicate
							// rows.
							if (currentPageNo == 1) {
								schoolList.clear();
							}
							for (SchoolDIstrictBean type : lists) {
								schoolList.add(type);
							}
							cdsv_data.setVisibility(View.GONE);
							school_message_listview.setVisibility(View.VISIBLE);
							school_result_num.setVisibility(View.VISIBLE);
							// The count shown is the total reported by the server, not the number
							// of rows loaded so far.
							changeNumToTxtShow(totalNum);
							// The adapter is bound once and refreshed for later pages. It reads
							// schoolList directly rather than keeping its own copy.
							if (adapter == null) {
								initListView();
							} else {
								adapter.notifyDataSetChanged();
							}
						} else if (currentPageNo != 1) {
							this.isLoadingAll = true;
						} else {
							// An empty first page shows the status view with whatever text and
							// image it last held.
							cdsv_data.setVisibility(View.VISIBLE);
							school_message_listview.setVisibility(View.GONE);
							school_result_num.setVisibility(View.GONE);
						}

					} else {
						cdsv_data.setVisibility(View.VISIBLE);
						school_message_listview.setVisibility(View.GONE);
						school_result_num.setVisibility(View.GONE);
						cdsv_data.setTextViewText("暂无数据");
						cdsv_data.setImageViewResource(R.drawable.no_data);
					}
				} else {
					cdsv_data.setVisibility(View.VISIBLE);
					school_message_listview.setVisibility(View.GONE);
					school_result_num.setVisibility(View.GONE);
					// Error code 100004 gets the no-network message; every other failure gets the
					// generic error.
					if ("100004".equals(result.getErrorCode())) {
						cdsv_data.setTextViewText("世界上最遥远的距离就是没有网络~");
						cdsv_data.setImageViewResource(R.drawable.no_network);
					} else {
						cdsv_data.setTextViewText("出错了");
						cdsv_data.setImageViewResource(R.drawable.search_data_error);
					}

				}
				break;

			default:
				break;
			}
		}

		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * listview适配器
	 */
	public class SchoolResultAdapter extends BaseAdapter {
		private Context contxt;

		public SchoolResultAdapter(Context context) {
			contxt = context;
		}

		@Override
		public int getCount() {
			// The count follows the shared schoolList, so notifyDataSetChanged is enough after
			// rows are added.
			return schoolList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(contxt).inflate(
					R.layout.activity_school_district_result_list_item, null);
			TextView school_dyxx = (TextView) view
					.findViewById(R.id.result_dyxx);
			school_dyxx.setText(schoolList.get(position).getXXMC());
			TextView txt_xq_dk = (TextView) view.findViewById(R.id.txt_xq_dk);
			TextView school_xqfw = (TextView) view
					.findViewById(R.id.result_xqfw);
			// Only the label is fixed text; the school name and the range text come from the row
			// at position.
			txt_xq_dk.setText("学区范围");
			school_xqfw.setText(schoolList.get(position).getXQFWMS());
			return view;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting isLoadingAll lets pull-up work again after a refresh that had reached the end.
		isFirst = true;
		this.currentPageNo = 1;
		this.isLoadingAll = false;
		getSchoolResult();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isFirst = false;
		if (!this.isLoadingAll) {
			this.currentPageNo++;
			getSchoolResult();
		} else {
			// Message 5 has no case in handleMessage, so it only triggers onRefreshComplete there
			// (unless 5 equals the cancel code) and closes the pull-up indicator when there is
			// nothing to load.
			handler.sendEmptyMessage(5);
			BaseToast.showToastNotRepeat(SchoolDistrictResultActivity.this,
					"没有更多数据了~", 2000);
		}
	}

	/**
	 * 将数字转换为中文汉字显示
	 * */
	public void changeNumToTxtShow(int num) {
		// Indexes 0 to 9 hold the digits one to nine and ten.
		String[] chineseNum = { "一", "二", "三", "四", "五", "六", "七", "八", "九",
				"十" };
		// num must be at least 1 here, since chineseNum[num - 1] counts from 0; for example 7
		// gives chineseNum[6], seven.
		if (num <= 10) {
			school_result_num.setText("找到" + chineseNum[num - 1] + "个结果");
			// Two is written in its counting form for the count of 2.
			if (num == 2) {
				school_result_num.setText("找到两个结果");
			}
		} else if (num > 10 && num < 100) {
			String shiNum = "", geNum = "";
			// A tens digit of 1 adds nothing, so 14 becomes ten-four rather than one-ten-four.
			switch (num / 10) {
			case 1:
				break;
			case 2:
				shiNum = chineseNum[1];
				break;

			case 3:
				shiNum = chineseNum[2];
				break;
			case 4:
				shiNum = chineseNum[3];
				break;
			case 5:
				shiNum = chineseNum[4];
				break;
			case 6:
				shiNum = chineseNum[5];
				break;
			case 7:
				shiNum = chineseNum[6];
				break;
			case 8:
				shiNum = chineseNum[7];
				break;
			case 9:
				shiNum = chineseNum[8];
				break;
			default:
				break;
			}
			// The units part always starts with ten; for example 35 gives three plus ten-five, and
			// 20 gives two plus ten.
			switch (num % 10) {
			case 0:
				geNum = chineseNum[9];
				break;
			case 1:
				geNum = chineseNum[9] + chineseNum[0];
				break;
			case 2:
				geNum = chineseNum[9] + chineseNum[1];
				break;
			case 3:
				geNum = chineseNum[9] + chineseNum[2];
				break;
			case 4:
				geNum = chineseNum[9] + chineseNum[3];
				break;
			case 5:
				geNum = chineseNum[9] + chineseNum[4];
				break;
			case 6:
				geNum = chineseNum[9] + chineseNum[5];
				break;
			case 7:
				geNum = chineseNum[9] + chineseNum[6];
				break;
			case 8:
				geNum = chineseNum[9] + chineseNum[7];
				break;
			case 9:
				geNum = chineseNum[9] + chineseNum[8];
				break;
			default:
				break;
			}
			school_result_num.setText("找到" + shiNum + geNum + "个结果");
		} else if (num >= 100 && num < 1000) {
			// Index 10 is hundred and index 11 is zero, used to mark an empty tens or units place.
			String[] txtNum = { "一", "二", "三", "四", "五", "六", "七", "八", "九",
					"十", "百", "零" };
			String bNum = "", sNum = "", gNum = "";
			if (num == 100) {
				school_result_num.setText("找到一百个结果");
			} else {
				switch (num / 100) {
				case 1:
					bNum = txtNum[0] + txtNum[10];
					break;
				case 2:
					bNum = txtNum[1] + txtNum[10];
					break;
				case 3:
					bNum = txtNum[2] + txtNum[10];
					break;
				case 4:
					bNum = txtNum[3] + txtNum[10];
					break;
				case 5:
					bNum = txtNum[4] + txtNum[10];
					break;
				case 6:
					bNum = txtNum[5] + txtNum[10];
					break;
				case 7:
					bNum = txtNum[6] + txtNum[10];
					break;
				case 8:
					bNum = txtNum[7] + txtNum[10];
					break;
				case 9:
					bNum = txtNum[8] + txtNum[10];
					break;
				default:
					break;
				}
				// In this range a tens digit of 1 keeps the one, so 215 becomes two-hundred
				// one-ten five.
				switch (num % 100 / 10) {
				case 0:
					sNum = txtNum[11];
					break;
				case 1:
					sNum = txtNum[0] + txtNum[9];
					break;
				case 2:
					sNum = txtNum[1] + txtNum[9];
					break;
				case 3:
					sNum = txtNum[2] + txtNum[9];
					break;
				case 4:
					sNum = txtNum[3] + txtNum[9];
					break;
				case 5:
					sNum = txtNum[4] + txtNum[9];
					break;
				case 6:
					sNum = txtNum[5] + txtNum[9];
					break;
				case 7:
					sNum = txtNum[6] + txtNum[9];
					break;
				case 8:
					sNum = txtNum[7] + txtNum[9];
					break;
				case 9:
					sNum = txtNum[8] + txtNum[9];
					break;
				default:
					break;
				}
				switch (num % 100 % 10) {
				case 0:
					gNum = txtNum[11];
					break;
				case 1:
					gNum = txtNum[0];
					break;
				case 2:
					gNum = txtNum[1];
					break;
				case 3:
					gNum = txtNum[2];
					break;
				case 4:
					gNum = txtNum[3];
					break;
				case 5:
					gNum = txtNum[4];
					break;
				case 6:
					gNum = txtNum[5];
					break;
				case 7:
					gNum = txtNum[6];
					break;
				case 8:
					gNum = txtNum[7];
					break;
				case 9:
					gNum = txtNum[8];
					break;
				default:
					break;
				}
				// 300 drops both zeros, 350 drops the trailing zero to give three-hundred
				// five-ten, and 305 keeps the zero to give three-hundred zero five.
				if (sNum.equals("零") && gNum.equals("零")) {
					school_result_num.setText("找到" + bNum + "个结果");
				} else if (!sNum.equals("零") && gNum.equals("零")) {
					school_result_num.setText("找到" + bNum + sNum + "个结果");
				} else {
					school_result_num.setText("找到" + bNum + sNum + gNum + "个结果");
				}
			}
		} else {
			// Counts of 1000 and above are shown in Arabic digits, for example 1234.
			school_result_num.setText("找到" + num + "个结果");
		}
	}

}

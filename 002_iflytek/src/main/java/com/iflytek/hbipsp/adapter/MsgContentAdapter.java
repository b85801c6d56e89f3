/*
 * Binds a list of chat messages to rows that each hold both a received and a sent bubble. Each row
 * shows one side and hides the other, depending on whether the message is addressed to the current
 * user. Head pictures are fetched through getUserNameAndHeadPic, and the reply arrives in
 * handleMessage, which caches the photo URL per side so later rows load it directly. A timestamp
 * appears above a message only when it lies more than two minutes from the message checked before
 * it. isVisibility keeps that previous time in tempDate, and getView stores the decision on the
 * message itself.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.MsgChatDetail;
import com.iflytek.hbipsp.domain.UserHeadPic;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageData;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.TimeUtil;
import com.iflytek.hbipsp.util.VolleyImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgContentAdapter extends BaseAdapter implements Handler.Callback{
	private List<MsgChatDetail> msgChatDetails;
	
	private LayoutInflater inflater;
	private Context context;
	private String userId;
	
	/**
	 * Row kinds returned by getItemViewType: RECEIVE when the message is addressed to userId, SEND
	 * for everything else.
	 */
	private static final int RECEIVE=0, SEND=1;
	
	/**
	 * Photo URLs learned from a successful head-picture reply for each side. While one is still
	 * empty, every row of that side sends a new request.
	 */
	private String senderImg="", receiverImg="";
	private Handler mHandler;
	
	/**
	 * Creation time of the message most recently run through isVisibility. This follows the order
	 * in which getView first reaches messages, not list order, and stays null until the first
	 * parsable time.
	 */
	private Date tempDate=null;
	
	public MsgContentAdapter(List<MsgChatDetail> msgChatDetails,Context context,String userId) {
		super();
		this.msgChatDetails = msgChatDetails;
		this.context = context;
		this.userId=userId;
		// Handler(Callback) uses the current thread's Looper, so the adapter must be built on a
		// thread that has one. Head-picture replies are then handled on that thread.
		this.mHandler = new Handler(this);
	}

	/**
	 * 适配器返回item数量
	 */
	@Override
	public int getCount() {
		return msgChatDetails.size();
	}

	/**
	 * 适配器返回item
	 */
	@Override
	public Object getItem(int position) {
		return msgChatDetails.get(position);
	}

	/**
	 * 适配器返回item的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		MsgChatDetail msgChatDetail = msgChatDetails.get(position);//适配器的数据单元
		// This overload takes a message rather than a position, so the ListView still sees a
		// single view type and every row inflates the same two-sided layout.
		int itemViewType=getItemViewType(msgChatDetail);
		ViewHolder viewHolder;
		//利用holder保存可复用的控件以提高效率
		if (convertView==null) {
			inflater = LayoutInflater.from(context);//引入数据单元的界面
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_chat, null);
			//在holder里保存控件，避免反复向上寻找，提高效率
			viewHolder.iv_head_receiver=(ImageView) convertView.findViewById(R.id.iv_head_receiver);
			viewHolder.iv_head_sender=(ImageView) convertView.findViewById(R.id.iv_head_sender);
			viewHolder.tv_content_receiver=(TextView) convertView.findViewById(R.id.tv_content_receiver);
			viewHolder.tv_content_sender=(TextView) convertView.findViewById(R.id.tv_content_sender);
			viewHolder.rl_receiver=(RelativeLayout) convertView.findViewById(R.id.rl_receiver);
			viewHolder.rl_sender=(RelativeLayout) convertView.findViewById(R.id.rl_sender);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		switch (itemViewType) {
		case RECEIVE:
			viewHolder.rl_receiver.setVisibility(View.VISIBLE);
			viewHolder.tv_content_receiver.setText(msgChatDetail.getContent());
			//显示头像
			viewHolder.rl_sender.setVisibility(View.GONE);
			// Until a receiver photo URL is cached, each row fetches it. The reply fills this view
			// and also caches the URL in handleMessage.
			if (TextUtils.isEmpty(receiverImg)) {
				getUserNameAndHeadPic(msgChatDetail.getUserFrom(),viewHolder.iv_head_receiver);
			}else {
				ImageUtil.loadRoundImg(context, R.drawable.icon_head_default, 30, null, receiverImg, viewHolder.iv_head_receiver);
			}
			break;
		case SEND:
			viewHolder.rl_sender.setVisibility(View.VISIBLE);
			viewHolder.tv_content_sender.setText(msgChatDetail.getContent());
			//显示头像
			viewHolder.rl_receiver.setVisibility(View.GONE);
			if (TextUtils.isEmpty(senderImg)) {
				// Both branches query with the message's userFrom. handleMessage picks which cache
				// to fill from the id of the ImageView passed along.
				getUserNameAndHeadPic(msgChatDetail.getUserFrom(),viewHolder.iv_head_sender);
			}else {
				ImageUtil.loadRoundImg(context, R.drawable.icon_head_default, 30, null, senderImg, viewHolder.iv_head_sender);
			}
			break;
		}
		
		// The message's type field caches the timestamp decision: 0 means not decided yet, 1 means
		// show, 2 means hide. Deciding only once matters because isVisibility moves tempDate on
		// every call, so asking again while scrolling would compare against a different neighbour.
		if (msgChatDetail.getType() == 0) {
			if (isVisibility(msgChatDetail.getCreateTime())){
				msgChatDetail.setType(1);
				viewHolder.tv_time.setVisibility(View.VISIBLE);
				viewHolder.tv_time.setText(TimeUtil.formatDateTimeForChat(msgChatDetail.getCreateTime()));
			}else {
				msgChatDetail.setType(2);
				viewHolder.tv_time.setVisibility(View.GONE);
			}
		}else if (msgChatDetail.getType() == 1) {
			viewHolder.tv_time.setVisibility(View.VISIBLE);
			viewHolder.tv_time.setText(TimeUtil.formatDateTimeForChat(msgChatDetail.getCreateTime()));
		}else {
			viewHolder.tv_time.setVisibility(View.GONE);
		}
		return convertView;
	}

	public int getItemViewType(MsgChatDetail msgChatDetail) {
		
		// userId is the current user given to the constructor. A message whose userTo equals it is
		// drawn on the receiving side.
		return userId.equals(msgChatDetail.getUserTo())?RECEIVE:SEND;
	}

	public void setData(List<MsgChatDetail> msgChatDetails) {
		this.msgChatDetails = msgChatDetails;
		notifyDataSetChanged();
	}

	private class ViewHolder{
		private ImageView iv_head_receiver;
		private ImageView iv_head_sender;
		private TextView tv_content_receiver;
		private TextView tv_content_sender;
		private TextView tv_time;
		private RelativeLayout rl_receiver;
		private RelativeLayout rl_sender;
	}
	
	//请求网络数据：获取头像
	private void getUserNameAndHeadPic(String userId,ImageView iv) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", userId);
		Map<String, String> map = CommUtil.requestData(false, "6af175c76894400f9f3d4b309cd5ecc2", dataMap, context);
		// The reply is posted to mHandler with what 4097 and carries iv back inside an ImageData,
		// which is how handleMessage knows which view to fill.
		new VolleyImageUtil(context, "", map, mHandler,
				4097,
				1, false,"",iv,null,null)
				.sendRequest();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		ImageData mImageData = (ImageData) msg.obj;
		SoapResult mResult = mImageData.getResult();
		@SuppressWarnings("unused")
		TextView tv = mImageData.getmTv();
		ImageView iv = mImageData.getmIv();
		switch (msg.what) {
		case 4097:
			if (mResult.isFlag()) {
				Gson gson = new Gson();
				UserHeadPic userHeadPic = gson.fromJson(
						mResult.getData(), UserHeadPic.class);
				if (userHeadPic != null) {
					// The target view's id decides which cache is filled: a sender view fills
					// senderImg, and any other view fills receiverImg.
					if (iv.getId() == R.id.iv_head_sender) {
						senderImg = userHeadPic.getPhotoUrl();
					}else {
						receiverImg = userHeadPic.getPhotoUrl();
					}
					
					ImageUtil.loadRoundImg(context, R.drawable.icon_head_default, 30, null, userHeadPic.getPhotoUrl(), iv);
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
	
	// 与上一条消息相隔超过两分钟时才显示时间
	private boolean isVisibility(String time) {
		// Starts as true, so the first parsable time, which only seeds tempDate, gets a timestamp.
		boolean isVisibility=true;
		
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
		if (time==null || "".equals(time)) {
			isVisibility=false;
		}else {
			try {
				if (this.tempDate==null) {
					this.tempDate=ft.parse(time);
				}else {
					Date date2 = ft.parse(time);
					
					long goapTime=date2.getTime()-this.tempDate.getTime();
					
					// tempDate moves to this message right after the difference is taken, so each
					// message is measured against the one checked just before it.
					this.tempDate=date2;
					
					// Example: previous 10:00:00 and this 10:01:30 give 90,000 ms, which is within
					// 120,000, so the time is hidden; 10:03:00 would give 180,000 and be shown.
					// The absolute value treats earlier times the same way.
					if (Math.abs(goapTime)<=(1000*60*2)) {
						isVisibility=false;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// An unparsable time hides the timestamp and leaves tempDate as it was; an empty
				// or null time does the same.
				isVisibility=false;
			}
		}
		
		return isVisibility;
	}

}

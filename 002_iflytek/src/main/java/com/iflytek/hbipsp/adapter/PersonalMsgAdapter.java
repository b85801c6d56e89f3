/*
 * Binds each chat summary row: time, last message and an unread badge come straight from the
 * MsgChat item, while the other party's nickname and head picture are fetched asynchronously for
 * each row. convert picks that other party by comparing userId with the last sender.
 * getUserNameAndHeadPic then tags the name view with the requested id and sends a request through
 * VolleyImageUtil, whose reply reaches handleMessage through a per-request Handler. That Handler
 * drops replies whose tag no longer matches, so a recycled row is not overwritten by a stale
 * response.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.customview.drop.DropCover;
import com.iflytek.hbipsp.customview.drop.WaterDrop;
import com.iflytek.hbipsp.domain.MsgChat;
import com.iflytek.hbipsp.domain.UserHeadPic;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageData;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.TimeUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;
import com.iflytek.hbipsp.util.VolleyImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalMsgAdapter extends AdapterUtil<MsgChat> implements Handler.Callback {
	private Context mContext;
	/**
	 * Trimmed and compared with each item's last sender to decide both badge visibility and which
	 * party the row shows, so it must not be null.
	 */
	private String userId;
	private Handler mHandler;

	public PersonalMsgAdapter (List<MsgChat> data, Context context,
			String userId) {
		super(context, data, R.layout.item_personal_msg);
		this.mContext=context;
		this.userId=userId;
		mHandler=new Handler(this);
	}

	@Override
	public void convert(MsgChat data, ViewHoldUtil viewHold, final int position) {
		final TextView tv_name=viewHold.getView(R.id.tv_name);
		final TextView tv_time=viewHold.getView(R.id.tv_time);
		final TextView tv_msg=viewHold.getView(R.id.tv_msg);
		final ImageView iv_head=viewHold.getView(R.id.iv_head);		
		final WaterDrop tv_unread_count=viewHold.getView(R.id.tv_unread_count);

		tv_time.setText(TimeUtil.parseTime(data.getLastTime()));
		tv_msg.setText(data.getLastContent());
		// If userId sent the last message, nothing is unread for this side, so the badge is hidden
		// whatever the count. Otherwise a count of 0 also hides it, and a count of 3 shows "3".
		if (userId.trim().equals(data.getLastUser().trim())){
			tv_unread_count.setVisibility(View.INVISIBLE);
		}else{
			if(data.getUnreadCount()==0){
				tv_unread_count.setVisibility(View.INVISIBLE);
			}else{
				tv_unread_count.setVisibility(View.VISIBLE);
				tv_unread_count.setText(data.getUnreadCount()+"");
			}
		}
		tv_unread_count.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {

			@Override
			public void onDrag() {
			}
		});

		
		// The row names the other party: the recipient from getUserTo when userId sent the last
		// message, otherwise the sender from getUserFrom.
		if (userId.trim().equals(data.getLastUser().trim())){
			getUserNameAndHeadPic(data.getUserTo(), tv_name, iv_head);
		}else{
			getUserNameAndHeadPic(data.getUserFrom(), tv_name, iv_head);
		}
		
	}
	private  void getUserNameAndHeadPic(String userId,
			final TextView tv,final ImageView iv) {
		// Clearing the name first keeps a recycled row from showing the previous user's name until
		// the reply arrives. The tag records which user the row is now waiting for.
		tv.setText("");
		tv.setTag(R.id.tv_name, userId);
		final String reqUserId = userId;
		// A fresh Handler per request captures reqUserId, so the check below can compare it with
		// the row's current tag when the reply comes back.
		Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Ignore a reply for a row that has since been bound to another user.
				if (!TextUtils.equals(reqUserId, (CharSequence) tv.getTag(R.id.tv_name))) {
					return true;
				}
				return PersonalMsgAdapter.this.handleMessage(msg);
			}
		});
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", userId);
		// CommUtil wraps the userId map into the request parameters passed to VolleyImageUtil.
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2",
				dataMap, mContext);
		// 4097 is the what code handleMessage switches on. The image and text views go along with
		// the request so the reply's ImageData can hand them back.
		VolleyImageUtil vutil = new VolleyImageUtil(
				mContext, "", map, handler,
				4097,
				1, false, "",iv,tv,null);
		vutil.sendRequest();
	}
	@Override
	public boolean handleMessage(Message msg) {
		// The target views are read from the reply rather than from adapter fields, so each reply
		// updates the row it was requested for.
		ImageData imageData = (ImageData) msg.obj;
		SoapResult result = imageData.getResult();
		TextView tv=imageData.getmTv();
		ImageView iv=imageData.getmIv();
		switch (msg.what) {
		// result of the nickname / head picture request
		case 4097:
			// Only a successful result is parsed. A blank nickname leaves the cleared name empty,
			// and the head picture is loaded rounded with the default icon as placeholder.
			if (result.isFlag()) {
				UserHeadPic data = new Gson().fromJson(
						result.getData(), UserHeadPic.class);
				if (data != null) {
					if(!TextUtils.isEmpty(data.getNickName())){
						tv.setText(data.getNickName());
					}
					ImageUtil.loadRoundImg(mContext,
							R.drawable.icon_head_default,30,
							null, data.getPhotoUrl(), iv);
				}
			}
			break;
		}
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing more for these plain Handler instances.
		return false;
	}

}

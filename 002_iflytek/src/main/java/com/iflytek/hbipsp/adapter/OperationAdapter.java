/*
 * Shows a list of operations on the user's content. Each row names who acted and on whom, when it
 * happened, the comment text and the kind of action, plus the actor's head picture. Every bind
 * sends a head-picture request. A token stored on the ImageView lets a reply reach the shared
 * handleMessage only if that view has not been bound to another request since.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.Operation;
import com.iflytek.hbipsp.domain.UserHeadPic;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.ImageData;
import com.iflytek.hbipsp.util.ImageUtil;
import com.iflytek.hbipsp.util.SoapResult;
import com.iflytek.hbipsp.util.ViewHoldUtil;
import com.iflytek.hbipsp.util.VolleyImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationAdapter extends AdapterUtil<Operation> implements
		Handler.Callback {

	private Context mContext;
	private Handler mHandler;

	public OperationAdapter(List<Operation> list, Context mContext) {
		super(mContext, list, R.layout.item_about_me);
		this.mContext = mContext;
		// Handler(Callback) uses the constructing thread's Looper. Per-request handlers reuse that
		// Looper, so all replies are handled on this thread.
		this.mHandler = new Handler(this);
	}

	@Override
	public void convert(Operation data, ViewHoldUtil viewHold, int position) {
		ImageView iv_head = viewHold.getView(R.id.iv_head);
		TextView tv_name = viewHold.getView(R.id.tv_name);
		TextView tv_time = viewHold.getView(R.id.tv_time);
		TextView tv_comment_type = viewHold.getView(R.id.tv_comment_type);
		TextView tv_name_01 = viewHold.getView(R.id.tv_name_01);
		TextView tv_content = viewHold.getView(R.id.tv_content);
		tv_name.setText(data.getOperatingUserName());
		// A colon is added after the target user's name so the comment text reads as that user's
		// quote.
		tv_name_01.setText(data.getOperatedUserName() + ":");
		tv_time.setText(data.getDate());
		tv_content.setText(data.getCommentContent());
		int operationType = data.getOperationType();
		// Types 1, 2 and 3 set the labels for a like, a reply to a comment and a comment. Any
		// other value leaves whatever label a reused row already showed.
		switch (operationType) {
		case 1:
			tv_comment_type.setText("点赞");
			break;
		case 2:
			tv_comment_type.setText("回复评论");
			break;
		case 3:
			tv_comment_type.setText("评论");
			break;
		}
		// Runs on every bind with no URL cache, so scrolling back to a row sends a fresh request.
		getUserNameAndHeadPic(data.getOperatingUserId(), iv_head);
	}

	// 请求网络数据：获取头像
	private void getUserNameAndHeadPic(String userId, ImageView iv) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", userId);
		Map<String, String> map = CommUtil.requestData(false,
				"6af175c76894400f9f3d4b309cd5ecc2", dataMap, mContext);
		// A new token per request is tagged on the view under the R.id.iv_head key. A later bind
		// of the same view overwrites it, which marks earlier replies as stale.
		final Object requestToken = new Object();
		iv.setTag(R.id.iv_head, requestToken);
		Handler requestHandler = new Handler(mHandler.getLooper(),
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						ImageView view = ((ImageData) msg.obj).getmIv();
						if (view != null
								&& view.getTag(R.id.iv_head) != requestToken) {
							return true;
						}
						return OperationAdapter.this.handleMessage(msg);
					}
				});
		new VolleyImageUtil(mContext, "", map, requestHandler,
				4097, 1,
				false, "", iv, null, null).sendRequest();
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
			// Only a successful result is parsed. On failure the view keeps whatever image it had.
			if (mResult.isFlag()) {
				Gson gson = new Gson();
				UserHeadPic userHeadPic = gson.fromJson(mResult.getData(),
						UserHeadPic.class);
				if (userHeadPic != null) {
					ImageUtil.loadRoundImg(mContext,
							R.drawable.icon_head_default, 30, null,
							userHeadPic.getPhotoUrl(), iv);
				}
			}
			break;

		default:
			break;
		}
		// Returning false lets the calling Handler also run its own handleMessage.
		return false;
	}
}

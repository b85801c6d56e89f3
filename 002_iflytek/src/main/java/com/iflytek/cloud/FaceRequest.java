/*
 * Sends a byte-array request and delivers its callbacks on the main thread. sendRequest and cancel
 * both call a() on any current request under the instance lock and drop it, so each send replaces
 * the one before. The inner listener packs every callback into a Message for a handler bound to
 * the main looper, which unpacks it for the wrapped listener.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.thirdparty.X;
import com.iflytek.thirdparty.ae;
import com.iflytek.thirdparty.y;

public class FaceRequest extends y {

	private Context mContext = null;
	private ae mRequest = null;

	public FaceRequest(Context context) {
		mContext = context;
	}

	@Override
	public boolean setParameter(String param, String value) {
		return super.setParameter(param, value);
	}

	@Override
	public String getParameter(String param) {
		return super.getParameter(param);
	}

	public void cancel() {
		synchronized (this) {
			if (null != mRequest) {
				mRequest.a();
				mRequest = null;
			}
		}
	}

	public int sendRequest(byte[] param, RequestListener listener) {
		synchronized (this) {
			if (null != mRequest) {
				mRequest.a();
				mRequest = null;
			}

			mRequest = new ae(mContext, b_3);
			// The caller's listener is wrapped, so the request reports only through the
			// main-thread handler.
			return mRequest.a(param, new MainThreadListener(listener));
		}
	}

	/**
	 * 将回调转发到主线程
	 */
	protected class MainThreadListener implements RequestListener {

		private RequestListener mListener = null;

		public MainThreadListener(RequestListener listener) {
			mListener = listener;
		}

		// 返回数据
		@Override
		public void onBufferReceived(byte[] buffer) {
			// Codes: 0 is an event with its type in arg1 and the bundle in obj, 1 is a buffer, and
			// 2 is completion with the error in obj.
			Message msg = mHandler.obtainMessage(1, buffer);
			mHandler.sendMessage(msg);
		}

		@Override
		public void onCompleted(SpeechError error) {
			Message msg = mHandler.obtainMessage(2, error);
			mHandler.sendMessage(msg);
		}

		@Override
		public void onEvent(int event, Bundle bundle) {
			Message msg = mHandler.obtainMessage(0, event, 0, bundle);
			mHandler.sendMessage(msg);
		}

		private Handler mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A null listener makes every message a no-op.
				if (null == mListener) {
					return;
				}

				X.a("SpeechListener onMsg = " + msg.what);
				switch (msg.what) {
				case 0: {
					mListener.onEvent(msg.arg1, (Bundle) msg.obj);
					break;
				}
				case 1: {
					mListener.onBufferReceived((byte[]) msg.obj);
					break;
				}
				case 2: {
					mListener.onCompleted((SpeechError) msg.obj);
					break;
				}
				default: {
					break;
				}
				}
				super.handleMessage(msg);
			}
		};
	}
}

package com.iflytek.hbipsp.base;

import android.app.Fragment;
import android.os.Message;

/**
 * 文件描述：接收 BaseRequstUtils 请求结果的 Fragment
 */
public class BaseFragment extends Fragment {

	/**
	 * 网络请求结果，data 为解析后的对象，失败时为 null
	 */
	protected void handlerResponse(Object data, Message msg) {
	}
}

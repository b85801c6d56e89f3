/*
 * Starts an upload of a named byte array for a listener and returns an error code instead of
 * throwing.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.thirdparty.B;
import com.iflytek.thirdparty.X;
import com.iflytek.thirdparty.z;

public class DataUploader extends z {

	public DataUploader(Context context) {
		super(context);
	}

	@Override
	protected boolean b_() {
		return true;
	}

	public int uploadData(SpeechListener listener, String dataName,
			byte[] userResource) {
		// 0 means no exception was caught; a SpeechError yields its own code, and any other
		// throwable yields 20999.
		int errorCode = 0;
		try {
			d = new B(a_4, b_3, a("upload"));
			((B) d).a(new z.a(listener), dataName, userResource);
		} catch (SpeechError e) {
			errorCode = e.getErrorCode();
			X.a(e);
		} catch (Throwable e) {
			errorCode = 20999;
			X.a(e);
		}
		return errorCode;
	}
}

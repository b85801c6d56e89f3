/*
 * Starts a data download for a listener and reports failure as an error code rather than throwing.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.thirdparty.B;
import com.iflytek.thirdparty.X;
import com.iflytek.thirdparty.z;

public class DataDownloader extends z {

	public DataDownloader(Context context) {
		super(context);
	}

	@Override
	protected boolean b_() {
		return true;
	}

	public int downloadData(final SpeechListener listener) {
		// Stays 0 unless an exception is caught: a SpeechError gives its own code, and anything
		// else gives 20999.
		int errorCode = 0;
		try {
			d = new B(a_4, b_3, a("download"));
			((B) d).a(new z.a(listener));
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

/*
 * Factories for EditText filters: one strips emoji and other symbols, and the other caps the
 * length and may show a toast when text is cut.
 */
package com.iflytek.hbipsp.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 文件描述：输入框过滤器
 */
public class KeyBordUtils {

	/**
	 * 过滤系统输入法的表情符号
	 */
	public static InputFilter filterSystemKeybordEmoji() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder sb = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
						if (sb == null) {
							// The builder starts at the first rejected character and holds the
							// text before it, so a😀b becomes ab; when nothing is rejected, null
							// keeps the input as typed.
							sb = new StringBuilder(source.subSequence(start, i));
						}
					} else if (sb != null) {
						sb.append(c);
					}
				}
				return sb == null ? null : sb.toString();
			}
		};
	}

	/**
	 * 限制输入长度；超出时截断，message 不为空时提示
	 */
	public static InputFilter filterEditTextLength(final Context context, final int maxLength,
			final String message) {
		return new InputFilter.LengthFilter(maxLength) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				CharSequence result = super.filter(source, start, end, dest, dstart, dend);
				// LengthFilter returns null when the input fits, so any other result means text
				// was cut.
				if (result != null && message != null && message.length() > 0) {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
				return result;
			}
		};
	}
}

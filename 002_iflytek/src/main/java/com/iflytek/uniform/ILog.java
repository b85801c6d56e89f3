/*
 * Logging sink with one method that takes a tag and the message text.
 */
package com.iflytek.uniform;

public interface ILog {
    public void print(String tag, String content);
}

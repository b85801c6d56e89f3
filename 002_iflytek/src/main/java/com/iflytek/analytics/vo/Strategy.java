/*
 * Holds an upload configuration that Gson maps to and from JSON under the lower-case keys on each
 * field; values are set only by the constructor and read through getters.
 */
package com.iflytek.analytics.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 策略
 */
public class Strategy {

    /**
     * The JSON keys differ from the field names, so renaming a field keeps the wire format, but
     * editing a key changes it.
     */
    @SerializedName(value="interval")
    private int timeInterval ; //上传时间间隔
    @SerializedName(value="size")
    private int uploadSize ; // 上传日志条数
    @SerializedName(value="whitchstrategy")
    private int whitchStrategy ; // 上传策略
    @SerializedName(value="whitchstore")
    private int whitchStore ; // 存储策略
    @SerializedName(value="firstorintervalupload")
    private boolean firstOrIntervalUpload;

    /**
     * Parameters come in a different order from the fields: strategy and store first, then
     * interval, size and the flag.
     */
    public Strategy(int strategy, int store, int timeInterval, int uploadSize, boolean firstOrIntervalUpload) {
        this.whitchStrategy=strategy;
        this.whitchStore=store;
        this.timeInterval=timeInterval;
        this.uploadSize=uploadSize;
        this.firstOrIntervalUpload=firstOrIntervalUpload;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getUploadSize() {
        return uploadSize;
    }

    public int getWhitchStrategy() {
        return whitchStrategy;
    }

    public int getWhitchStore() {
        return whitchStore;
    }

    public boolean isFirstOrIntervalUpload() {
        return firstOrIntervalUpload;
    }

    @Override
    public String toString() {
        return "Strategy{" +
                "时间间隔=" + timeInterval +
                ", 上传数量=" + uploadSize +
                ", 上传策略=" + whitchStrategy +
                ", 存储策略=" + whitchStore +
                ", firstOrIntervalUpload="+firstOrIntervalUpload+
                '}';
    }
}

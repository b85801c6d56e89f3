/*
 * Binds SystemMessageBean items into list rows through the AdapterUtil base, which inflates the
 * fixed message layout and calls convert for each row. convert fills the title, content and
 * sender, plus the creation time formatted by TimeUtil. The static getTimeFormatText turns a past
 * Date into a relative label by comparing it with the current clock, and a chain of private
 * converters does the unit division.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.SystemMessageBean;
import com.iflytek.hbipsp.util.AdapterUtil;
import com.iflytek.hbipsp.util.TimeUtil;
import com.iflytek.hbipsp.util.ViewHoldUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统消息适配器
 */

public class SystemMessageAdapter extends AdapterUtil<SystemMessageBean> {
    Context context;

    public SystemMessageAdapter(Context context, List<SystemMessageBean> listData) {
        super(context, listData, R.layout.activity_system_message_list_item);
        this.context = context;
    }

    @Override
    public void convert(SystemMessageBean data, ViewHoldUtil viewHold, int position) {

        TextView system_title = (TextView) viewHold.getView(R.id.system_message_title);

        //系统消息内容详情
        TextView system_detail = (TextView) viewHold.getView(R.id.system_message_detail);

        //消息来源公司
        TextView system_come = (TextView) viewHold.getView(R.id.system_message_come_from);

        //消息接收时间
        TextView system_time = (TextView) viewHold.getView(R.id.system_message_time);


        system_title.setText(data.getTitle());
        system_detail.setText(data.getContent());
        system_come.setText(data.getSender());
        system_time.setText(TimeUtil.formatDateTime(data.getCreateTime()));
    }

    /**
     * Thresholds are checked from smallest to largest, and the first one that exceeds diff decides
     * the unit. For example, a diff of 5,400,000 ms (90 minutes) passes the day check, and toHours
     * gives 1, so the result is "1小时前". A diff from one to two days gives "昨天". The r <= 0 guard
     * turns 0, or the negative diff of a future date, into 1.
     */
    public static String getTimeFormatText(Date date) {
        long minute = 60 * 1000;// 1分钟
        long hour = 60 * minute;// 1小时
        long day = 24 * hour;// 1天
        long month = 30 * day;// 月
        long year = 336 * day;// 年

        long diff = new Date().getTime() - date.getTime();//这样得到的差值是毫秒级别
        long r = 0;
        if (diff < minute) {

            r = (toSeconds(diff));
            return (r <= 0 ? 1 : r) + "秒前";
        }
        if (diff < hour) {
            r = (toMinutes(diff));
            return (r <= 0 ? 1 : r) + "分钟前";
        }
        if (diff < day) {
            r = (toHours(diff));
            return (r <= 0 ? 1 : r) + "小时前";
        }

        if (diff < 2 * day) {
            return "昨天";
        }
        if (diff < month) {
            r = (toDays(diff));
            return (r <= 0 ? 1 : r) + "天前";
        }
        if (diff < year) {
            r = (toMonths(diff));
            return (r <= 0 ? 1 : r) + "月前";
        } else {
            r = (toYears(diff));
            return (r <= 0 ? 1 : r) + "年前";
        }
    }

    /**
     * Each converter truncates by integer division and builds on the one before it, so toYears
     * computes milliseconds / 1000 / 60 / 60 / 24 / 30 / 12.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    /**
     * Parses a yyyyMMddHHmmss string; if parsing fails, the stack trace is printed and null is
     * returned.
     */
    private Date changeStringtoDate(String stringValue) {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = null;
        try {
            date = (Date) format.parseObject(stringValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}

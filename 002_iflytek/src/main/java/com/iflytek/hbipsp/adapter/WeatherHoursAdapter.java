/*
 * Supplies an adapter-backed list view with ForecastHistoryBean rows, each showing a date and a
 * low-high temperature range. getView inflates weather_hours_item only when no recycled view is
 * passed in. It keeps the looked-up children in a PopViewHolder stored as the view's tag and sizes
 * each row to a quarter of the screen width. getItem and getItemId return null and 0 for every
 * position, so the data is reachable only through the list given to the constructor.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.bean.ForecastHistoryBean;

import java.util.List;

/**
 * 天气界面适配器
 */

public class WeatherHoursAdapter extends BaseAdapter {
    private Context mContext;
    private List<ForecastHistoryBean> mData;

    public WeatherHoursAdapter(Context context, List<ForecastHistoryBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopViewHolder holder;
        // On a row's first use the view is inflated, its children are looked up once and its width
        // is set; recycled views skip all of this and read the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.weather_hours_item, null);
            holder = new PopViewHolder();
            holder.weather_hour = (TextView) convertView.findViewById(R.id.weather_hour_text);
            holder.hourWeatherType= (ImageView) convertView.findViewById(R.id.hour_weatherType_imageView);
            holder.weatherHourTemp= (TextView) convertView.findViewById(R.id.weather_hour_temp_text);
            DisplayMetrics telMetrics = mContext.getResources().getDisplayMetrics();
            int widthPix = telMetrics.widthPixels;
            // On a 1080-pixel-wide screen each row is 270 pixels wide and as tall as its parent,
            // so four rows span one screen width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(widthPix/4, ViewGroup.LayoutParams.MATCH_PARENT));
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (PopViewHolder) convertView.getTag();
        }
        final ForecastHistoryBean bean = mData.get(position);
        holder.weather_hour.setText(bean.getDate());
        // A low of "12" and a high of "20" display as "12-20".
        holder.weatherHourTemp.setText(bean.getLowtemp() + "-" + bean.getHightemp());
        return convertView;
    }


    class PopViewHolder {
        public TextView weather_hour;
        public ImageView hourWeatherType;
        public TextView weatherHourTemp;
    }

}

/*
 * Feeds a RecyclerView with the user's cars, one card per MyCarListBO showing owner, plate, fine
 * total, violation count and points. Each bind attaches two click handlers, one opening the car
 * detail screen and one opening the violation query screen. Both pass the same car fields as
 * Intent extras, and only the detail screen also receives the record id. A null mDataList counts
 * as empty.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.CarDetailActvity;
import com.iflytek.hbipsp.activity.ViolationQueryActivity;
import com.iflytek.hbipsp.domain.MyCarListBO;
import com.iflytek.hbipsp.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 我的车辆Adapter
 */
public class MyCarAdapter extends RecyclerView.Adapter<MyCarAdapter.ViewHolder> {
    //数据及上下文
    public List<MyCarListBO> mDataList = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private Resources mResources;

    public MyCarAdapter(Context context, List<MyCarListBO> datas) {
        this.mDataList = datas;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResources = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout_ attributes on the card's root are not applied
        // against the RecyclerView. The view then goes through AutoUtils.auto before the holder
        // looks up its children.
        View view = mInflater.inflate(R.layout.adapter_my_car, null);
        AutoUtils.auto(view);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // item is final so the click listeners below can capture it. Each bind replaces both
        // listeners, so a recycled card opens the car it was last bound to.
        final MyCarListBO item = mDataList.get(position);
        // A null entry is skipped, so that card keeps the texts and click handlers from its
        // previous binding.
        if (item != null) {
            //车辆车主
            holder.myCarHost.setText(item.name + "的车辆");
            //车牌号码
            holder.myCarHphm.setText(item.accountNum);
            //罚款金额
            holder.myCarFkje.setText(Utils.formatPrice(String.valueOf(item.finesTotal), 0));
            //违章条数
            holder.myCarWzts.setText(Utils.formatPrice(String.valueOf(item.wztsAll), 0));
            //扣分
            holder.myCarKf.setText(item.violationNum);
            //点击详情
            holder.adapterMyCarDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extras: name carries name, hphm carries accountNum, clsbdh carries vin, hpzl
                    // carries carTypeTxt, hpzldm carries carType, and id carries the record id.
                    Intent intent = new Intent(mContext, CarDetailActvity.class);
                    intent.putExtra("name", item.name);
                    intent.putExtra("hphm", item.accountNum);
                    intent.putExtra("clsbdh", item.vin);
                    intent.putExtra("hpzl", item.carTypeTxt);
                    intent.putExtra("hpzldm", item.carType);
                    intent.putExtra("id", item.id);
                    mContext.startActivity(intent);
                }
            });

            //点击查询
            holder.adapterMyCarVoilation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the detail screen except id.
                    Intent intent = new Intent(mContext, ViolationQueryActivity.class);
                    intent.putExtra("name", item.name);
                    intent.putExtra("hphm", item.accountNum);
                    intent.putExtra("clsbdh", item.vin);
                    intent.putExtra("hpzl", item.carTypeTxt);
                    intent.putExtra("hpzldm", item.carType);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero cards instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Holds the card's text fields and its two click targets, looked up once per inflated view so
     * rebinding needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView myCarHost; //车辆车主
        private TextView myCarHphm; //车牌号
        private TextView myCarWzts; //违章条数
        private TextView myCarFkje; //罚款金额
        private TextView myCarKf; //扣分

        private RelativeLayout adapterMyCarDetail; //进入车辆详情
        private LinearLayout adapterMyCarVoilation; //违章查询

        public ViewHolder(View view) {
            super(view);

            myCarHost = (TextView) view.findViewById(R.id.my_car_host);
            myCarHphm = (TextView) view.findViewById(R.id.my_car_hphm);
            myCarWzts = (TextView) view.findViewById(R.id.my_car_wzts);
            myCarFkje = (TextView) view.findViewById(R.id.my_car_fkje);
            myCarKf = (TextView) view.findViewById(R.id.my_car_kf);

            adapterMyCarDetail = (RelativeLayout) view.findViewById(R.id.adapter_my_car_detail);
            adapterMyCarVoilation = (LinearLayout) view.findViewById(R.id.adapter_my_car_voilation);
        }
    }
}

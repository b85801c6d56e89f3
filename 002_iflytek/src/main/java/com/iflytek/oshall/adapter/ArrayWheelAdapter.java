/*
 * Wheel adapter over a list that styles every item the same way in its constructor. Text is shown
 * only for RegionTL items, using their cluster show name.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;

import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.RegionTL;
import com.iflytek.oshall.imp.AbstractWheelTextAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter{
    // items
    private List<T> items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<T> items) {
        // Black text, size 14, and 20 padding above and below each item.
        super(context);

        setTextColor(context.getResources().getColor(R.color.comm_black));
        setTextSize(14);
        setPadding(0,20,0,20);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the list, or an item that is not a RegionTL, gives an empty label.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof RegionTL) {
                return ((RegionTL)item).getClustershowname();
            }
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }
}

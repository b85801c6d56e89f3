/*
 * Lists MaterialItem files, showing each file name with an icon picked from its extension. getView
 * binds the name, using empty text when the name is blank, and passes the name to setImage.
 * setImage tests the suffixes in a fixed order and uses a default icon when none matches. setData
 * swaps the list and refreshes the view.
 */
package com.iflytek.oshall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.oshall.domain.MaterialItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MaterialSourceItemAdapter extends BaseAdapter {

    private int mCheckedPosition = -1;
    private List<MaterialItem> mList;
    private RadioGroup mRadioGroup;
    private DisplayImageOptions tableOptions;
    private ImageLoader imageLoader;
    private Context mContext;

    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    public void setmCheckedPosition(int mCheckedPosition) {
        this.mCheckedPosition = mCheckedPosition;
    }

    public MaterialSourceItemAdapter(Context context, List<MaterialItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_material_web, null);
            h.mImageView = (ImageView) convertView.findViewById(R.id.item_license_img);
            h.mTextView = (TextView) convertView.findViewById(R.id.item_license_tv);
            convertView.setTag(h);
        }
        else {
            h = (ViewHolder) convertView.getTag();
        }
        // A list passed through the raw setData must hold MaterialItem objects, or this assignment
        // throws ClassCastException.
        final MaterialItem member = mList.get(position);
        String fileName = member.getFileName();
        // Text is set in both branches so a recycled view never keeps the last file's name.
        if (StringUtils.isNotBlank(fileName)) {
            h.mTextView.setText(fileName);
        }
        else {
            h.mTextView.setText("");
        }
        // setImage always sets an icon, the default included, so recycled rows get the right one.
        setImage(fileName, h.mImageView);

        return convertView;
    }

    // 按文件扩展名显示对应的图标
    private void setImage(String fileName, ImageView mImageView) {
        // Mapping null to empty keeps endsWith from throwing; an empty name matches no suffix and
        // gets the default icon.
        if (fileName == null) {
            fileName = "";
        }
        // The checks match case exactly and cover only the all-lower and all-upper forms. "a.JPG"
        // matches here, while "a.Jpg" falls through to the default icon. All listed image types
        // share one icon.
        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".png")
                || fileName.endsWith(".PNG") || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG")
                || fileName.endsWith(".bmp") || fileName.endsWith(".BMP")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.png));
        }
        else if (fileName.endsWith(".pdf") || fileName.endsWith(".PDF")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
        }
        else if (fileName.endsWith(".xls") || fileName.endsWith(".XLS") || fileName.endsWith(".xlsx")
                || fileName.endsWith(".XLSX")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xls));
        }
        else if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".DOC")
                || fileName.endsWith(".DOCX")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.docx));
        }
        else if (fileName.endsWith(".txt") || fileName.endsWith(".TXT")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.txt));
        }
        else if (fileName.endsWith(".ppt") || fileName.endsWith(".PPT")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ppt));
        }
        else if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.yasuobao));
        }
        else {
            mImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.image_default));
        }
    }

    /**
     * Takes a raw List, and getView reads its elements as MaterialItem.
     */
    public void setData(List list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        CheckBox mCheckBox;
    }

}

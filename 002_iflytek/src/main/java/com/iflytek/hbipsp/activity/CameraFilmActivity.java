package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.base.CircleBaseActivity;
import com.iflytek.hbipsp.customview.IndiTextView;
import com.iflytek.hbipsp.util.ImageLoader;
import com.iflytek.hbipsp.util.PhotoUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 相册选图: a grid of the pictures on the device (newest first). Extras in: "mode" (1 = pick up to 5
 * pictures; any other value = pick one) and "addimagelist" (paths already picked, shown as
 * checked). The choice is kept in PhotoUtil, which BrowseActivity also edits. "完成" returns
 * RESULT_OK with "selectedImage" (the picked paths) and "isClick" (the 原图 box is checked).
 * Tapping a picture previews it in its folder; tapping its circle picks or drops it.
 */
public class CameraFilmActivity extends CircleBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Most pictures a multi-pick returns, matching the "完成(n/5)" label.
     */
    private static final int MAX_COUNT = 5;
    private static final int REQUEST_BROWSE = 1;
    /**
     * Result code BrowseActivity sets when its "完成" is tapped in mode 1.
     */
    private static final int RESULT_BROWSE_COMPLETE = 3;

    private GridView mGridView;
    private TextView mPreviewTv;
    private CheckBox mOriginalCb;
    private IndiTextView mIndiTv;
    private List<String> mImages = new ArrayList<String>();
    private FilmAdapter mAdapter;
    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_film);
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        initActionBar();
        setAbContentView(layoutResID);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.gv_camera_film);
        mPreviewTv = (TextView) findViewById(R.id.tv_camera_film_preview);
        mOriginalCb = (CheckBox) findViewById(R.id.cb_camera_film_original);
        mPreviewTv.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);

        TextView titleTv = new TextView(this);
        titleTv.setText("相册");
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(18);
        titleTextLayout.addView(titleTv);

        View leftView = mInflater.inflate(R.layout.photo_back_icon, null);
        leftView.setOnClickListener(this);
        addLeftView(leftView);

        View rightView = mInflater.inflate(R.layout.choice_img_complete, null);
        mIndiTv = (IndiTextView) rightView.findViewById(R.id.tv_image_choice_count_another);
        mIndiTv.setOnClickListener(this);
        addRightView3(rightView);
    }

    private void initData() {
        mMode = getIntent().getIntExtra("mode", 0);
        // The choice starts from the caller's pictures, replacing what an earlier visit left.
        PhotoUtil photos = PhotoUtil.getsInstance();
        for (String path : new ArrayList<String>(photos.getDatas())) {
            photos.remove(path);
        }
        ArrayList<String> added = getIntent().getStringArrayListExtra("addimagelist");
        if (added != null) {
            for (String path : added) {
                photos.add(path);
            }
        }
        mImages = loadImages();
        mAdapter = new FilmAdapter();
        mGridView.setAdapter(mAdapter);
        refreshCount();
    }

    /**
     * Paths of the JPEG and PNG pictures in the device's media store, newest first.
     */
    private List<String> loadImages() {
        List<String> images = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && path.length() > 0) {
                    images.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    /**
     * Picks the picture or drops it from the choice. A multi-pick stops at MAX_COUNT; a
     * single pick replaces the earlier picture.
     */
    private void toggle(String path) {
        PhotoUtil photos = PhotoUtil.getsInstance();
        if (photos.getDatas().contains(path)) {
            photos.remove(path);
        } else {
            if (mMode != 1) {
                for (String old : new ArrayList<String>(photos.getDatas())) {
                    photos.remove(old);
                }
            } else if (photos.getDatas().size() >= MAX_COUNT) {
                Toast.makeText(this, "最多只能选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            photos.add(path);
        }
        mAdapter.notifyDataSetChanged();
        refreshCount();
    }

    private void refreshCount() {
        int size = PhotoUtil.getsInstance().getDatas().size();
        mIndiTv.setTitle(size);
        mPreviewTv.setEnabled(size > 0);
    }

    /**
     * Hands the picked paths and the 原图 state back to the caller.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("selectedImage", new ArrayList<String>(PhotoUtil.getsInstance().getDatas()));
        data.putExtra("isClick", mOriginalCb.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_image_choice_count_another:
                returnResult();
                break;
            case R.id.tv_camera_film_preview:
                if (!PhotoUtil.getsInstance().getDatas().isEmpty()) {
                    Intent intent = new Intent(this, BrowseActivity.class);
                    intent.putExtra("tag", mMode);
                    startActivityForResult(intent, REQUEST_BROWSE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picture in PreviewActivity, which pages through its folder: "position" is its
     * 1-based place in that folder's list as PreviewActivity orders it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = new File(mImages.get(position));
        File dir = file.getParentFile();
        String[] names = dir == null ? null : dir.list(new FilterPictrue());
        if (names == null) {
            return;
        }
        List<String> list = Arrays.asList(names);
        Collections.reverse(list);
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("imageurl", file.getAbsolutePath());
        intent.putExtra("position", list.indexOf(file.getName()) + 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BROWSE) {
            if (resultCode == RESULT_BROWSE_COMPLETE) {
                returnResult();
            } else {
                // Pictures dropped while browsing are no longer checked here.
                mAdapter.notifyDataSetChanged();
                refreshCount();
            }
        }
    }

    private class FilmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_camera_film, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_camera_film_image);
                holder.check = (ImageView) convertView.findViewById(R.id.iv_camera_film_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String path = mImages.get(position);
            ImageLoader.getInstance().loadImage(path, holder.image);
            holder.check.setImageResource(PhotoUtil.getsInstance().getDatas().contains(path)
                    ? R.drawable.icon_checked : R.drawable.circle_choose);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView image;
        ImageView check;
    }

    /**
     * Accepts the picture files of a folder: names ending in .jpg, .jpeg or .png, any case.
     */
    public static class FilterPictrue implements FilenameFilter {

        @Override
        public boolean accept(File dir, String filename) {
            String name = filename.toLowerCase(Locale.US);
            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
        }
    }
}

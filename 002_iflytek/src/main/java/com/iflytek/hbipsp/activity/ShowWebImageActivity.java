package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows one web picture full screen (extra "image" = its URL), with the option to save it. It is
 * the picture preview in URL mode: the address becomes the one-entry "url" list, page "0".
 */
public class ShowWebImageActivity extends PreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.setAction("ImageDetailActivity");
        intent.putExtra("url", intent.getStringExtra("image"));
        intent.putExtra("position", "0");
        super.onCreate(savedInstanceState);
    }
}

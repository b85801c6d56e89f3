package com.iflytek.hbipsp.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a scanned code that is not a web address (extra "codedContent"). It is the scan-result
 * screen ResultActivity, which reads the text from the extra "content".
 */
public class CaptureResultActivity extends ResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && !intent.hasExtra("content")) {
            intent.putExtra("content", intent.getStringExtra("codedContent"));
        }
        super.onCreate(savedInstanceState);
    }
}

package com.iflytek.hbipsp.activity;

/**
 * Shows an agreement page (user or real-name protocol) from the extras "title" and "url"; it is
 * the simple HTML screen, which reads the same extras.
 */
public class ProtocolActivity extends SimpleHtmlActivity {
}

package com.iflytek.hbipsp.fragment.communitynews;

import android.support.v4.app.Fragment;

/**
 * Common parent of the support-library fragments paged by the message and work screens
 * (SystemMsgFragment, PersonalMsgFragment, AboutMeFragment, the work fragments).
 */
public class BaseFragmentV4 extends Fragment {
}

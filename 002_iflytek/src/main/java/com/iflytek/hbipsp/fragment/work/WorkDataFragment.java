/*
 * Empty fragment; every behaviour comes from BaseFragmentV4.
 */
package com.iflytek.hbipsp.fragment.work;

import com.iflytek.hbipsp.fragment.communitynews.BaseFragmentV4;

public class WorkDataFragment extends BaseFragmentV4 {
}

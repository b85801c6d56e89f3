/*
 * Fills a read-only view of one social security record passed in through the arguments.
 * onCreateView inflates the layout, reads the record and looks up the TextViews through initView.
 * onActivityCreated then writes the values, so the lookups must happen first. Along the way it
 * masks SBKH with getSbNum, turns CJGZRQ into a year-month label, reduces four status fields to 正常
 * or 无, and finally dismisses the loading dialog owned by the host activity.
 */
package com.iflytek.hbipsp.fragment.home.socialsecurityquery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.android.framework.base.BaseFragment;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.activity.SocialSecurityQueryActivity;
import com.iflytek.hbipsp.domain.SocialSecurityBO;
import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.Utils;

/**
 * function:参保信息
 */
public class InsuredInfoFragment extends BaseFragment {
	private SocialSecurityBO socialSecurityBO;
	// 姓名
	private TextView name;
	private TextView dwdjh;
	// 身份证
	private TextView sfz;
	// 社保卡号
	private TextView sbkh;
	// 初进工作时间
	private TextView cjgzsj;
	// 所在单位
	private TextView szdw;
	// 职工状态
	private TextView gzzt;
	private TextView jfjs;
	// 养老参保状态
	private TextView ylcbzt;
	private TextView sycbzt;
	private TextView ylcbzt2;
	private TextView gscbzt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_insured, container, false);
		socialSecurityBO = (SocialSecurityBO) getArguments().getSerializable("socialSecurityBO");
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		name.setText(socialSecurityBO.XM);
		dwdjh.setText(socialSecurityBO.XB);
		sfz.setText(CommUtil.getNo(socialSecurityBO.GMSFHM));
		sbkh.setText(getSbNum(socialSecurityBO.SBKH));
		// CJGZRQ must hold at least six characters: the first four become the year and the next
		// two the month, with one leading zero dropped, so month text 03 shows as 3 while 11 stays
		// 11.
		if (!TextUtils.isEmpty(socialSecurityBO.CJGZRQ)) {
			String month = socialSecurityBO.CJGZRQ.substring(4, 6);
			if (month.substring(0, 1).equals("0")) {
				month = month.substring(1, 2);
			}
			String time = socialSecurityBO.CJGZRQ.substring(0, 4) + "年" + month + "月";
			cjgzsj.setText(time);
		} else {
			cjgzsj.setText("");
		}
		szdw.setText(socialSecurityBO.CBDW);
		gzzt.setText(socialSecurityBO.RYZT);
		jfjs.setText(
				Utils.formatPrice(socialSecurityBO.TOTALOCIALSECURITYNUM,
						2));
		// Each of the four status fields shows 正常 when its source text contains that word anywhere
		// and 无 otherwise, so any other status wording is displayed as 无.
		if (socialSecurityBO.JBYLBXJFJSZT.contains("正常")) {
			ylcbzt.setText("正常");
		} else {
			ylcbzt.setText("无");
		}
		if (socialSecurityBO.SYBXJFJSZT.contains("正常")) {
			sycbzt.setText("正常");
		} else {
			sycbzt.setText("无");
		}
		if (socialSecurityBO.YLBXJFJSZT.contains("正常")) {
			ylcbzt2.setText("正常");
		} else {
			ylcbzt2.setText("无");
		}
		if (socialSecurityBO.GSBXJFJSZT.contains("正常")) {
			gscbzt.setText("正常");
		} else {
			gscbzt.setText("无");
		}

		// The cast requires the host activity to be SocialSecurityQueryActivity; its dialog is
		// closed only when it exists and is showing, after this fragment's values are on screen.
		if (((SocialSecurityQueryActivity)getActivity()).pDialog != null && ((SocialSecurityQueryActivity)getActivity()).pDialog.isShow()) {
			((SocialSecurityQueryActivity)getActivity()).pDialog.dismiss();
		}

	}

	private void initView(View view) {
		name = (TextView) view.findViewById(R.id.name);
		dwdjh = (TextView) view.findViewById(R.id.dwdjh);
		sfz = (TextView) view.findViewById(R.id.sfz);
		sbkh = (TextView) view.findViewById(R.id.sbkh);
		cjgzsj = (TextView) view.findViewById(R.id.cjgzsj);
		szdw = (TextView) view.findViewById(R.id.szdw);
		gzzt = (TextView) view.findViewById(R.id.gzzt);
		jfjs = (TextView) view.findViewById(R.id.jfjs);
		ylcbzt = (TextView) view.findViewById(R.id.ylcbzt);
		sycbzt = (TextView) view.findViewById(R.id.sycbzt);
		ylcbzt2 = (TextView) view.findViewById(R.id.ylcbzt2);
		gscbzt = (TextView) view.findViewById(R.id.gscbzt);
	}

	/**
	 * Stores the record under the key socialSecurityBO, which onCreateView reads back.
	 */
	public static InsuredInfoFragment createFragment(SocialSecurityBO socialSecurityBO) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("socialSecurityBO", socialSecurityBO);
		InsuredInfoFragment insuredInfoFragment = new InsuredInfoFragment();
		insuredInfoFragment.setArguments(bundle);
		return insuredInfoFragment;
	}

	/**
	 * Keeps the first three and last two characters and stars the rest, so the length is
	 * preserved: 12345678 becomes 123***78 and 123456 becomes 123*56. Blank values, or values
	 * shorter than six characters, are returned unchanged.
	 */
	public static String getSbNum(String paymentCardNum) {
		if (!StringUtils.isBlank(paymentCardNum)&&paymentCardNum.length()>=6) {
			StringBuilder sb = new StringBuilder();
			sb.append(paymentCardNum.subSequence(0, 3));
			for (int i = 0; i < paymentCardNum.length() - 5; i++) {
				sb.append("*");
			}
			sb.append(paymentCardNum.subSequence(paymentCardNum.length() - 2, paymentCardNum.length()));
			paymentCardNum = sb.toString();
		}
		return paymentCardNum;
	}

}

/*
 * Builds and sends requests to back-end services. Each method puts its arguments into a string
 * map, passes it with a service key to CommUtil.requestData, and hands the result to a new
 * VolleyUtil together with the shared handler and a what code. The reply is then delivered to that
 * handler, which tells requests apart by the what code. Methods that reuse a service key use
 * different what codes, so replies from the same service can be handled in different ways.
 */
package com.iflytek.hbipsp.logic;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.hbipsp.util.CommUtil;
import com.iflytek.hbipsp.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

public class DataLogic {

	private Context context;
	/**
	 * Receives the replies of every request made here; it is passed to each VolleyUtil.
	 */
	private Handler handler;

	public DataLogic(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void getHallData(String organId) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("orgCode", organId);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"531b4b21a51d45cc8875ece3cf171afe", dataMap, context);
		// The organisation code is the only request field, and the reply arrives with what code
		// 264.
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				264, 1, true, "");
		volleyUtil.sendRequest();
	}

	public void getDataWithProgress(int what, String key, boolean isOpen, String... agrs) {
		int length = 0;
		if (agrs != null) {
			length = agrs.length;
		}
		// Needs four arguments in order: agrs[0] goes to xzqhbm, agrs[1] to sxmc, and agrs[2] and
		// agrs[3] to page number and page size. With fewer, or a null array, nothing is sent. The
		// other filter fields are sent empty and status is always 1.
		if (length < 4) {
			return;
		}
		
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("xzqhbm", agrs[0]);
		dataMap.put("sxmc", agrs[1]);
		dataMap.put("sszt", "");
		dataMap.put("subjecttype", "");
		dataMap.put("grfwztfl", "");
		dataMap.put("frfwztfl", "");
		dataMap.put("grfwdxfl", "");
		dataMap.put("frfwdxfl", "");
		dataMap.put("currentPageNo", agrs[2]);
		dataMap.put("pageSize", agrs[3]);
		dataMap.put("status", "1");
		
		Map<String, String> numberMap = CommUtil.requestData(false, key,
				dataMap, context);
		// Here the caller chooses both the what code and the service key, and isOpen goes to
		// VolleyUtil in the slot that other methods fill with a fixed value.
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				what, 1, isOpen, "");
		volleyUtil.sendRequest();
	}
	
	public void getTransList(int what, String key, String... agrs) {
		int length = 0;
		if (agrs != null) {
			length = agrs.length;
		}
		// agrs[5] is read below
		if (length < 6) {
			return;
		}
		// agrs[5] selects which filter field receives agrs[3]: 1 puts it in sszt, 4 in grfwdxfl, 5
		// in grfwztfl, and any other value sends it nowhere; every value except 1 sets subjecttype
		// to 1. Example: urlType 4 with agrs[3] = A gives sszt empty, subjecttype 1, grfwdxfl A.
		String urlType = agrs[5];
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("xzqhbm", agrs[0]);
		dataMap.put("sxmc", "");
		if (urlType.equals("1")) {
			dataMap.put("sszt", agrs[3]);
		} else {
			dataMap.put("sszt", "");
		}
		if (urlType.equals("1")) {
			dataMap.put("subjecttype", "");
		} else {
			dataMap.put("subjecttype", "1");
		}
		if (urlType.equals("5")) {
			dataMap.put("grfwztfl", agrs[3]);
		} else {
			dataMap.put("grfwztfl", "");
		}
		dataMap.put("frfwztfl", "");
		if (urlType.equals("4")) {
			dataMap.put("grfwdxfl", agrs[3]);
		} else {
			dataMap.put("grfwdxfl", "");
		}
		dataMap.put("frfwdxfl", "");
		// Here the page number and page size are agrs[1] and agrs[2], not agrs[2] and agrs[3] as
		// in getDataWithProgress.
		dataMap.put("currentPageNo", agrs[1]);
		dataMap.put("pageSize", agrs[2]);
		dataMap.put("status", "1");
		Map<String, String> numberMap = CommUtil
				.requestData(false,
						"53212098d1224c62a639aa621e9f3151", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				what, 1, true, "");
		volleyUtil.sendRequest();
	}

	public void getSXInfo(String callBackMethod, String serviceCode) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("serviceId", serviceCode);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10023", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				268, 1, true,
				"");
		volleyUtil.sendRequest();
	}

	public void getSXMaterial(String callBackMethod, String serviceCode) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("itemId", serviceCode);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10015", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				257, 1, true,"");
		volleyUtil.sendRequest();
	}

	public void getZDInfo(String callBackMethod, String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("lxjp", "xzqh");
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10001", dataMap, context);
		// Uses the same service key and lxjp value as getZDInfoForHint; what code 25 lets the
		// handler tell the two replies apart.
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				25, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getZDInfoForHint(String callBackMethod, String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("lxjp", "xzqh");
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10001", dataMap, context);
		// Differs from getZDInfo by what code 276, false in place of true, and callBackMethod
		// passed as an extra argument.
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				276, 1, false, "", callBackMethod);
		volleyUtil.sendRequest();
	}

	public void getAreaInfo(String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Needs at least one argument, since agrs[0] is read directly and an empty array throws
		// ArrayIndexOutOfBoundsException.
		dataMap.put("orgCode", agrs[0]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10024", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				270, 1, true, "");
		volleyUtil.sendRequest();
	}

	public void saveEvaluation(String... agrs) {
		// Needs twelve arguments in the order of the keys below; a null array or fewer than twelve
		// makes the call a silent no-op, and extras beyond twelve are ignored.
		if (agrs == null || agrs.length < 12) {
			return;
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("objectType", agrs[0]);
		dataMap.put("objectCode", agrs[1]);
		dataMap.put("objectName", agrs[2]);
		dataMap.put("evaluateResult", agrs[3]);
		dataMap.put("evaluateDes", agrs[4]);
		dataMap.put("evaluateUserCode", agrs[5]);
		dataMap.put("evaluateUserName", agrs[6]);
		dataMap.put("evaluateUserIdcard", agrs[7]);
		dataMap.put("evaluateOrgCode", agrs[8]);
		dataMap.put("evaluateOrgName", agrs[9]);
		dataMap.put("serviceCode", agrs[10]);
		dataMap.put("isOpen", agrs[11]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10012", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				272, 1, true, "");
		volleyUtil.sendRequest();
	}

	public void getMyEvaluation(int pageNum) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("projNo", "");
		// Always requests pages of 20 with an empty projNo, and pageNum is sent unchanged.
		dataMap.put("currentPageNo", String.valueOf(pageNum));
		dataMap.put("pageSize", String.valueOf(20));
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10013", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				273, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getMaterialsFormWeb(String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Needs three arguments: agrs[0] to ownerIdcode, agrs[1] to clmlCode, agrs[2] to
		// clmlVersion. It uses the same service key as getMaterialsDefault but what code 274
		// instead of 279.
		dataMap.put("ownerIdcode", agrs[0]);
		dataMap.put("clmlCode", agrs[1]);
		dataMap.put("clmlVersion", agrs[2]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10031", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				274, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getMaterialsItemFormWeb(String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Needs two arguments, sent as code and attrSource.
		dataMap.put("code", agrs[0]);
		dataMap.put("attrSource", agrs[1]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10032", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				277, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getMaterialsDefault(String callBackMethod, String ownerIdcode, String clmlCode, String clmlVersion) {
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("clmlCode", clmlCode);
		dataMap.put("ownerIdcode", ownerIdcode);
		dataMap.put("clmlVersion", clmlVersion);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10031", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				279, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getEvaluationDetail(String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Needs one argument, sent as objCode.
		dataMap.put("objCode", agrs[0]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10010", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				278, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getSXEvaluation(String sxid, int pageNo) {
		Log.d("xxcai", "getSXEvaluation");
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("serviceId", sxid);
		dataMap.put("evaluate_result", "");
		dataMap.put("isOpen", "1");
		// Only entries with isOpen 1 are requested, twenty per page, with an empty evaluate_result
		// filter.
		dataMap.put("currentPageNo", String.valueOf(pageNo));
		dataMap.put("pageSize", String.valueOf(20));
		Map<String, String> numberMap = CommUtil.requestData(false,
				"291a3b56bbe944a7b46a506433a0b6ce", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				275, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getExistInfo(String callBackMethod, String... agrs) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Needs two arguments: the service id and the conditionParams string, sent unchanged.
		dataMap.put("serviceId", agrs[0]);
		dataMap.put("conditionParams", agrs[1]);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10030", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				516, 1, true, "");
		volleyUtil.sendRequest();
	}
	
	public void getFileBase64Conetent(String fileId, String attrSource, String fileName) {
		Map<String, String> dataMap = new HashMap<String, String>();
		// Only fileId and attrSource are sent, and the reply arrives with what code 280.
		dataMap.put("fileId", fileId);
		dataMap.put("attrSource", attrSource);
		Map<String, String> numberMap = CommUtil.requestData(false,
				"C10033", dataMap, context);
		VolleyUtil volleyUtil = new VolleyUtil(context, "", numberMap, handler,
				280, 1, true, "");
		volleyUtil.sendRequest();
	}
	
}

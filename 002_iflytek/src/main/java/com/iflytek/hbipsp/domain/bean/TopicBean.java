/*
 * Holds one topic or activity item as the server delivers it, with counters and flags kept as
 * strings, and adapts it to the sharing accessors it overrides. Images arrive as one
 * comma-separated img string. getImageList splits that string into a cached list, and getImageUrl
 * takes its first entry, which getImgUrl then returns. The praise state lives in isPrise;
 * updatePraiseNumAndStatus flips it and returns the adjusted count.
 */
package com.iflytek.hbipsp.domain.bean;

import android.text.TextUtils;

import com.iflytek.android.framework.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 话题的实体类
 * 
 *
 */
public class TopicBean extends ShareBean {

	/**
	 * 话题的已赞
	 */
	public static final String STATUS_FOR_PRAISED = "1";

	/**
	 * 话题的未赞
	 */
	public static final String STATUS_FOR_UNPRAISE = "0";

	/**
	 * 话题类别 为话题的时候
	 */
	public static final String TYPE_FOR_TOPOC = "1";
	/**
	 * 话题类别 为活动的时候
	 */
	public static final String TYPE_FOR_ACTIVITY = "2";

	/**
	 * 删除我的话题的 path
	 */
	public static final int WHITCH_PATH_FOR_DELETE_TOPIC = 2;

	public static final int WHITCH_PATH_FOR_DETAIL = 1;

	/**
	 * 话题Id
	 */
	public String id = "";
	/**
	 * 话题类别：话题为1， 活动为2
	 */
	public String type = "";
	/**
	 * 话题内容
	 */
	public String content = "";

	/**
	 * 签到数
	 */
	public String signCount = "";

	/**
	 * 图片地址
	 */
	public String img = "";

	/**
	 * 创建用户ID
	 */
	public String createUserId = "";

	/**
	 * 创建用户名称
	 */
	public String createUserName = "";

	/**
	 * 创建用户头像
	 */
	public String createUserImg = "";

	/**
	 * 话题是否点赞 ,0未赞，1已赞
	 */
	public String isPrise = STATUS_FOR_UNPRAISE;

	/**
	 * 是否是自己 0 否 ,1是
	 */
	public String isSelf = "0";

	/**
	 * 点赞数
	 */
	public String praiseCount = "0";

	/**
	 * Caches the first image taken from img, and keeps its previous value when img is empty.
	 */
	private String imageUrl = "";
	public String modifyTime = "";

	/**
	 * 最新话题用于时间显示
	 */
	public String createTime = "";

	/**
	 * Filled lazily from img by getImageList and never cleared, so it reflects img as it was on
	 * the first non-empty call.
	 */
	private ArrayList<String> imageList = new ArrayList<String>();

	/**
	 * 详情连接
	 */
	public String linkUrl = "";

	/**
	 * 是否在评论返回的情况下删除该数据
	 */
	public boolean isDelFromDetail = false;

	@Override
	public String getPath() {
		// Only the delete selector yields a request path; any other selector value, including
		// WHITCH_PATH_FOR_DETAIL, returns null.
		if (getWhitchPath() == WHITCH_PATH_FOR_DELETE_TOPIC) {
			return "NAFC0809";
		}
		return null;
	}

	@Override
	public Type getClassType() {
		return null;
	}

	/**
	 * 公共方法 判断是否点赞过
	 * 
	 * @return
	 */
	public boolean isPraised() {
		return STATUS_FOR_PRAISED.equals(isPrise);
	}

	public ArrayList<String> getImageList() {
		// Splits only while the cache is empty: img "a.jpg,b.jpg" gives [a.jpg, b.jpg] once, and
		// later calls return that same list.
		if (!TextUtils.isEmpty(img) && imageList.size() == 0) {
			String[] imgArray = img.split(",");
			imageList.addAll(Arrays.asList(imgArray));
		}
		return imageList;
	}

	public String getImageUrl() {
		if (!TextUtils.isEmpty(img)) {

			imageUrl = img.split(",")[0];
		}
		return imageUrl;
	}

	/**
	 * 更新赞的数量和赞的状态
	 * 
	 * @param isPraised
	 *            当前操作是否点赞了。
	 * @return
	 */
	public int updatePraiseNumAndStatus(boolean isPraised) {
		// praiseCount must hold a decimal integer, or parseInt throws NumberFormatException. With
		// "5" and isPraised true the result is 6; with false it is 4. praiseCount itself is not
		// changed here, only isPrise.
		int pNum = Integer.parseInt(praiseCount);
		if (isPraised) {
			pNum++;
		} else {
			pNum--;
		}
		this.isPrise = isPraised ? STATUS_FOR_PRAISED : STATUS_FOR_UNPRAISE;
		return pNum;
	}

	@Override
	public String toString() {
		return "TopicBean{" + "id='" + id + '\'' + ", type='" + type + '\''
				+ ", content='" + content + '\'' + ", signCount='" + signCount
				+ '\'' + ", isPrise='" + isPrise + '\'' + ", linkUrl="
				+ linkUrl + ", priseCount=" + praiseCount + '}';
	}

	@Override
	public String getTitle() {
		// Content that StringUtils reports as blank is replaced by an empty string.
		return !StringUtils.isNotBlank(this.content) ? "" : this.content;
	}

	@Override
	public String getImgUrl() {
		String url = getImageUrl();
		return !StringUtils.isNotBlank(url) ? "" : url;
	}

	@Override
	public String getLinkUrl() {
		return !StringUtils.isNotBlank(linkUrl) ? "" : linkUrl;
	}

	@Override
	public String getDesc() {
		return !StringUtils.isNotBlank(this.content) ? "" : this.content;
	}

	public int getPraseCount() {
		return Integer.parseInt(praiseCount);
	}
}

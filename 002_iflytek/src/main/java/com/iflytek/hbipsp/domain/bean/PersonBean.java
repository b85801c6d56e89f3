/*
 * Describes a user profile, fetched from a fixed path and parsed as one PersonBean, and derives
 * display values from it: a name with a login-name fallback, an avatar Bitmap decoded from Base64
 * text, and a follow flag.
 */
package com.iflytek.hbipsp.domain.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class PersonBean extends BaseBean {

	private String id;// 用户ID
	private String name;// 用户姓名 （昵称）
	private String loginName;// 登录帐号"
	private String imgUrl;//用户头像  base64格式的String
	private String honorInfo;// 荣誉信息
	//用户的关注的状态 是否被关注  是否关注了别人
	private String isFollow;//为1的时候显示已关注，未关注的时候显示关注
	public PersonBean() {
		super();
	}


	/**
	 * id, loginName and honorInfo stay null in this constructor.
	 */
	public PersonBean(String isFollow) {
		this.name = "奥巴马";
		this.isFollow = isFollow;
		this.imgUrl="http://img5.imgtn.bdimg.com/it/u=159694920,2166605543&fm=21&gp=0.jpg";
	}

	public String getUserId() {
		return id;
	}

	public String getName() {
		// Uses loginName whenever name fails StringUtils.isNotBlank.
		return StringUtils.isNotBlank(name) ? name : this.loginName;
	}
	public String getImage()
	{
		return imgUrl;
	}

	public String getUserImgUrl() {
		return imgUrl;
	}

	public Bitmap getUserIcon(){
		Bitmap bitmap=null;
		if (StringUtils.isBlank(imgUrl))
		{
		}else{
			// Removes the PNG data-URI prefix and decodes the rest as Base64; BitmapFactory
			// returns null if the bytes are not an image, and a blank imgUrl also yields null.
			String headImg = imgUrl.replace("data:image/png;base64,", "");
			byte[] byteArray = Base64.decode(headImg, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		}

		return bitmap;
	}

	public boolean isAttention(){
		// Only the exact string "1" counts as followed, so "0" or null gives false.
		return "1".equals(this.isFollow);
	}



	@Override
	public String getPath() {

		return "NAFC0904";
	}

	@Override
	public Type getClassType() {
		return new TypeToken<PersonBean>() {
		}.getType();
	}


	@Override
	public String toString() {
		return "PersonBean{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", loginName='" + loginName + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", honorInfo='" + honorInfo + '\'' +
				", isFollow='" + isFollow + '\'' +
				'}';
	}
}

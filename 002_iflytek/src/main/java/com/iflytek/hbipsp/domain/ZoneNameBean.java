/*
 * Holds one region entry as plain fields behind getters and setters, with no logic of its own. The
 * entry's own code is in dm, its parent's code is in sjdm, and its name is in mc. The class is
 * Serializable, so any field added to it must have a serializable type.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

public class ZoneNameBean implements Serializable {

	   private String id;
	   private String communityId;
	   private String sjdm;//父地区代码
	   private String mc;//名称
	   private String dm;//代码
	 
	   /**
	    * This is a primitive int, so a count that was never set reads as 0 rather than null.
	    */
	   private int fans;//公告数量
	   /**
	    * Kept as a String, not a boolean, so callers must compare its text rather than test a
	    * flag.
	    */
	   private String isDefault;
	   /**
	    * Also a primitive int, so an instance whose value was never set reads as 0, the not-added
	    * state.
	    */
	   private int isAttention;//是否添加（0者未添加，1者已添加）
	   private String id3;
	   private String mc3;
	   private String mc4;
	   private String id4;
	   public String getId()
	   {
	      return id;
	   }
	   public void setId(String id)
	   {
	      this.id = id;
	   }
		
		public String getCommunityId() {
			return communityId;
		}
		public void setCommunityId(String communityId) {
			this.communityId = communityId;
		}
		/**
		 * 获取父地区代码
		 * @return
		 */
		public String getSjdm()
		{
			return sjdm;
		}
		/**
		 * //设置父地区代码
		 * @param sjdm
		 */
		public void setSjdm(String sjdm)
		{
			this.sjdm = sjdm;
		}
		/**
		 * 获取名称
		 * @return
		 */
		public String getMc()
		{
			return mc;
		}
		/**
		 * 设置名称
		 * @param mc
		 */
		public void setMc(String mc)
		{
			this.mc = mc;
		}
		/**
		 * Returns the region's own code, which another entry's sjdm would hold to name this one as
		 * its parent.
		 */
		public String getDm()
		{
			return dm;
		}
		/**
		 * 设置地区代码
		 * @param dm
		 */
		public void setDm(String dm)
		{
			this.dm = dm;
		}
		
		/**
		 * Returns 0 for any entry whose count was never set.
		 */
		public int getFans()
		{
			return fans;
		}
		/**
		 * 设置粉丝
		 * @param fans
		 */
		public void setFans(int fans)
		{
			this.fans = fans;
		}
		/**
		 * 获取默认
		 * @return
		 */
		public String getIsDefault()
		{
			return isDefault;
		}
		/**
		 * 设置默认
		 * @param isDefault
		 */
		public void setIsDefault(String isDefault)
		{
			this.isDefault = isDefault;
		}
		public int getIsAttention()
		{
			return isAttention;
		}
		public void setIsAttention(int isAttention)
		{
			this.isAttention = isAttention;
		}
		public String getId3() {
			return id3;
		}
		public void setId3(String id3) {
			this.id3 = id3;
		}
		public String getMc4() {
			return mc4;
		}
		public void setMc4(String mc4) {
			this.mc4 = mc4;
		}
		public String getMc3() {
			return mc3;
		}
		public void setMc3(String mc3) {
			this.mc3 = mc3;
		}
		public String getId4() {
			return id4;
		}
		public void setId4(String id4) {
			this.id4 = id4;
		}
	 

}

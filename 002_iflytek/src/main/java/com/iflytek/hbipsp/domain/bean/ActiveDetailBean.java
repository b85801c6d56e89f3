/*
 * Shapes an activity record for the TopicBean accessors. Blank text becomes an empty string, and
 * only the first image of a comma-separated list is exposed. The request code is fixed, and the
 * Gson type is always this class.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.android.framework.util.StringUtils;

import java.lang.reflect.Type;

public class ActiveDetailBean extends TopicBean {

        protected String title = "";//活动标题


        protected String remark = "";//活动描述

        protected String imgUrls = "";

        @Override
        public String getTitle() {
            // For null, empty or whitespace-only titles this returns "" so callers never see null.
            return StringUtils.isNotBlank(title) ? title : "";

        }


        /**
         * An input of "a.png,b.png" gives "a.png". A null value gives "". An input of ",," splits
         * into zero parts once trailing empties are dropped, so it also gives "".
         */
        @Override
        public String getImgUrl() {
            if (imgUrls != null) {
                String[] urls = imgUrls.split(",");
                if (urls != null && urls.length != 0) {
                    return urls[0];
                }

            }
            return "";
        }

 @Override
 	public String getDesc() {
 		return StringUtils.isNotBlank(remark) ? remark : "";
 	}


        @Override
        public String getPath() {
            // Returns the same code for every instance, whatever the inherited path selector
            // holds.
            return "NAFC0802";
        }


        @SuppressWarnings("serial")
        @Override
        public Type getClassType() {
            return new TypeToken<ActiveDetailBean>() {
            }.getType();
        }

        @Override
        public String toString() {
            return "ActiveDetailBean{" +
                    "id='" + id + '\'' +
                    "title='" + title + '\'' +
                    ", remark='" + remark + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", createUserId='" + createUserId + '\'' +
                    ", type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    ", signCount='" + signCount + '\'' +
                    ", isPrise='" + isPrise + '\'' +
                    ", priseCount=" + praiseCount +
                    '}';
        }
    }

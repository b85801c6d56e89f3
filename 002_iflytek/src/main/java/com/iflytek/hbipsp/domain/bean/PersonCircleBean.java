/*
 * Describes one circle a person belongs to, with its owner and member count, parsed as an
 * ArrayList of these beans from a fixed path. PersonCircleRowBean uses the same path but parses a
 * paged wrapper whose rows hold these beans.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PersonCircleBean extends BaseBean {

    /**
     *  {
     "imgUrlCircular":null,
     "imgUrlSquare":null,
     "id":"77",
     "imgUrl":"",
     "name":"南湖群",
     "userId":"17",
     "userName":"信任客户端",
     "userCount":"1"
     */
    public String id;
    public String imgUrl;
    public String name;
    public String userId;
    public String userName;
    public String userCount;

    /**
     * These two fields are left out of toString, unlike the fields above.
     */
    public String imgUrlSquare;
    public String imgUrlCircular;



    public PersonCircleBean() {
        super();
    }

    @Override
    public String getPath() {
        return "NAFC0901";
    }

    @Override
    public Type getClassType() {
        // The type is ArrayList rather than List, so Gson creates an ArrayList directly.
        Type result = new TypeToken<ArrayList<PersonCircleBean>>() {
        }.getType();
        return result;
    }

    @Override
    public String toString() {
        return "PersonCircleBean{" +
                "id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userCount='" + userCount + '\'' +
                '}';
    }
}

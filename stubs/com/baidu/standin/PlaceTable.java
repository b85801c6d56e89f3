// Stand-in data for the Baidu search and location stand-ins: a small list of places in Huaibei (approximate coordinates).
package com.baidu.standin;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    public static final String PROVINCE = "安徽省";
    public static final String CITY = "淮北市";
    /** City centre used when no other point is known (the default location fix). */
    public static final double CENTER_LAT = 33.95;
    public static final double CENTER_LNG = 116.79;

    /** One place: name, district, street, house number, point, and the kinds it answers to. */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String district;
        public final String street;
        public final String number;
        public final double lat;
        public final double lng;
        public final String tags;

        Place(String uid, String name, String district, String street, String number,
                double lat, double lng, String tags) {
            this.uid = uid;
            this.name = name;
            this.district = district;
            this.street = street;
            this.number = number;
            this.lat = lat;
            this.lng = lng;
            this.tags = tags;
        }

        public String address() {
            return district + street + number;
        }

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    /**
     * Filled once by the static block below. all() hands out a read-only view of this list, not a
     * copy.
     */
    private static final List<Place> PLACES = new ArrayList<Place>();

    static {
        add("淮北市人民政府", "相山区", "人民中路", "277号", 33.9560, 116.7980, "政府 机关");
        add("相山公园", "相山区", "相山路", "1号", 33.9720, 116.7890, "公园 景点 厕所");
        add("淮北站", "相山区", "站前路", "1号", 33.9330, 116.8120, "火车站 公交站");
        add("淮北汽车站", "相山区", "淮海中路", "200号", 33.9475, 116.8010, "汽车站 公交站");
        add("淮北师范大学", "相山区", "东山路", "100号", 33.9610, 116.8060, "学校 大学");
        add("淮北市人民医院", "相山区", "孟山路", "66号", 33.9590, 116.7870, "医院");
        add("淮北矿工总医院", "相山区", "淮海西路", "1号", 33.9500, 116.7800, "医院");
        add("淮北万达广场", "相山区", "淮海中路", "88号", 33.9450, 116.7900, "商场 美食 超市 ATM 厕所");
        add("淮北银泰城", "相山区", "长山路", "30号", 33.9640, 116.7970, "商场 美食 超市 ATM");
        add("南湖公园", "相山区", "南湖路", "8号", 33.9250, 116.7900, "公园 景点 厕所");
        add("东湖公园", "相山区", "东湖路", "2号", 33.9560, 116.8150, "公园 景点 厕所");
        add("淮北市图书馆", "相山区", "古城路", "16号", 33.9530, 116.7930, "图书馆");
        add("淮北市博物馆", "相山区", "人民中路", "121号", 33.9565, 116.7950, "博物馆 景点");
        add("中国银行淮北分行", "相山区", "淮海中路", "126号", 33.9480, 116.7960, "银行 ATM");
        add("中国工商银行相山支行", "相山区", "孟山路", "20号", 33.9600, 116.7920, "银行 ATM");
        add("中石化淮海路加油站", "相山区", "淮海西路", "96号", 33.9460, 116.7750, "加油站");
        add("中石油长山路加油站", "相山区", "长山路", "210号", 33.9700, 116.8000, "加油站");
        add("淮北宾馆", "相山区", "人民中路", "268号", 33.9570, 116.7990, "酒店 宾馆 美食");
        add("如家酒店淮北汽车站店", "相山区", "淮海中路", "188号", 33.9470, 116.8020, "酒店 宾馆");
        add("大润发超市", "相山区", "惠黎路", "9号", 33.9400, 116.7950, "超市 ATM");
        add("老街美食城", "相山区", "古城路", "58号", 33.9520, 116.7940, "美食 餐饮");
        add("市政府公交站", "相山区", "人民中路", "", 33.9555, 116.7975, "公交站");
        add("相山公园公交站", "相山区", "相山路", "", 33.9710, 116.7895, "公交站");
        add("万达广场公交站", "相山区", "淮海中路", "", 33.9445, 116.7910, "公交站");
        add("淮海路公共厕所", "相山区", "淮海中路", "150号", 33.9485, 116.7985, "厕所");
        add("濉溪县人民政府", "濉溪县", "濉河路", "1号", 33.9170, 116.7670, "政府 机关");
        add("口子酒文化博览园", "濉溪县", "口子东路", "1号", 33.9150, 116.7700, "景点");
    }

    private PlaceTable() {
    }

    private static void add(String name, String district, String street, String number,
            double lat, double lng, String tags) {
        // The uid is "hb" plus the place's 1-based position when it is added, so the first entry
        // gets hb1. Inserting or reordering entries shifts the uids of every later one.
        PLACES.add(new Place("hb" + (PLACES.size() + 1), name, district, street, number, lat, lng, tags));
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(PLACES);
    }

    public static Place byUid(String uid) {
        for (Place p : PLACES) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    /** A place answers a keyword found in its name, its kinds or its street, or a keyword that names it. */
    public static boolean matches(Place p, String keyword) {
        if (keyword == null) {
            return false;
        }
        String k = keyword.trim();
        if (k.length() == 0) {
            return false;
        }
        // The last test runs the other way round, so a keyword that holds a whole place name plus
        // more text still matches that place.
        return p.name.contains(k) || p.tags.contains(k) || p.street.contains(k) || k.contains(p.name);
    }

    public static double distance(LatLng a, Place p) {
        return DistanceUtil.getDistance(a, p.location());
    }

    /** All places, nearest to the point first. */
    public static List<Place> byDistance(final LatLng point) {
        List<Place> list = new ArrayList<Place>(PLACES);
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                // Both distances are recomputed on every comparison rather than cached.
                return Double.compare(distance(point, a), distance(point, b));
            }
        });
        return list;
    }

    public static Place nearest(LatLng point) {
        // Each call copies and sorts every place just to take the head.
        return byDistance(point).get(0);
    }
}

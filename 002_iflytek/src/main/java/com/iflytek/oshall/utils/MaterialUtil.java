/*
 * Keeps the material groups of one screen in an ordered list owned by each instance, where each
 * group holds a list of chosen items addressed by group position. A static map from file code to
 * group lists is shared by all instances. The position-based methods add, replace or remove items
 * at the end of a group's list and assume the position and the list exist. addAllMaterials and
 * addWebMaterial fill the shared map, and clear empties only that map.
 */
package com.iflytek.oshall.utils;

import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.oshall.domain.MaterialGroup;
import com.iflytek.oshall.domain.MaterialItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialUtil {

    private static final String MATERIAL_GROUP_NAME = "材料名称";
    /**
     * Indexed by position in every method below; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public List<MaterialGroup> materialList = new ArrayList<MaterialGroup>();
    /**
     * Static, so entries persist across instances until clear is called; it is a plain HashMap
     * with no synchronization.
     */
    public static final Map<String,List<MaterialGroup>> allMaterialMap = new HashMap<>();
    public String getMaterialGName(int position) {
        return materialList.get(position).getName();
    }


    /**
     * 添加已选文件
     *
     * @param position
     * @param meterial
     */
    public void addMaterial(int position, MaterialItem meterial) {
        materialList.get(position).getList().add(meterial);
    }

    public void addMaterial(int position, String path) {
        MaterialItem material = new MaterialItem();
        material.setLocalFilePath(path);
        material.setIsLocal("0");
        materialList.get(position).getList().add(material);
    }

    /**
     * Replaces every item in the group with meterial, which takes the path and file name of the
     * group's current last item; the group must hold at least one item.
     */
    public void addMaterialId(int position, MaterialItem meterial) {
        List<MaterialItem> list = materialList.get(position).getList();
        String path = new String(list.get(list.size() - 1).getLocalFilePath());
        String name = new String(FileUtil.getFileName(path));
        // The path and name are read before clearing, because clearing drops the item they come
        // from.
        list.clear();
        meterial.setLocalFilePath(path);
        meterial.setLocalFileName(name);
        meterial.setIsLocal("0");
        list.add(meterial);
    }

    /**
     * 用新条目替换最后一个已选文件，保留其本地路径和文件名
     *
     * @param position
     */
    public void addMaterialId2(int position) {
        // The other items stay; unlike addMaterialId, the new item gets no isLocal value here.
        MaterialItem material = new MaterialItem();
        List<MaterialItem> list = materialList.get(position).getList();
        MaterialItem lastItem = list.remove(list.size() - 1);
        material.setLocalFilePath(lastItem.getLocalFilePath());
        material.setLocalFileName(FileUtil.getFileName(lastItem.getLocalFilePath()));
        materialList.get(position).getList().add(material);
    }


    public void addMaterialGroup(String name) {
        MaterialGroup meterialGroups = new MaterialGroup(name);
        materialList.add(meterialGroups);
    }

    public void addMaterialGroup(int position) {
        // Names are 1-based, so position 0 gives 材料名称1.
        MaterialGroup meterialGroups = new MaterialGroup(MATERIAL_GROUP_NAME + (position + 1));
        materialList.add(meterialGroups);
    }

    public void addMaterialGroup() {
        // Uses the current size, so with two groups present the new group is named 材料名称3.
        int position = materialList.size();
        addMaterialGroup(position);
    }

    public void removeLastMaterial(int position) {
        List<MaterialItem> list = materialList.get(position).getList();
        // Throws when the group has no items.
        materialList.get(position).getList().remove(list.size() - 1);
    }

    /**
     * Empties only the shared map; this instance's materialList is left as it is.
     */
    public void clear(){
        allMaterialMap.clear();
    }

    public void addAllMaterials(String fileCode,List<MaterialGroup> selectedMeterials){
        // Null or empty input leaves the map unchanged.
        if(selectedMeterials == null || selectedMeterials.isEmpty()){

            return;
        }
        // For a known code, the groups are appended to the stored list itself. For a new code, the
        // caller's list object is stored without a copy, so later appends for that code also
        // change the caller's list.
        if(allMaterialMap.get(fileCode)!=null){
            allMaterialMap.get(fileCode).addAll(selectedMeterials);
        }else{
            allMaterialMap.put(fileCode,selectedMeterials);
        }
    }

    /**
     * 添加http网络存档材料
     * @param fileCode
     * @param webUrl
     */
    public void addWebMaterial(String fileCode,String webUrl){
        if(StringUtils.isBlank(webUrl)){
            return;
        }
        // The web item is added only when this code has no groups or its first group is empty;
        // otherwise the existing items win and the URL is ignored.
        if(allMaterialMap.get(fileCode)!=null&&allMaterialMap.get(fileCode).size()!=0){
            List<MaterialItem> items = allMaterialMap.get(fileCode).get(0).getList();
            if(items!=null&&items.size()!=0){
                return;
            }
        }
        MaterialItem item = new MaterialItem();
        item.setFileName(FileUtil.getFileName(webUrl));
        item.setFullName(webUrl);
        item.setIsNow("1");
        List<MaterialGroup> newList = new ArrayList<>();
        MaterialGroup group = new MaterialGroup();
        group.getList().add(item);
        newList.add(group);
        // put replaces the whole entry, so any other groups already stored under this code are
        // dropped.
        allMaterialMap.put(fileCode,newList);
    }
}

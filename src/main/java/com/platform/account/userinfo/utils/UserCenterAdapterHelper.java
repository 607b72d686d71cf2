/*
 * Records which item keys belong to which numbered group, and in what order, so an adapter can
 * choose corner rounding for each row. Groups live in a TreeMap, which iterates them in ascending
 * number. Each query finds the first group that holds the key and classifies the key's position as
 * alone, first, middle or last. A key found in no group gives false from every query. Groups are
 * created on demand, so any int works as a group id, not only the four constants.
 */
package com.platform.account.userinfo.utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * UC的值对应的最终处理帮助类
 */
public class UserCenterAdapterHelper {
    public static final int GROUP_1 = 1;
    public static final int GROUP_2 = 2;
    public static final int GROUP_3 = 3;
    public static final int GROUP_4 = 4;

    //key为分组的值的集合
    TreeMap<Integer, ArrayList<String>> value = new TreeMap<Integer, ArrayList<String>>();

    /**
     * 如果不存在对应分组,则进行初始化
     */
    private void ensureExplicitGroup(int group) {
        if (value.containsKey(group) == false) {
            value.put(group, new ArrayList<String>());
        }
    }


    /**
     * 增加一个值到对应的分组
     */
    public void addItemByGroup(String itemValue, int location, int group) {
        // Removing first keeps a key at most once per group and lets a re-add move it. The
        // location is checked against the size after removal. For example, with [a,b,c], adding b
        // at 0 gives [a,c] and then [b,a,c]; adding d at 9 appends it. The location must not be
        // negative.
        ensureExplicitGroup(group);
        value.get(group).remove(itemValue);
        if (location < value.get(group).size()) {
            value.get(group).add(location, itemValue);
        } else {
            value.get(group).add(itemValue);
        }

    }

    /**
     * 删除某一个值，从对应的分组中
     */
    public void removeItemByGroup(String itemValue, int group) {
        // Removing from an unknown group leaves an empty list in the map. An empty list never
        // matches a query.
        ensureExplicitGroup(group);
        value.get(group).remove(itemValue);
    }

    /**
     * * 是否需要圆角设置
     * * 说明：以第一个包含该值的分组为准,该分组只有这一个值,那么就是需要圆角处理.
     *
     * @return true, 则需要进行圆角处理, 否则不需要处理
     */
    public boolean isFull(String value) {
        ArrayList<String> list;
        // A key may sit in several groups; only the lowest-numbered group holding it decides the
        // answer.
        for (Map.Entry<Integer, ArrayList<String>> item : this.value.entrySet()) {
            list = item.getValue();
            if (list.indexOf(value) > -1) {
                return list.size() == 1;
            }
        }
        return false;
    }


    /**
     * 是否需要在顶部圆角
     * <p>
     * 说明:
     * 1.对应的分组的对应的数量大于1个,且为头部
     */
    public boolean isHead(String value) {
        int index = -1;
        ArrayList<String> list;
        for (Map.Entry<Integer, ArrayList<String>> item : this.value.entrySet()) {
            list = item.getValue();
            index = list.indexOf(value);
            if (index > -1) {
                // In [a,b,c], a is the head. A key alone in its group is not a head; isFull covers
                // that case instead.
                return list.size() > 1 && index == 0;
            }
        }
        return false;


    }

    /**
     * 是否处于分组中间:
     * 说明:
     * 1.对应的分组的对应的数量大于2个
     * 2.对应值的顺序是中间,即不是头，不是尾部.
     */

    public boolean isMiddle(String value) {
        int index = -1;
        ArrayList<String> list;
        for (Map.Entry<Integer, ArrayList<String>> item : this.value.entrySet()) {
            list = item.getValue();
            index = list.indexOf(value);
            if (index > -1) {
                // In [a,b,c,d], b and c are middle. A group of two has no middle.
                return list.size() > 2 && index > 0 && index < (list.size() - 1);
            }
        }
        return false;
    }

    /**
     * 是否需要在底部圆角:
     * 说明:
     * 1.对应的分组中大于1个
     * 2.对应的值必需是尾部.
     */
    public boolean isTail(String value) {
        int index = -1;
        ArrayList<String> list;
        for (Map.Entry<Integer, ArrayList<String>> item : this.value.entrySet()) {
            list = item.getValue();
            index = list.indexOf(value);
            if (index > -1) {
                // In [a,b], b is the tail. A key alone in its group is not a tail.
                return list.size() > 1 && index == (list.size() - 1);
            }
        }
        return false;
    }

}

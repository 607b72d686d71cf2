/*
 * Pairs a label's co-occurrence expression over label codes with the integer set parsed from it,
 * as plain serializable data.
 */
package com.oblefen.ssdk.entity;

import java.io.Serializable;
import java.util.Set;

public class DataAssocitedRelation implements Serializable {
    /**
     * 敏感标签标签代码关联的关系,即此标签与哪些标签共存时才会命中
     * ${}的形式为敏感标签标签代码(即：senlabelCode)
     */
    private String associatedRelation;

    //将上面所有敏感标签代码:"${001}&&${003}&&${004}||${002}" 解析成Int的列表,方便判断
    private Set<Integer> associtedRelationSet = null;

    public String getAssociatedRelation() {
        return associatedRelation;
    }

    public Set<Integer> getAssocitedRelationSet() {
        return associtedRelationSet;
    }

    public void setAssociatedRelation(String associatedRelation) {
        this.associatedRelation = associatedRelation;
    }

    /**
     * The set is stored as given, and nothing here derives it from or checks it against the
     * relation string, so a caller that changes one must also set the other.
     */
    public void setAssocitedRelationSet(Set<Integer> associtedRelationSet) {
        this.associtedRelationSet = associtedRelationSet;
    }
}

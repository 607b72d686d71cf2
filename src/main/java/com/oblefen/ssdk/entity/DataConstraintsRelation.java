/*
 * Serializable holder for a label's data-constraint mode and, for mode 2, the map from label code
 * to the result field name it must be constrained with.
 */
package com.oblefen.ssdk.entity;

import java.io.Serializable;
import java.util.Map;

public class DataConstraintsRelation implements Serializable {
    /**
     * 0:无关联1：A需要维度与A带标签敏感词的A存在时才会命中  2：本标签敏感字需要和关联标签敏感字去构成数据约束才命中
     */
    private Integer dataType;

    /**
     * 如果dataType为2，即:需要和关联标签构造数据约束,需要使用此关联规则
     * 【标签代码】：【关联的标签匹配到的数据结果的字段名称】
     */
    private Map<String,Object> dataConstrationsMap=null;

    public Map<String, Object> getDataConstrationsMap() {
        return dataConstrationsMap;
    }

    /**
     * Returns the boxed value, which is null until setDataType is called.
     */
    public Integer getDataType() {
        return dataType;
    }

    public void setDataConstrationsMap(Map<String, Object> dataConstrationsMap) {
        this.dataConstrationsMap = dataConstrationsMap;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }
}

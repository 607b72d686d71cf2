/*
 * Holds the parameters for a replacement: an algorithm name, plus a class name and a method name
 * whose getters implement the Custom interface. All three stay null until set.
 */
package com.oblefen.ssdk.desen.entity;

import com.oblefen.ssdk.desen.core.Custom;

public class ReplaceParam implements Custom {

    /**
     * 要用的算法
     */
    private String algorithm;

    /**
     * 使用自定义类的类名
     */
    private String customClassFullName;

    /**
     * 使用自定义方法的名称
     */
    private String useCustomClassMethod;

    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Implements Custom, so code that only knows Custom can read the class name from this object.
     */
    @Override
    public String getCustomClassFullName() {
        return customClassFullName;
    }

    @Override
    public String getUseCustomClassMethod() {
        return useCustomClassMethod;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setCustomClassFullName(String customClassFullName) {
        this.customClassFullName = customClassFullName;
    }

    public void setUseCustomClassMethod(String useCustomClassMethod) {
        this.useCustomClassMethod = useCustomClassMethod;
    }
}

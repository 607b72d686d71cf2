package com.jalrovik.label;

/**
 * 提供对应的字符串
 */
public interface LabelProvider {
    /**
     * @return 对应的字符串
     */
    public String getLabel();
}

package com.oblefen.ssdk.desen.replace;

/**
 * One replacement rule applied to a single sensitive value.
 */
public interface Replace {
    /**
     * 替换策略
     * @param senData 待替换数据
     * @return 替换后的数据
     */
    String replace(String senData);
}

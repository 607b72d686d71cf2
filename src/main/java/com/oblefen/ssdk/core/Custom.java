package com.oblefen.ssdk.core;

/**
 * 自定义扩展算法接口，用户通过实现该接口完成对自定义算法的拓展接入。
 */
public interface Custom {

    /**
     * 获取自定义敏感数据识别算法所在类名全限定名
     * @return 自定义敏感数据识别类名全限定名
     */
    String getCustomClassFullName();

    /**
     * 获取自定义敏感数据识别算法所在类内识别方法名
     * @return 自定义敏感数据识别类内方法名
     */
    String getUseCustomClassMethod();
}

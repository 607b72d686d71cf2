package com.oblefen.ssdk.config;

import java.io.IOException;

/**
 *
 * 配置文件接口, 默认使用properties
 * 加载无法读取的配置文件一律抛运行时异常
 *
 */
public interface ConfigLoader {
    /**
     * 初始化加载器
     */

    void init();

    /**
     * 判断该加载器是否初始化
     *
     * @return true代表已初始化, false代表未初始化
     */
    boolean isInit();

    /**
     * @throws IOException 当关闭配置文件失败的时候抛出异常
     */
    void close() throws IOException;
}

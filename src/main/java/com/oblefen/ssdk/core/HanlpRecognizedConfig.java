/*
 * Points HanLP at its properties path, letting the hanlp_properties_path system property override
 * the caller's path; the choice is written into HanLP's global Predefine setting, read afresh on
 * each call.
 */
package com.oblefen.ssdk.core;

import com.hankcs.hanlp.utility.Predefine;

/**
 * hanlp配置，系统属性hanlp_properties_path优先于传入的路径
 */
public class HanlpRecognizedConfig implements IRecognizedConfig{
    /**
     * hanlp的根目录
     * @param dirpath the root dir
     * @return 是否操作成功
     */
    @Override
    public boolean setHanlpRootPath(String dirpath) {
        String hanlp_properties_path = System.getProperty("hanlp_properties_path");
        if (null != hanlp_properties_path) {
            Predefine.HANLP_PROPERTIES_PATH = hanlp_properties_path;
        } else {
            Predefine.HANLP_PROPERTIES_PATH = dirpath;
        }
        return true;
    }
}

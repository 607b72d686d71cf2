package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;

/**
 * 云端配置的管理器
 *
 */
public interface CloudFileManager {

   /**
    * 初始化
    * @param info
    */
   void initManager(RapidDynamicuiInfo info);

   /**
    * 注册文件回调监听器
    * @param listener
    */
   void registerFileListener(CloudFileReceptionInterface listener);

   /**
    * 更新文件
    */
   void updateCouldFile();

}

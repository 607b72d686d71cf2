/*
 * Builds the account working directory path under the app's internal files directory.
 */
package com.platform.account.upgrade;

import android.content.Context;

/**
 * @Description 更新模块公共方法
 */
public final class UpgradeHelper {

    /**
     * 返回上传文件夹路径
     */
    public static String getAccountFilePath(Context context) {
        // A null context gives null, which initIfNeeded turns into no root directory.
        if (null == context) {
            return null;
        }
        //获取绝对路径 /data/user/0/包名/files
        String path = context.getFilesDir().getAbsolutePath();
        //最后路径/data/user/0/包名/files/Account/.UserCenter
        return path + "/Account/.UserCenter";
    }


}

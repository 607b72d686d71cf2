package com.platform.usercenter.utils;

import android.content.Context;

import com.jalrovik.digest.HashUtil;
import com.platform.usercenter.components.HtClient;

import java.io.File;

/**
 * @description：头像工具类
 */
public class UserInfoFileUtil {

    /**
     * 根据链接生成本地文件，文件名为链接的哈希值加上链接中的扩展名
     */
    public static File getOmojiVideoFile(String url) {
        // The extension is taken only when the last dot comes after the last slash of the path and
        // before the query, e.g. "a/b.mp4?x=1" gives ".mp4".
        int separator = url.lastIndexOf(".");
        int endSign = url.lastIndexOf('?');

        if (endSign < 0) {
            endSign = url.length();
        }
        String postFix = separator > 0 && separator < endSign && separator > url.lastIndexOf('/', endSign - 1)
                ? url.substring(separator, endSign) : "";
        // Hashing the full URL gives one file name per URL, query included.
        return getUserInfoFile(HtClient.get().getContext(), HashUtil.hash(url) + postFix);
    }

    public static File getUserInfoFile(Context context, String name) {
        File file = new File(context.getFilesDir().getPath() + "/images/", name);
        File checkFile = file.getParentFile();
        if (!checkFile.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            checkFile.mkdir();
        }
        return file;
    }
}

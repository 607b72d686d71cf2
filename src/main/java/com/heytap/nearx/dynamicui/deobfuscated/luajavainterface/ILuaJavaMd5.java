package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

import com.heytap.nearx.dynamicui.deobfuscated.IBytes;

/**
 * 提供 MD5
 */
@Deprecated
public interface ILuaJavaMd5 {


    /**
     * 产生适合使用字符串参数的md5码
     *
     * @param string 字符串
     *
     * @return 字符串的md5编码
     */
    @Deprecated
    String toMD5(String string);

    /**
     * IBytes参数产生适合的md5码
     *
     * @param bytes IBytes
     *
     * @return bytes的md5编码
     */
    @Deprecated
    IBytes toMD5Bytes(IBytes bytes);

    /**
     * 字符串参数供产生适合用的md5 byte[]码
     *
     * @param string 字符串
     *
     * @return bytes的md5编码
     */
    @Deprecated
    IBytes toMD5Bytes(String string);
}

package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

import com.heytap.nearx.dynamicui.deobfuscated.IBytes;

/**
 * 提供base64 编码和解码，字符串支持utf-8和utf-16
 */
@Deprecated
public interface ILuaJavaBase64 {

    /**
     * 以base64的方式去编码，得到编码后的字符串
     *
     * @param str      需要编码的内容，当为null或长度为0，则发生错误。
     * @param encoding 编码的字符串存储的编码方式，只支持UFT-8和UTF-16，当为null或长度为0或使用本身不支持的编码方式，则发生错误。
     *
     * @return 经过base64方式编码后的字符串
     */
    @Deprecated
    String encode(IBytes str, String encoding);

    /**
     * 以base64的方式去解码字符串，得到解码后的字符串
     *
     * @param str      需要解码的字符串，当为null或长度为0，则发生错误。
     * @param encoding 解码的字符串存储的编码方式，只支持UFT-8和UTF-16，当为null或长度为0或使用本身不支持的编码方式，则发生错误。
     *
     * @return 经过base64方式解码的一个IBytes对象
     */
    @Deprecated
    IBytes decode(String str, String encoding);
}

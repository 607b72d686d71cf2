package com.heytap.nearx.dynamicui.deobfuscated.luajavainterface;

/**
 * 提供网络状态查询，url 编码
 */
@Deprecated
public interface ILuaJavaNetwork {

    /**
     * wifi 是否连接
     *
     * @return true 已连接
     */
    @Deprecated
    boolean isWifi();

    /**
     * wap网络是否连接
     *
     * @return wap true 已连接
     */
    @Deprecated
    boolean isWap();

    /**
     * 2g 网络是否连接
     *
     * @return 2g true 已连接
     */
    @Deprecated
    boolean is2G();

    /**
     * 3g 网络是否连接
     *
     * @return 3g true 已连接
     */
    @Deprecated
    boolean is3G();

    /**
     * 4g 网络是否连接
     *
     * @return 4g true 已连接
     */
    @Deprecated
    boolean is4G();

    /**
     * 是否有网络连接
     *
     * @return 是否有网络连接 true 已连接
     */
    @Deprecated
    boolean isNetworkActive();

    /**
     * url编码
     *
     * @param str 待编码url
     *
     * @return 字符串编码后的值
     */
    @Deprecated
    String urlEncode(String str);

    /**
     * url解码
     *
     * @param str 需要解码的字符串
     *
     * @return 经过解码后的值
     */
    @Deprecated
    String urlDecode(String str);
}

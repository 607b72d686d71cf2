/*
 * Reads and writes response fields held in the map given to the Wrapper base: a code, content,
 * binary data with its MD5 string, and a message. Getters turn a missing key
 * (NotContainsKeyException) into a default of -1, null or an empty string, so callers never see
 * that exception. Setters return the result of set, cast to this type, so calls can be chained.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.util.Map;

/**
 * 基础响应参数封装，支持链式调用
 */
public class BaseRespWrapper extends Wrapper{

    /**
     * 返回码
     */
    private static final String KEY_CODE = "code";
    /**
     * 数据
     */
    private static final String KEY_CONTENT = "content";
    /**
     * 二进制数据
     */
    private static final String KEY_BYTE_DATA = "byd";
    /**
     * 二进制数据MD5值
     */
    private static final String KEY_BYTE_DATA_MD5 = "byd_md5";
    /**
     * 提示信息
     */
    private static final String KEY_MESSAGE = "message";

    public BaseRespWrapper(Map<String, Object> map){
        super(map);
    }

    public static BaseRespWrapper wrapper(Map<String, Object> map){
        return new BaseRespWrapper(map);
    }

    /**
     * A missing code yields -1, so a caller cannot tell an absent code from a stored -1.
     */
    public final int getCode(){
        try {
            return getInt(KEY_CODE);
        } catch (NotContainsKeyException e) {
            return -1;
        }
    }

    public final Object getContent(){
        try {
            return get(KEY_CONTENT);
        } catch (NotContainsKeyException e) {
            return null;
        }
    }

    /**
     * The stored value is cast to byte[], so any other type under this key throws
     * ClassCastException instead of returning null.
     */
    public byte[] getData(){
        try {
            return (byte[]) get(KEY_BYTE_DATA);
        } catch (NotContainsKeyException e) {
            return null;
        }
    }

    /**
     * A missing MD5 gives an empty string, while getData gives null for missing data.
     */
    public String getDataMd5(){
        try {
            return (String) get(KEY_BYTE_DATA_MD5);
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public String getMessage(){
        return getStringSafe(KEY_MESSAGE, "");
    }

    public final BaseRespWrapper setCode(int code){
        return (BaseRespWrapper) set(KEY_CODE, code);
    }

    public final BaseRespWrapper setContent(Object obj){
        return (BaseRespWrapper) set(KEY_CONTENT, obj);
    }

    public BaseRespWrapper setData(byte[] data){
        return (BaseRespWrapper) set(KEY_BYTE_DATA, data);
    }

    public BaseRespWrapper setDataMd5(String dataMd5){
        return (BaseRespWrapper) set(KEY_BYTE_DATA_MD5, dataMd5);
    }

    /**
     * Unlike the other setters this returns nothing, so it has to be the last call in a chain.
     */
    public void setMessage(String message){
        set(KEY_MESSAGE, message);
    }
}

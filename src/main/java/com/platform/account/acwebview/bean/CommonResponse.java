/*
 * Generic result holder with public success, data and msg fields. The failure factories set data
 * to null and use "fail" as the default message; the success factories default the message to
 * "success".
 */
package com.platform.account.acwebview.bean;

public class CommonResponse<T> {

    public boolean success;

    public T data;

    public String msg;

    public CommonResponse(){

    }

    public CommonResponse(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Both fail overloads return the raw type, so assigning the result to a typed CommonResponse
     * is an unchecked conversion.
     */
    public static CommonResponse fail(){
       return fail("fail");
    }

    public static CommonResponse fail(String errMsg){
        return new CommonResponse<>(false, null, errMsg);
    }

    public static <T> CommonResponse<T> successCreate(T data, String successMsg) {
        return new CommonResponse<>(true, data, successMsg);
    }


    public static <T> CommonResponse<T> successCreate(T data) {
        return new CommonResponse<>(true, data, "success");
    }
}

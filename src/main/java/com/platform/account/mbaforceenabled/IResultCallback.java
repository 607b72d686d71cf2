/*
 * Recovery result callback whose default methods chain into older hooks, so an implementation that
 * overrides only a deprecated method still receives the event.
 */
package com.platform.account.mbaforceenabled;

public interface IResultCallback {

    /**
     * 成功
     */
    default void onSuccess(){
        onOpenView();
    }

    /**
     * 失败
     */
    @Deprecated
    default void err(int code, String message){
        err(code);
    }


    /**
     * Passes through err(code, message) and then err(code), so overriding either deprecated form
     * still sees failures.
     */
    default void onFail(int code, String message){
        err(code, message);
    }

    @Deprecated
    default void err(int code){

    }

    default void onLoading(int code, String message){

    }

    @Deprecated
    default void onOpenView(){

    }
}

/*
 * Outer type holds no fields of its own; the nested Request carries the user token and signs
 * itself when constructed.
 */
package com.platform.usercenter.data.request;

public class ServiceList extends BaseRequestBean<ServiceList> {

    public static class Request extends BaseRequestBean<Request> {

        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }
}

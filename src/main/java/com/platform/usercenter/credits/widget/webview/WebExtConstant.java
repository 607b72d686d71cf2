/*
 * Shared string constants for the web bridge. They hold the JS method names the executors register
 * under and the JSON keys those methods read and write. They also hold the product name that
 * scopes every @JsApi in this package. Values must match what the pages send exactly, including
 * case.
 */
package com.platform.usercenter.credits.widget.webview;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class WebExtConstant {

    // web ext
    public static final String ON_FINISH_ALL = "onFinishAll";
    public static final String ON_FINISH = "onFinish";
    public static final String GET_FROM_PKG_INFO = "getFromPkgInfo";
    /**
     * The name exposed to pages differs from the constant's name, so pages call "rsaEncrypt".
     */
    public static final String ENCRYPT = "rsaEncrypt";

    // storage
    public static final String SET = "set";
    public static final String GET = "get";
    /**
     * OnFinishAllExecutor reads this key to get the JSFinishAllEvent type.
     */
    public static final String TYPE = "type";
    public static final String RESULT = "result";

    // visit center
    public static final String GET_SESSION_INFO = "getVisitSessionInfo";
    public static final String OPERATE_VISIT_CHAIN = "operateVisitChain";
    public static final String OPERATE_VISIT_NODE = "operateVisitNode";

    // visit property
    public static final String VISIT_PID = "pid";
    public static final String VISIT_SID = "sid";
    public static final String VISIT_REQ_PKG = "reqPkg";
    public static final String VISIT_CHAIN_ID = "chainId";
    public static final String VISIT_NODE_ID = "nodeId";
    public static final String VISIT_STAY_TIME = "stayTime";
    public static final String VISIT_FROM_EVENT_ID = "fromEventId";
    public static final String VISIT_NEXT_FROM_EVENT_ID = "nextFromEventId";

    /**
     * Values used to say whether a visit chain is created or changed.
     */
    public static final String VISIT_CHAIN_ADD = "add";
    public static final String VISIT_CHAIN_UPDATE = "update";

    // open product
    public static final String GET_SOURCE_TYPE = "getSourceType";
    public static final String SOURCE_TYPE_KEY = "sourceType";

    public static final String JUMP_TO_SPECIAL_PAGE = "jump2SpecialPage";

    // product name
    public static final String PRODUCT = "vip";
    public static final String PRODUCT_MEMBER = "member";
    public static final String PRODUCT_CREDIT = "credit";

    public static final String FINISH_ALL = "all";

    // oauth
    public static final String GET_OAUTH = "getOAuth";
}

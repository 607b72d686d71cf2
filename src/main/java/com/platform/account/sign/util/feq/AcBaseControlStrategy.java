/*
 * Abstract strategy base; the constructor keeps the Context in a protected field for subclasses to
 * use.
 */
package com.platform.account.sign.util.feq;

import android.content.Context;

import org.json.JSONObject;

/**
 * 请求频率控制策略基类
 *
 */
public abstract class AcBaseControlStrategy implements IAcFreqControlStrategy {

    protected Context mContext;

    public AcBaseControlStrategy(JSONObject configObject, Context context) {
        mContext = context;
    }
}

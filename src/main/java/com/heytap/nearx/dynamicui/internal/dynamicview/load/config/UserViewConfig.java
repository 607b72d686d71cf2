/*
 * Callback that builds a custom View from a Context; RapidEnv.setUserViews stores these callbacks
 * by name.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.view.View;

/**
 * Description: UserView配置提供类
 */
public class UserViewConfig {

  /**
   * Description: 实例化View的接口
   */
  public interface IFunction {

    View get(Context context);
  }
}

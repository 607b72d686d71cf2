package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of module account_old: its route groups, in the form that arouter-compiler gives the root table. */
public class ARouter$$Root$$account_old implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("verify", ARouter$$Group$$verify.class);
    routes.put("AppDiff", ARouter$$Group$$AppDiff.class);
    routes.put("Credit", ARouter$$Group$$Credit.class);
    routes.put("MsgCenter", ARouter$$Group$$MsgCenter.class);
    routes.put("PublicService", ARouter$$Group$$PublicService.class);
    routes.put("PushExt", ARouter$$Group$$PushExt.class);
    routes.put("acBusiness", ARouter$$Group$$acBusiness.class);
    routes.put("acPublicService", ARouter$$Group$$acPublicService.class);
    routes.put("account_scan", ARouter$$Group$$account_scan.class);
    routes.put("apk", ARouter$$Group$$apk.class);
    routes.put("ctaContent", ARouter$$Group$$ctaContent.class);
    routes.put("third", ARouter$$Group$$third.class);
    routes.put("third_client", ARouter$$Group$$third_client.class);
    routes.put("vip", ARouter$$Group$$vip.class);
    routes.put("third_login", ARouter$$Group$$third_login.class);
    routes.put("push", ARouter$$Group$$push.class);
    routes.put("PublicLog", ARouter$$Group$$PublicLog.class);
    routes.put("Webview", ARouter$$Group$$Webview.class);
    routes.put("location", ARouter$$Group$$location.class);
    routes.put("account_support", ARouter$$Group$$account_support.class);
    routes.put("CommonBusiness", ARouter$$Group$$CommonBusiness.class);
    routes.put("upward", ARouter$$Group$$upward.class);
    routes.put("acUserCenter", ARouter$$Group$$acUserCenter.class);
    routes.put("PublicStatistic", ARouter$$Group$$PublicStatistic.class);
    routes.put("account_core", ARouter$$Group$$account_core.class);
    routes.put("MsgBox", ARouter$$Group$$MsgBox.class);
    routes.put("cloud", ARouter$$Group$$cloud.class);
    routes.put("cta", ARouter$$Group$$cta.class);
  }
}

package com.platform.usercenter.account.configcenter.data.param;

import com.heytap.nearx.cloudconfig.api.AreaCode;

import java.util.Map;

/**
 * Options the host app gives the config center at init: custom match conditions for the cloud
 * config and the area whose config server is used (null for the default area).
 */
public class ConfigInitParam {

    public Map<String, String> customMap;

    public AreaCode areaCode;
}

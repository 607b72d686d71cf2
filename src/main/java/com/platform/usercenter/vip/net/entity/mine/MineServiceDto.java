package com.platform.usercenter.vip.net.entity.mine;

import com.google.gson.JsonObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.data.vo.FunctionItemVo;

import java.util.List;

/**
 * Reply of the "mine" page's service list request: the page's cards in order, each a JSON object
 * whose cardCode names its kind, and the services the user can switch off on the services control
 * page.
 */
@Keep
public class MineServiceDto {
    public List<JsonObject> cardList;
    public List<FunctionItemVo> functionList;
}

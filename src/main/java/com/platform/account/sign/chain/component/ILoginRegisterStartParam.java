/*
 * Contract for the parameters that a login or registration chain starts with: identity fields such
 * as the account id, country codes and scene id, the chain's type and login flag, the validation
 * content, and a per-run process id. Validation content is the only value it lets callers set. In
 * the implementation shown, the single process id only changes when autoIncrementTriggerId runs.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public interface ILoginRegisterStartParam extends IChainStartParam {

    /**
     * Advances the trigger id for a new run; the shown implementation copies the new trigger id
     * into the single process id.
     */
    void autoIncrementTriggerId();

    /**
     * Description: 获取accountId,accountId是针对注销等场景时，必须加该参数的。
     *
     */
    String getAccountId();


    /**
     * 获取操作绑定的时候，需要扩传的参数
     */
    String getCheckExtendInfo();


    /**
     * 获取区号，如+86
     */
    String getCountryCallingCode();

    /**
     * 获取CountryCode，如CN
     */
    String getCountryCode();

    /**
     * Description: 获取链路特殊场景
     */
    LoginRegisterSpecialScene getLoginRegisterSpecialScene();

    /**
     * Description: 获取该链路类型id
     *
     */
    String getLoginRegisterTypeId();

    /**
     * Description: 获取该链路的sceneId
     *
     */
    String getSceneId();

    /**
     * Description: 获取 单个流程id
     *
     */
    int getSingleProcessId();

    /**
     * Description: 获取该链路需要上传的sourceinfo信息
     *
     */
    LoginRegisterSourceInfo getSourceInfo();

    /**
     * Description: 获取链路验证内容
     *
     */
    ILoginRegisterValidContent getValidContent();

    /**
     * Description: 是否是登录链路，如果不是登录链路，则为注册
     *
     */
    boolean isLogin();

    /**
     * Description: 设置链路验证内容
     *
     * @param validContent validContent
     */
    void setValidContent(ILoginRegisterValidContent validContent);


    /**
     * 获取验证类型 手机号该字段就传空
     */
    String validateType();

}

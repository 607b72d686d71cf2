/*
 * Start parameter for the move-home login flow; it adds nothing to LoginRegisterStartParam and
 * passes backLogin, source info and account straight to the parent, only giving this flow its own
 * type.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public class AcMoveHomeLoginStartParam extends LoginRegisterStartParam {

    public AcMoveHomeLoginStartParam(boolean backLogin, LoginRegisterSourceInfo loginRegisterSourceInfo, String account) {
        super(backLogin, loginRegisterSourceInfo, account);
    }
}

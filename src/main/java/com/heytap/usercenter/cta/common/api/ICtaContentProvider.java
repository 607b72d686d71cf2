package com.heytap.usercenter.cta.common.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.heytap.usercenter.cta.content.BaseCtaContent;

/**
 * Gives the texts of the privacy statement dialogs; the CTA manager finds it by its route.
 */
public interface ICtaContentProvider extends IProvider {

    BaseCtaContent getAlterCtaContent();

    BaseCtaContent getStayCtaContent();

    BaseCtaContent getCtaContent();

    BaseCtaContent getRevokeCtaContent();
}

/*
 * Supplies the CTA dialog content objects and is registered under a route path, so callers can
 * look up this ICtaContentProvider implementation by path instead of by class. Each getter builds
 * a new BaseCtaContent on every call and picks the subclass from static BuildFlags. The choice is
 * therefore fixed for a given build, and no state is kept between calls.
 */
package com.heytap.usercenter.cta.full.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.config.BuildFlags;
import com.heytap.usercenter.cta.common.api.ICtaContentProvider;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.full.content.FullAlterCtaContentT;
import com.heytap.usercenter.cta.full.content.FullCtaContentT;
import com.heytap.usercenter.cta.full.content.FullOrangeAlterCtaContent;
import com.heytap.usercenter.cta.full.content.FullOrangeCtaContent;
import com.heytap.usercenter.cta.full.content.FullOrangeOverseaCtaContent;
import com.heytap.usercenter.cta.full.content.FullOrangeStayCtaContent;
import com.heytap.usercenter.cta.full.content.FullRevokeCtaContent;
import com.heytap.usercenter.cta.full.content.FullStayCtaContentT;

@Route(name = "CTA全量包资源", path = "/ctaContent/cta_content")
public class IFullCtaContentProviderImpl implements ICtaContentProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public BaseCtaContent getAlterCtaContent() {
        if (BuildFlags.isOrange) {
            return new FullOrangeAlterCtaContent();
        } else {
            return new FullAlterCtaContentT();
        }
    }

    @Override
    public BaseCtaContent getStayCtaContent() {
        if (BuildFlags.isOrange) {
            return new FullOrangeStayCtaContent();
        } else {
            return new FullStayCtaContentT();
        }
    }

    @Override
    public BaseCtaContent getCtaContent() {
        // There are three outcomes. With isOrange and isOversea it returns the oversea variant;
        // with isOrange alone it returns FullOrangeCtaContent; without isOrange it returns
        // FullCtaContentT, whatever isOversea holds.
        if (BuildFlags.isOrange) {
            if (BuildFlags.isOversea) {
                return new FullOrangeOverseaCtaContent();
            } else {
                return new FullOrangeCtaContent();
            }
        } else {
            return new FullCtaContentT();
        }
    }

    @Override
    public BaseCtaContent getRevokeCtaContent() {
        // Every build gets the same class, and neither flag is read.
        return new FullRevokeCtaContent();
    }
}

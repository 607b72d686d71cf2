/*
 * When the router injects a TranslucentWebActivity, this sets its url field from the launching
 * intent's "extra_url" string extra. It also looks up the router's SerializationService.
 */
package com.platform.usercenter.credits.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TranslucentWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TranslucentWebActivity substitute = (TranslucentWebActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("extra_url");
    }
}

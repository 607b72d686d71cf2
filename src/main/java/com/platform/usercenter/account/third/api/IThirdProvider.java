/*
 * Contract for a routable service that reads and saves account credentials on behalf of a Fragment
 * and reports back through a GgCompletedListener. The same Fragment is passed in to register its
 * activity-result handling and to release the credential client.
 */
package com.platform.usercenter.account.third.api;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.account.third.GgCompletedListener;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;

/**
 * 获取第三方接口
 */
public interface IThirdProvider extends IProvider {

  void requestCredentials(Fragment context, GgCompletedListener listener);

  void releaseCredentialClient(Fragment context);

  /**
   * 保存账号密码
   */
  void saveCredentials(Fragment context, GugeSmartLockBean beandata, GgCompletedListener
      ggCompletedListener);

  /**
   * @param context 上下文
   */
  void registerActivityResult(Fragment context);
}

/*
 * Builds a login repository backed by a network service when constructed, and hands each login
 * result to a task on a background executor.
 */
package com.jalrovik.loginvm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.cloudsync.SwitchTask;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.loginmodel.BaseViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.net.LoginRegisterNetService;

public final class LoginRegisterViewModel extends BaseViewModel {

  public final AcLoginRepository repository;


  /**
   * @param application Application
   */
  public LoginRegisterViewModel(@NonNull Application application) {
    super(application);
    AcLoginRepository loginRepository = new AcLoginRepository(14, false);
    // 读取静态字段，触发 AcNetClient 的类初始化
    String defaultHost = AcNetClient.defaultHost;
    // The service comes from the shared AcNetClient holder and is stored on the repository before
    // the repository is published in the field.
    loginRepository.service = (LoginRegisterNetService) AcNetClient.Holder.INSTANCE.create(LoginRegisterNetService.class);
    repository = loginRepository;
  }


  @Override
  public final void initData(
      LoginUserInfoResponse userInfo,
      AcSourceInfo source,
      String token
  ) {
    // 在后台线程处理登录结果
    AcPushRegistry.Holder.INSTANCE.diskIO.execute(new SwitchTask(this, source, token));
  }
}

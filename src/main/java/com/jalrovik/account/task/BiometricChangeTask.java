/*
 * Runs one of two background computations chosen by kind. Kind 0 reduces a biometric change check
 * for an id to a Boolean, and kind 1 requests biometric data through the view model's repository
 * service and returns the network response.
 */
package com.jalrovik.account.task;

import android.content.Context;

import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.netconfig.AcNetConfig;
import com.jalrovik.repo.AcAccountRepository;
import com.platform.account.base.data.AcSourceInfo;

public final class BiometricChangeTask extends ComputeTask {
  public final int kind;
  /**
   * Holds a Context for kind 0 and an AcSourceInfo for kind 1, so compute casts it per kind.
   */
  public final Object sourceInfo;
  public final Object arg;

  public BiometricChangeTask(Context context, String str) {
    this.kind = 0;
    this.sourceInfo = context;
    this.arg = str;
  }

  public BiometricChangeTask(BiometricViewModel biometricViewModel, AcSourceInfo acSourceInfo) {
    this.kind = 1;
    this.arg = biometricViewModel;
    this.sourceInfo = acSourceInfo;
  }

  @Override
  public final Object compute() {
    switch (this.kind) {
      case 0:
        BiometricManager manager = BiometricManagerFactory.getInstance((Context) this.sourceInfo).getBiometricApi();
        // Returns false when no manager is available or when the check returns -1007, and true for
        // any other result. For example, a manager returning 0 gives true.
        if (manager == null || manager.checkBiometricChange((String) this.arg, 15) != -1007) {
          return Boolean.valueOf(manager != null);
        }
        return Boolean.FALSE;
      default:
        AcAccountRepository repository = ((BiometricViewModel) this.arg).lruCache;
        String tag = AcNetClient.TAG;
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        return acNetClient.execute(((AcNetConfig) repository.service).requestBiometric(), (AcSourceInfo) this.sourceInfo);
    }
  }
}

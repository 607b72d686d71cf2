/*
 * Holds guidance state and a repository whose service is a GuidanceNetService created through the
 * shared network client. RemoteCallTask kind 0 casts that service back to GuidanceNetService to
 * send its request.
 */
package com.jalrovik.account.task;

import com.jalrovik.guidanceapi.GuidanceNetService;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.repo.AcAccountRepository;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class GuidanceViewModel extends ViewModel {
  public AcGuidanceParam guidanceParam;
  /**
   * Starts at -1 and stays there until assigned; guidanceParam likewise starts null.
   */
  public int currentStep = -1;
  public final AcAccountRepository repository;
  public final MutableLiveData<AcNetResponse<AcInformationResponse, Object>> informationLiveData = new MutableLiveData<>();

  public GuidanceViewModel() {
    AcAccountRepository acAccountRepository = new AcAccountRepository(2);
    String tag = AcNetClient.TAG;
    acAccountRepository.service = (GuidanceNetService) AcNetClient.Holder.INSTANCE.create(GuidanceNetService.class);
    this.repository = acAccountRepository;
  }
}

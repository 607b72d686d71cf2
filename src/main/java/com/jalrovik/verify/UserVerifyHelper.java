package com.jalrovik.verify;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.resource.Resource;
import com.platform.account.userinfo.viewmodel.UserInfoViewDetailModel;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

/**
 * The minor (teenage) verification that changing a child account's birthday needs: opens the
 * verification page with the process token (blank when none was issued yet) and answers success,
 * or error with the page's message.
 */
public class UserVerifyHelper {

    private static final String CODE_SUCCESS = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS";

    private final Fragment fragment;

    public UserVerifyHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public LiveData<Resource<String>> verify(String processToken) {
        UserInfoViewDetailModel model = new ViewModelProvider(fragment).get(UserInfoViewDetailModel.class);
        return Transformations.map(
                model.openTeenageVerify(fragment.requireActivity(), processToken == null ? "" : processToken, null),
                UserVerifyHelper::toResource);
    }

    private static Resource<String> toResource(TeenageAuthResultData data) {
        if (data != null && CODE_SUCCESS.equals(data.getCode())) {
            return Resource.success(data.getTicket());
        }
        return Resource.error(-1, data == null ? null : data.getMsg(), null);
    }
}

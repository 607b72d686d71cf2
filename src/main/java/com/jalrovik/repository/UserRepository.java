package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.UserInfoOmojiApi;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The signed-in user's profile: fetched from the server and kept in the local profile table, the
 * basic info and security score, the avatar and the omoji video, and this app's account with its
 * secondary token.
 */
public class UserRepository {

    private final UserGuideApi api;
    private final UserInfoOmojiApi omojiApi;
    private final IStorageRepository storage;
    private final LocalUserProfileDataSource profiles;

    @Inject
    public UserRepository(UserGuideApi api, UserInfoOmojiApi omojiApi, IStorageRepository storage) {
        this.api = api;
        this.omojiApi = omojiApi;
        this.storage = storage;
        this.profiles = new LocalUserProfileDataSource(ExecutorManager.getInstance(),
                AccountStorage.getStorage(AppContext.context).getUserProfileDao());
    }

    /**
     * The profile from the server, saved locally on success; without refresh the stored profile is
     * answered when there is one.
     */
    public LiveData<Resource<UserProfileInfo>> getUserInfo(boolean refresh) {
        MediatorLiveData<Resource<UserProfileInfo>> result = new MediatorLiveData<>();
        if (refresh) {
            fetchUserInfo(result);
            return result;
        }
        LiveData<UserProfileInfo> local = profiles.query();
        result.addSource(local, info -> {
            result.removeSource(local);
            if (info != null) {
                result.setValue(Resource.success(info));
            } else {
                fetchUserInfo(result);
            }
        });
        return result;
    }

    private void fetchUserInfo(MediatorLiveData<Resource<UserProfileInfo>> result) {
        LiveData<Resource<UserProfileInfo>> remote = RemoteCall.load(
                () -> api.queryUserInfo(new UserGuideInfoParam(CoreResources.userToken())));
        result.addSource(remote, resource -> {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                profiles.insertOrUpdate(resource.data);
            }
            result.setValue(resource);
        });
    }

    /** This app's account with its secondary token. */
    public LiveData<AccountAndSecondaryToken> getAccountAndSecondaryToken() {
        String pkg = AppContext.context.getPackageName();
        return storage.queryInfoByPkg(pkg, AppInfoUtil2.getPackageSign(pkg, AppContext.context));
    }

    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> getSafeCenterScore(boolean isBiometricClear,
            boolean isLockScreenClear) {
        return RemoteCall.load(() -> api.querySecurityCenterScore(new SettingGetSafeCenterScoreBean.Request(
                CoreResources.userToken(), isBiometricClear, isLockScreenClear)));
    }

    public LiveData<UserProfileInfo> getUserProfile() {
        return profiles.query();
    }

    public void saveUserProfile(UserProfileInfo info) {
        profiles.insertOrUpdate(info);
    }

    public LiveData<Resource<UserBasicInfoResult>> getUserBasicInfo() {
        return RemoteCall.load(() -> api.queryUserBasicInfo(new UserBasicInfoParam(CoreResources.userToken())));
    }

    /** Uploads the omoji video file with the signed request. */
    public LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String videoPath) {
        File video = new File(videoPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("param", new UpdateVideoBean.Request(CoreResources.userToken()).toJson())
                .addFormDataPart("videoFile", video.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), video))
                .build();
        return RemoteCall.load(() -> omojiApi.updateVideo(body));
    }

    public LiveData<Resource<UpdateAvatarBean.Response>> updateAvatar(String base64Avatar, String source) {
        return RemoteCall.load(() -> api.updateAvatar(
                new UpdateAvatarBean.Request(CoreResources.userToken(), base64Avatar, source)));
    }

    /** Downloads the avatar (omoji) file into the cache folder; the time names the file. */
    public LiveData<Resource<File>> downloadAvatarFile(String url, long time) {
        MutableLiveData<Resource<File>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(null));
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            File target = new File(AppContext.context.getCacheDir(), "avatar_" + time);
            try {
                Response<ResponseBody> response = omojiApi.downloadFile(url).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    result.postValue(Resource.error(response.code(), response.message()));
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                result.postValue(Resource.success(target));
            } catch (Exception e) {
                result.postValue(Resource.error(-1, e.getMessage()));
            }
        });
        return result;
    }
}

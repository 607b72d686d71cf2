package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppInfoUtil2;
import com.jalrovik.core.AvatarNotifier;
import com.jalrovik.file.FileUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.device.DeviceInfoHelper;
import com.jalrovik.ui.BitmapUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.account.omoji.ui.OmojiContainerActivity;
import com.platform.usercenter.utils.UserInfoFileUtil;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Observer class for handling Omoji avatar operations.
 * 
 * This class manages the interaction between the Omoji activity and the user info system,
 * handling avatar updates, video omoji processing, and related ViewModel operations.
 * 
 * Key features:
 * - Launches the Omoji activity
 * - Handles avatar path processing and upload
 * - Processes omoji video files
 * - Integrates with ViewModels for data persistence
 * - Provides availability checks for Omoji functionality
 */
public final class OmojiObserver implements DefaultLifecycleObserver {
    
    // ===== CONSTANTS =====
    
    private static final String TAG = "OmojiObserver";
    
    // ===== CORE COMPONENTS =====
    
    private final Fragment targetFragment;
    private final ViewModelProvider.Factory viewModelFactory;
    
    // Message handler for processing Omoji activity results
    private final WeakHandler<OmojiObserver> messageHandler;
    
    // ===== VIEWMODEL INSTANCES =====
    
    // ViewModel for progress and user profile state
    private SettingGuildViewModel guildViewModel;
    
    // ViewModel for user info operations
    private SettingUserInfoViewModel userInfoViewModel;
    
    /**
     * Constructor initializes the Omoji observer.
     * 
     * @param targetFragment the fragment that will host Omoji operations
     * @param factory ViewModel factory for dependency injection
     */
    public OmojiObserver(@NonNull Fragment targetFragment, @NonNull ViewModelProvider.Factory factory) {
        this.targetFragment = targetFragment;
        this.viewModelFactory = factory;
        
        // Initialize message handler for async Omoji operations
        this.messageHandler = new WeakHandler<OmojiObserver>(Looper.getMainLooper(), this) {
            // Runs on the main looper, so LiveData setValue calls below are made on the main
            // thread as they require.
            @Override
            protected void handleMessage(@Nullable Message msg, @NonNull OmojiObserver wrapper) {
                // Ensure fragment is still attached before processing
                if (!targetFragment.isAdded()) {
                    Logger2.i(SelectPictureFragment.TAG, "update Omoji not isAdded");
                    return;
                }
                
                // Extract result code from message
                Bundle data = msg != null ? msg.getData() : null;
                // getInt returns 0 when the key is absent, so result is never null once data
                // exists; a missing key is read as 0, which is not RESULT_OK and falls to the
                // cancel branch.
                Integer result = data != null ? data.getInt("key_omoji_result") : null;
                
                // Any outcome other than RESULT_OK, including a null message or a bundle without
                // the result key, resets the avatar state to cancelled so the screen does not stay
                // waiting.
                if (result != null && result == Activity.RESULT_OK) {
                    // Handle successful result
                    String path = data.getString("headicon");
                    Logger2.i(TAG, "avatarUriPath=" + path);
                    if (path != null) {
                        // The avatar and the video are handled independently; a result may carry
                        // either one, both or neither, and each is processed only when its key is
                        // present.
                        OmojiObserver.this.handleAvatarPath(path);
                    }
                    
                    String videoPath = data.getString("account_bg");
                    Logger2.i(TAG, "omojiVideoUri=" + videoPath);
                    if (videoPath != null) {
                        OmojiObserver.this.handleVideoPath(videoPath);
                    }
                } else {
                    // Handle cancelled or failed result
                    userInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.Companion.cancel());
                }
            }
        };
    }
    
    // ===== UTILITY METHODS =====
    
    /**
     * Checks if Omoji functionality is enabled.
     * 
     * Wrapper method for OmojiAvailability checking.
     * 
     * @param context application context
     * @return true if Omoji is available and enabled
     */
    public static boolean isOmojiEnabled(@NonNull Context context) {
        // Delegates to the shared stateless instance declared at the bottom of the class.
        return availability.isEnabled(context);
    }
    
    // ===== DATA LOADING METHODS =====
    
    /**
     * Loads avatar bitmap from URI using InputStream.
     * 
     * Handles InputStream lifecycle and decodes bitmap from the provided URI.
     * Automatically closes InputStream after bitmap decoding.
     * 
     * @param uri URI of the avatar image
     * @param activity activity context for ContentResolver access
     * @return decoded bitmap or null if loading fails
     */
    @Nullable
    private Bitmap loadAvatarBitmap(@NonNull Uri uri, @NonNull Activity activity) {
        InputStream is = null;
        try {
            // Open input stream from URI
            is = activity.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not a decodable image, and that null is
            // returned to the caller.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (Exception e) {
            // Log error and return null on failure
            Logger2.e(TAG, "catch exception = " + e.getMessage());
        } finally {
            // Always close InputStream to prevent resource leaks
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }
    
    /**
     * Copies omoji video from URI to local file.
     * 
     * Creates a temporary file in user info directory and copies the video
     * from the provided URI. Handles FileNotFoundException and general exceptions.
     * 
     * @param uri URI of the omoji video
     * @param activity activity context for ContentResolver access
     * @return copied video file or null if copy fails
     */
    @Nullable
    private File copyOmojiVideo(@NonNull Uri uri, @NonNull Activity activity) {
        // Create temporary file in user info directory
        File file = UserInfoFileUtil.getUserInfoFile(activity, "temp.mp4");
        InputStream is = null;
        try {
            // Open input stream and copy to file
            is = activity.getContentResolver().openInputStream(uri);
            FileUtils2.writeStreamToFile(file, is);
            return file;
        } catch (FileNotFoundException e) {
            Logger2.e(TAG, "catch FileNotFoundException = " + e.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, "catch Exception = " + e.getMessage());
        } finally {
            // Always close InputStream to prevent resource leaks
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null on any failure; the temporary file may still exist and hold partial data.
        return null;
    }
    
    // ===== AVATAR HANDLING METHODS =====
    
    /**
     * Triggers avatar changed broadcast in background thread.
     * 
     * Executes avatar broadcast preparation on a background executor
     * to avoid blocking the main thread.
     * 
     * @param avatar Bitmap of the new avatar
     */
    private void notifyAvatarChanged(@NonNull Bitmap avatar) {
        // Encoding and broadcasting run off the main thread through a single-task executor; the
        // bitmap is shared with the UI update made right after this call.
        HtClient.get().executeSingle(() -> asyncAvatarChanged(avatar, this));
    }
    
    /**
     * Prepares and sends avatar changed broadcast.
     * 
     * Converts bitmap to Base64 and sends broadcasts to relevant system components.
     * Also passes the encoded avatar on to AvatarNotifier.
     * 
     * @param avatar Bitmap of the new avatar
     * @param wrapper reference to this observer instance
     */
    private static void asyncAvatarChanged(@NonNull Bitmap avatar, @NonNull OmojiObserver wrapper) {
        Logger2.i(TAG, "avatarUrl update success notice");
        // Convert bitmap to Base64 for transmission
        String encodedAvatarString = Base64.encodeToString(BitmapUtil.toByteArray(avatar), 0);
        // Send broadcast to system UI
        SendBroadCastHelper.sendChangeAvatarBroadcast(wrapper.targetFragment.getContext(),
                0,
                "com.android.systemui",
                encodedAvatarString);
        // Both receivers get the same Base64 string, encoded once.
        AvatarNotifier.notifyAvatarChanged(wrapper.targetFragment.getContext(), encodedAvatarString);
    }
    
    /**
     * Uploads avatar to server.
     * 
     * Converts bitmap to Base64 and sends to server via ViewModel.
     * Result is observed and handled accordingly.
     * 
     * @param bitmap Bitmap of the avatar to upload
     */
    private void uploadAvatar(@NonNull Bitmap bitmap) {
        // Convert bitmap to Base64 for server upload
        String encodedString = Base64.encodeToString(BitmapUtil.toByteArray(bitmap), 0);
        // Update avatar via ViewModel and observe result
        userInfoViewModel.updateAvatar(encodedString, "OMOJI")
                .observe(targetFragment.requireActivity(), resource -> handleUploadResult(this, bitmap, resource));
    }
    
    /**
     * Handles avatar upload result from server.
     * 
     * Processes different upload states (loading, success, error) and
     * updates UI accordingly. Sends notifications on success.
     * 
     * @param wrapper reference to this observer instance
     * @param bitmap the uploaded bitmap
     * @param resource server response resource
     */
    private static void handleUploadResult(@NonNull OmojiObserver wrapper, @NonNull Bitmap bitmap, 
                                         @NonNull Resource<?> resource) {
        // A LiveData may emit loading first and then a final state; each emission updates the
        // progress indicator, and the indicator is cleared on both success and error.
        boolean isLoading = Resource.isLoading(resource.status);
        
        if (isLoading) {
            // Show loading indicator
            Logger2.i(TAG, "uploadAvatar loading");
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, true));
            
        } else if (Resource.isSuccess(resource.status)) {
            // Avatar upload successful
            Logger2.i(TAG, "uploadAvatar success");
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
            
            // Notify system of avatar change
            wrapper.notifyAvatarChanged(bitmap);
            
            // Update UI with new avatar
            wrapper.userInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.Companion.success(bitmap, "omoji"));
            
        } else if (Resource.isError(resource.status)) {
            // Avatar upload failed
            Logger2.i(TAG, "uploadAvatar error");
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_progress_title_save, false));
            
            // For this one server code the message is shown in a non-cancelable dialog instead of
            // a toast; any other error code gets a toast.
            if (resource.code == 2210723) {
                // Show the server message in a dialog for this error code
                String showMsg = resource.message;
                // Strips the bracketed code from the server text, e.g. "Limit reached [2210723]"
                // becomes "Limit reached " before being shown as the dialog title.
                showMsg = showMsg.replace("[" + resource.code + "]", "");
                
                NearAlertDialogBuilder builder = null;
                Context context = wrapper.targetFragment.getContext();
                if (context != null) {
                    builder = new NearAlertDialogBuilder(context)
                            .setTitle(showMsg)
                            .setPositiveButton(R.string.ac_userinfo_ok, (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                // builder stays null when the fragment has no context, and then no dialog is shown.
                if (builder != null) {
                    builder.setCancelable(false);
                    builder.show();
                }
            } else {
                // Show generic error toast
                ToastUtil.showToast(wrapper.targetFragment.getContext(), resource.message);
            }
            
            // Reset avatar to cancelled state
            wrapper.userInfoViewModel.avatarLiveData.setValue(UpdateAvatarData.Companion.cancel());
        }
    }
    
    // ===== VIDEO HANDLING METHODS =====
    
    /**
     * Uploads omoji video to server.
     * 
     * Processes the video file and uploads it to the server via ViewModel.
     * Handles file cleanup and database updates after successful upload.
     * 
     * @param srcVideoFile source video file to upload
     */
    private void uploadOmojiVideo(@Nullable File srcVideoFile) {
        // Nothing is uploaded when the copy failed or the file was removed meanwhile.
        if (srcVideoFile == null || !srcVideoFile.exists()) {
            return;
        }
        
        // Upload video and observe result
        userInfoViewModel.updateVideo(srcVideoFile.getAbsolutePath())
                .observe(targetFragment.requireActivity(), resource -> handleVideoUploadResult(this, srcVideoFile, resource));
    }
    
    /**
     * Handles video upload result from server.
     * 
     * Processes upload states, handles file moves, and updates database records.
     * Cleans up temporary files and old video files.
     * 
     * @param wrapper reference to this observer instance
     * @param srcVideoFile source video file that was uploaded
     * @param resource server response resource
     */
    private static void handleVideoUploadResult(@NonNull OmojiObserver wrapper, @NonNull File srcVideoFile,
                                              @NonNull Resource<?> resource) {
        boolean isLoading = Resource.isLoading(resource.status);
        
        if (isLoading) {
            // Show loading indicator
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, true));
            
        } else if (Resource.isSuccess(resource.status)) {
            // Video upload successful
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, false));
            
            UpdateVideoBean.Response changedData = (UpdateVideoBean.Response) resource.data;
            if (changedData != null) {
                // Get current user profile for updates
                UserProfileInfo userProfileInfo = wrapper.guildViewModel.userProfileLiveData.getValue();
                // The destination file name is derived from the URL returned by the server, so the
                // new local copy is keyed to the new video URL.
                File destVideoFile = UserInfoFileUtil.getOmojiVideoFile(changedData.videoFileUrl);
                
                // The temporary file is deleted in finally whether or not the copy succeeded, so a
                // failed copy leaves no local video for the new URL while the profile is still
                // updated below.
                try {
                    // Copy video file to final location
                    FileUtils2.copyFile(srcVideoFile, destVideoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Clean up temporary file
                    FileUtils2.deleteFile(srcVideoFile);
                    
                    // Delete old video file if it exists
                    if (userProfileInfo != null && !TextUtils.isEmpty(userProfileInfo.getOmojiVideoUrl())) {
                        // The old file is resolved from the profile value read before the update,
                        // so this must stay ahead of setOmojiVideoUrl; if the old and new URLs map
                        // to the same file, the fresh copy is deleted here.
                        File oldFile = UserInfoFileUtil.getOmojiVideoFile(userProfileInfo.getOmojiVideoUrl());
                        FileUtils2.deleteFile(oldFile);
                    }
                }
                
                // Update user profile with new video information
                if (userProfileInfo != null) {
                    userProfileInfo.setOmojiVideoUrl(changedData.videoFileUrl);
                    userProfileInfo.setOmojiVideoSize(changedData.videoFileSize);
                    wrapper.guildViewModel.saveUserProfile(userProfileInfo);
                }
            }
        } else if (Resource.isError(resource.status)) {
            // Video upload failed
            wrapper.guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_userinfo_my_omoji_video_making, false));
            ToastUtil.showToast(wrapper.targetFragment.getContext(), resource.message);
        }
    }
    
    // ===== ACTIVITY MANAGEMENT METHODS =====
    
    /**
     * Starts the Omoji activity for avatar editing.
     * 
     * Launches OmojiContainerActivity with the specified action type.
     * Sets up message handling for result processing.
     * 
     * @param actionType type of action to perform
     */
    public final void startOmojiActivity(int actionType) {
        try {
            // Create intent for Omoji activity
            Intent intent = new Intent(targetFragment.requireActivity(), OmojiContainerActivity.class);
            // The container activity reads the action type under this key.
            intent.putExtra("actionType", actionType);
            // Set up message handler for result processing
            intent.putExtra("key_omoji_weakhandler", new Messenger(messageHandler));
            // Start activity using IPC injector
            IPCInjector.injectStartActivity(targetFragment.requireActivity(), intent, "Account", "Info", TAG, "startActivity", false);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught; requireActivity throws IllegalStateException when
            // the fragment is detached and that is not handled here.
            Logger2.e(TAG, e.getMessage());
        }
    }
    
    /**
     * Handles avatar path result from Omoji activity.
     * 
     * Converts URI string to bitmap and processes it for upload.
     * 
     * @param path URI string of the avatar image
     */
    public final void handleAvatarPath(@NonNull String path) {
        Uri uri = Uri.parse(path);
        // Does nothing when the image cannot be decoded; no cancel state is posted in that case.
        Bitmap avatar = loadAvatarBitmap(uri, targetFragment.requireActivity());
        if (avatar != null) {
            Logger2.i(TAG, "mAvatar get success");
            uploadAvatar(avatar);
        }
    }
    
    /**
     * Handles video path result from Omoji activity.
     * 
     * Copies video from URI to local file, notifies other components,
     * and initiates upload process.
     * 
     * @param path URI string of the video file
     */
    public final void handleVideoPath(@NonNull String path) {
        Uri uri = Uri.parse(path);
        File videoFile = copyOmojiVideo(uri, targetFragment.requireActivity());
        // Logs null when the copy failed instead of a size.
        Logger2.i(TAG, "file size=" + (videoFile != null ? Long.valueOf(videoFile.length()) : null));
        
        // Send result via fragment result API
        Bundle bundle = new Bundle();
        // The fragment result is sent even when the copy failed, with a null path, so listeners
        // must handle a missing file.
        bundle.putString("keyOmojiVideoFilePath", videoFile != null ? videoFile.getAbsolutePath() : null);
        // Sent before the upload starts, so listeners see the local file before the server has
        // accepted it.
        targetFragment.getParentFragmentManager().setFragmentResult("keyOmojiResult", bundle);
        
        // Upload video to server
        uploadOmojiVideo(videoFile);
    }
    
    // ===== LIFECYCLE METHODS =====
    
    /**
     * Called when the lifecycle owner is created.
     * 
     * Initializes ViewModels for data operations.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Initialize ViewModels
        guildViewModel = ViewModelProviders.of(targetFragment.requireActivity(), viewModelFactory)
                .get(SettingGuildViewModel.class);
        userInfoViewModel = ViewModelProviders.of(targetFragment.requireActivity(), viewModelFactory)
                .get(SettingUserInfoViewModel.class);
    }
    
    /**
     * Called when the lifecycle owner is destroyed.
     * 
     * Delegates to the default implementation.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
    
    /**
     * Called when the lifecycle owner is paused.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }
    
    /**
     * Called when the lifecycle owner is resumed.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }
    
    /**
     * Called when the lifecycle owner is started.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }
    
    /**
     * Called when the lifecycle owner is stopped.
     * 
     * @param owner lifecycle owner (typically the fragment)
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
    
    // ===== STATIC UTILITY CLASS =====
    
    /**
     * Omoji availability checker.
     * 
     * Determines if Omoji functionality is available based on the config flag
     * and app presence. Checks both conditions before enabling Omoji features.
     */
    public static final class OmojiAvailability {
        
        /**
         * Private so the only instance is the static availability field.
         */
        private OmojiAvailability() {
        }
        
        /**
         * Checks if Omoji is enabled and available.
         * 
         * Requirements:
         * - config value omojiEnabled must be true
         * - com.oplus.omoji app must be installed
         * 
         * @param context application context
         * @return true if Omoji is available and enabled
         */
        public boolean isEnabled(Context context) {
            // Check omoji configuration
            boolean omojiEnabled = Boolean.parseBoolean(((String) UcConfigManager.getInstance().getValue("omojiEnabled", "false", String.class)).toString());
            Logger2.i(TAG, "color os code = " + DeviceInfoHelper.getOsVersionCode() + ",omojiEnabled=" + omojiEnabled);
            // Check if omoji app is installed
            return omojiEnabled && AppInfoUtil2.isAppInstalled(context, "com.oplus.omoji");
        }
        
    }
    
    /**
     * Singleton instance of Omoji availability checker.
     * 
     * Provides global access to omoji availability checking functionality.
     */
    public static final OmojiObserver.OmojiAvailability availability = new OmojiObserver.OmojiAvailability();
}

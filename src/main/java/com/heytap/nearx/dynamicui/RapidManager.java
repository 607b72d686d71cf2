package com.heytap.nearx.dynamicui;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidNetXmlAlign;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.FeatureInitializer;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image.RapidImageLoader;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.IRapidUpdateEngine;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.UpdateFileHandle;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile.RapidCloudFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the dynamic UI engine: initialization, the registered widget types, the image
 * loader and access to the files of the UI package (the downloaded package, or the one bundled in
 * the assets).
 */
public final class RapidManager {

    private static final String TAG = "RapidManager";

    private static final class SingleTonHoler {
        private static final RapidManager INSTANCE = new RapidManager();
    }

    private final Map<String, Class<? extends RapidWidget>> mUserWidgets = new ConcurrentHashMap<>();

    private final RapidImageLoader mImageLoader = new RapidImageLoader();

    private volatile RapidDynamicuiInfo mRapidDynamicuiInfo;

    private volatile CloudFileManager mDefaultCloudFileManager;

    private volatile boolean mForceUseLocalUIFile = false;

    private RapidManager() {
    }

    @DynamicOpenUse
    public static RapidManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * Initializes the engine with the host's configuration; call it once, off the main thread
     * (it reads files). The init callback of the info is told when the engine is ready.
     */
    @DynamicOpenUse
    public void init(RapidDynamicuiInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("RapidDynamicuiInfo may not be null");
        }
        mRapidDynamicuiInfo = info;
        new FeatureInitializer().initialize(info);
    }

    public RapidDynamicuiInfo getRapidDynamicuiInfo() {
        return mRapidDynamicuiInfo;
    }

    /**
     * The cloud file manager of the configuration; before init, a default one.
     */
    public CloudFileManager getCloudFileManager() {
        RapidDynamicuiInfo info = mRapidDynamicuiInfo;
        if (info != null && info.getCloudFileManager() != null) {
            return info.getCloudFileManager();
        }
        if (mDefaultCloudFileManager == null) {
            synchronized (this) {
                if (mDefaultCloudFileManager == null) {
                    mDefaultCloudFileManager = new RapidCloudFileManager();
                }
            }
        }
        return mDefaultCloudFileManager;
    }

    public RapidImageLoader getImageLoader() {
        return mImageLoader;
    }

    /** Switches the engine's network use (cloud files, reports) on or off. */
    @DynamicOpenUse
    public void setNetRequestEnable(Boolean enable) {
        RapidEnv.setNetworkEnable(enable != null && enable);
    }

    public boolean isForceUseLocalUIFile() {
        return mForceUseLocalUIFile;
    }

    /** When set, the bundled UI package is used and the downloaded one ignored. */
    public void setForceUseLocalUIFile(boolean force) {
        mForceUseLocalUIFile = force;
    }

    /**
     * All view names that map to a layout: the mapping of the UI package together with the
     * host's default mapping.
     */
    @DynamicOpenUse
    public Map<String, String> getNativeViewsMap() {
        Map<String, String> map = new HashMap<>(RapidEnv.getNativeViews());
        Map<String, String> packageMap = RapidNetXmlAlign.getInstance().getMapView();
        if (packageMap != null) {
            map.putAll(packageMap);
        }
        return map;
    }

    /**
     * Registers a widget type under the tag that layouts use for it.
     */
    @DynamicOpenUse
    public void addUserWidgetView(String name, Class<? extends RapidWidget> widgetClass) {
        if (TextUtils.isEmpty(name) || widgetClass == null) {
            return;
        }
        mUserWidgets.put(name.toLowerCase(), widgetClass);
    }

    /** A new instance of the widget registered under the tag, or null. */
    public RapidWidget getUserWidget(String name) {
        if (name == null) {
            return null;
        }
        Class<? extends RapidWidget> widgetClass = mUserWidgets.get(name.toLowerCase());
        if (widgetClass == null) {
            return null;
        }
        try {
            return widgetClass.newInstance();
        } catch (ReflectiveOperationException e) {
            XLog.e(TAG, "cannot create widget " + name, e);
            return null;
        }
    }

    /**
     * The content of a file of the UI package: from the downloaded package (its root, or the
     * xml/lua directory by extension) unless the bundled one is forced, else from the assets;
     * null when neither has it.
     */
    @DynamicOpenUse
    public byte[] getFileArray(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!mForceUseLocalUIFile && RapidEnv.getApplication() != null) {
            byte[] data = UpdateFileHandle.getInstance().getFileArray(fileName);
            if (data == null) {
                IRapidUpdateEngine engine = RapidUpdate.getInstance().getRapidUpdateEngine();
                String lower = fileName.toLowerCase();
                if (lower.endsWith(".xml")) {
                    data = FileUtil.readFromFile(new File(engine.getXMLFileUpdateDir() + fileName));
                } else if (lower.endsWith(".lua")) {
                    data = FileUtil.readFromFile(new File(engine.getLuaFileUpdateDir() + fileName));
                }
            }
            if (data != null) {
                return data;
            }
        }
        return RapidAssetsLoader.getInstance().get(RapidEnv.getApplication(), fileName);
    }
}

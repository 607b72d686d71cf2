package com.heytap.okhttp.extension.hubble;

import com.heytap.baselib.database.DbConfig;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.baselib.database.param.QueryParam;
import com.heytap.common.Logger;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.jalrovik.iy.HubblePushChecker;

import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Store of the cached hubble rows (one HubbleEntity per key). One shared instance per process;
 * the database is opened on first use, and the push checker decides when the rows are flushed.
 */
public final class HubbleDao {

    public static volatile HubbleDao instance;

    public final Logger logger;

    public final Lazy<TapDatabase> database = LazyKt.lazy(() ->
            new TapDatabase(GlobalConfigHelper.INSTANCE.application(),
                    new DbConfig("net_okhttp_hubble.db", 1, new Class<?>[]{HubbleEntity.class})));

    public final HubblePushChecker pushChecker = new HubblePushChecker(this);

    public HubbleDao(Logger logger) {
        this.logger = logger;
    }

    /** All stored rows; a read error is logged and gives an empty list. */
    public List<HubbleEntity> getAllHubbleEntity() {
        try {
            List<HubbleEntity> list = database.getValue().query(
                    new QueryParam(false, null, null, null, null, null, null, null), HubbleEntity.class);
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            Logger.logError(logger, "HubbleLog", "HubbleDao: getAllHubbleEntity sqlite error");
        }
        return Collections.emptyList();
    }
}

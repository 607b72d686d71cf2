/*
 * Adapts a static repository helper to java.util.Function by casting each input to String and
 * returning the helper's result.
 */
package com.jalrovik.metadata;

import com.heytap.cloudkit.libsync.metadata.repository.CloudMetaDataRepository;

import java.util.function.Function;

public final class MetaDataMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return CloudMetaDataRepository.a((String) obj);
    }
}

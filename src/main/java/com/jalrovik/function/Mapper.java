package com.jalrovik.function;

import androidx.arch.core.util.Function;

/**
 * A one-step value mapping (input to output), usable wherever CameraX futures take an
 * {@link Function}, e.g. Futures.transform(future, mapper, executor).
 */
public interface Mapper<I, O> extends Function<I, O> {
    @Override
    O apply(I input);
}

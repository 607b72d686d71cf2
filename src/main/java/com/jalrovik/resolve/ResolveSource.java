package com.jalrovik.resolve;

/**
 * The request handed to a resolver (see ViewUtils.resolve). Resolvers in this app decide from the
 * call alone and read nothing from it.
 */
public final class ResolveSource {
}

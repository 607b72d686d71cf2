package com.jalrovik.imageload;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Image request options whose chained calls return the concrete builder type CHILD; TranscodeType
 * is the type the loaded resource is delivered as.
 */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>, TranscodeType>
        extends BaseRequestOptions<CHILD> {
}

/*
 * Final request builder that fixes the base builder's self type to itself.
 */
package com.jalrovik.imageload;

import android.annotation.SuppressLint;

@SuppressLint("CheckResult")
public final class ImageRequestBuilder<TranscodeType>
      extends BaseRequestBuilder<ImageRequestBuilder<TranscodeType>, TranscodeType> {

}

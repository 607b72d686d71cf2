/*
 * Turns an AcApiResponseAndError into an AcApiResponse. Subclasses map typed error payloads
 * through convert and may react to success through onSucceed.
 */
package com.platform.account.support.net.bean;

import androidx.annotation.Keep;

/**
 * errorData 不为空时，通过 {@link ConvertErrorResponse#convert(int,String,Object)} 函数
 * 转换为返回数据
 */
@Keep
public abstract class ConvertErrorResponse<Result, ErrorData> {
    public AcApiResponse<Result> parseErrorResponse(AcApiResponseAndError<Result, ErrorData> result) {
        // A result counts as a failure only when success is false and data is null. A false
        // success with non-null data still takes the success path.
        if (!result.isSuccess() && result.getData() == null) {
            AcApiResponseAndError.ErrorResp<ErrorData> error = result.getError();
            // When present, the nested error block wins over the top-level code, message and
            // errorData.
            if (error != null) {
                int code = error.code;
                String message = error.message;
                ErrorData errorData = error.errorData;
                if (errorData != null) {
                    return convert(code, message, errorData);
                }
                return AcApiResponse.createError(code, message);
            }
            ErrorData errorData = result.getErrorData();
            if (errorData != null) {
                return convert(result.code, result.message, errorData);
            }
            return AcApiResponse.createError(result.code, result.message);
        }

        onSucceed(result.getData());
        // Only data is carried over; the result's code and message are dropped.
        return AcApiResponse.createSucceed(result.getData());
    }

    /**
     * Empty hook that runs just before the success response is built; subclasses may override it.
     */
    public void onSucceed(Result result) {

    }

    public abstract AcApiResponse<Result> convert(int code,
                                                  String message, ErrorData errorData);

}

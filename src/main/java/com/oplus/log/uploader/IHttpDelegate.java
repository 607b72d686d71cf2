package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

/**
 * The network side of log upload, supplied by the app: the log library builds the URLs and the
 * delegate performs the requests.
 */
public interface IHttpDelegate {
    /**
     * Asks the log server whether logs are wanted; null when there is no upload task.
     */
    UserTraceConfigDto checkUpload(String url) throws IOException;

    /**
     * Reports a status code of a trace to the server (for example that no log matched its range).
     */
    ResponseWrapper uploadCode(String url);

    /**
     * Sends one file (the zipped logs of a trace); null when the request could not be made.
     */
    ResponseWrapper uploadFile(String url, File file);
}

package com.heytap.nearx.tangramconfig.api

/**
 * Where a config of a given id, version and storage type lives on disk.
 */
interface IFilePath {

    /**
     * @param type 1 database, 2 file, 3 plugin file; any other value names a temporary file
     * @param suffix appended to the name of a temporary file
     */
    fun filePath(configId: String, version: Int, type: Int = 0, suffix: String = ""): String
}

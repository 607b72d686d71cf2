/*
 * Keeps the local storage for one product's cloud configs: directories, databases and one
 * SharedPreferences file, all named by the product id, the process name, the debug flag and a hash
 * of the query conditions. filePath names each source "<prefix><configId>@<version>".
 * listLocalSources reads those names back through parseNameAndVersion and collectSource to rebuild
 * the ConfigData list, keeping one version per configId and deleting the others. refreshStaleData
 * removes directories, databases and preference files left by other conditions or by versions that
 * no longer match the given config items. The remaining methods are plain reads and writes of
 * per-config values, the product version and flags in the preferences file.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import android.os.Build
import com.jalrovik.entity.ConfigData
import com.jalrovik.logging.Logger
import com.jalrovik.source.FilePathProvider
import com.jalrovik.utils.ProcessUtils
import com.jalrovik.utils.StringUtils
import com.oplus.nearx.cloudconfig.Env
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import java.io.File
import java.io.FileFilter
import java.io.FilenameFilter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class DirConfig(
        private val context: Context,
        env: Env,
        productId: String,
        configRootDir: String,
        conditions: String,
        private val logger: Logger?,
        enabled: Boolean,
        processName: String
) : FilePathProvider {

    /**
     * Names the subdirectory of configDir and also appears in filePrefix and sharedPrefsName, so
     * sources stored under different conditions can be told apart by name.
     */
    private val conditionsTag = "Nearx" + StringUtils.hash(conditions)

    /**
     * Example: productId "p1", process "main", debug env gives "p1_main_test". An empty
     * processName falls back to the current process name, or to "app" when that is null.
     */
    private val identity: String = let {
        val pName = processName.ifEmpty { ProcessUtils.getProcessName(context) ?: "app" }
        "${productId}_${pName}" + ("${if (env.isDebug()) "_test" else ""}")
    }
    /**
     * Prefix for database names only; parseNameAndVersion strips it for type 1, while file sources
     * carry just "Nearx_".
     */
    private val filePrefix = "Nearx_${identity}_${conditionsTag}_"

    private val sharedPrefsName = "CloudConfig@Nearx_${StringUtils.hash(identity)}_${conditionsTag}"

    var dataVersion: Int = -2 // 初始值

    private val spConfig by lazy {
        context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    }

    /**
     * From API 24 this is dataDir/shared_prefs. Older versions look for a directory of that name
     * beside filesDir. If none is found or an exception occurs the value is null, and
     * refreshStaleData then skips the preference cleanup.
     */
    private val sharedPreferenceDir: File? by lazy {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File(context.dataDir, "shared_prefs")
        } else {
            var result: File? = null
            try {
                val dataDir = context.filesDir.parentFile
                val files = dataDir?.listFiles(SharedPrefsDirFilter)
                if (files != null) {
                    result = files.firstOrNull()
                }
            } catch (e: Exception) {
            }

            result
        }
    }

    /**
     * If mkdirs fails for the custom root, the path falls back to the app-private
     * getDir(identity), which Android creates as needed.
     */
    private val configDir by lazy {
        if (configRootDir.isNotEmpty()) {
            var dir = File(configRootDir + File.separator + identity)
            if (!dir.exists() && !dir.mkdirs()) {
                logMessage("create Dir[$dir] failed.., use Default Dir")
                // 创建失败,使用默认
                dir = context.getDir(identity, Context.MODE_PRIVATE)
            }
            dir

        } else {
            context.getDir(identity, Context.MODE_PRIVATE)
        }

    }

    /**
     * Uses mkdir rather than mkdirs, so it relies on configDir already existing; fileConfigDir
     * relies on this directory the same way.
     */
    private val conditionDir by lazy {
        File("$configDir" + File.separator + conditionsTag).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    private val fileConfigDir by lazy {
        File("${conditionDir}" + File.separator + "files").also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    private val tempConfigDir by lazy {
        File("$conditionDir" + File.separator + "temp").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    companion object {
        private val filenamePattern = Regex("^Nearx_[A-Za-z0-9_-]+@\\d+$")
    }

    private fun logMessage(message: String, tag: String = "DirData") {
        logger?.debug(tag, message)
    }

    fun logWarn(message: String, tag: String, e: Throwable?) {
        logger?.warn(tag, message, e)
    }

    /**
     * Example: sources holds ("a", v2) and the file is Nearx_a@3. The v2 source is deleted and
     * ("a", v3) is inserted at index 0; the stale v2 entry stays in the list until
     * listLocalSources drops later duplicates. If the file has the same or a lower version than
     * the entry already held, the file itself is deleted.
     */
    private fun collectSource(type: Int, sources: MutableList<ConfigData>, file: File) {
        val nameAndVersion = parseNameAndVersion(type, file)
        val sourceName = nameAndVersion.first
        val reservedVersion = nameAndVersion.second

        val source = sources.find { it.configId == sourceName }
        if (source == null) {
            sources.add(ConfigData(sourceName, type, reservedVersion))

        } else if (source.version < reservedVersion) {
            // delete old data source
            val oldSourcePath = filePath(sourceName, source.version, type)
            val oldSourceFile = File(oldSourcePath)
            deleteSource(type, oldSourceFile)
            logMessage("delete old data source($type): $oldSourceFile")
            sources.add(0, ConfigData(sourceName, type, reservedVersion))

        } else {
            // delete useless data source
            logMessage("delete old data source($type): $source")
            deleteSource(type, file)
        }
    }

    /**
     * commit writes synchronously, so the file's contents are cleared before refreshStaleData
     * deletes it.
     */
    private fun clearPreferences(name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().also {
            it.clear()
            it.commit()
        }
    }

    /**
     * 从文件名解析 sourceName(configId) 和 version
     */
    private fun parseNameAndVersion(type: Int, file: File): Pair<String, Int> {
        // Example: "Nearx_abc@7" becomes ("abc", 7). A name without "@" yields the whole remainder
        // as the id, and the version becomes 0 unless that remainder parses as an int.
        val realName = file.name.substring((if (type == 2 || type == 3) "Nearx_" else filePrefix).length)
        val parts = realName.split("@")
        return Pair(parts.first(), parts.last().toIntOrNull() ?: 0)
    }

    /**
     * Same path as tempConfigDir, but recomputed on every access, so the directory is recreated if
     * it was removed in the meantime.
     */
    private val tempDir: File
        get() {
            return File("${conditionDir}${File.separator}temp").also {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
        }

    /**
     * configData is either a List of UpdateConfigItem or a single one. Entries in fileConfigDir
     * are checked as File objects, and databases are checked by name as Strings.
     */
    fun refreshStaleData(configData: Any) {
        // 清除所有非当前查询条件的文件 文件目录 & SharedPreferences
        val mainFiles = configDir.listFiles()
        val deleteFiles = mainFiles.filter {
            it.name.startsWith("Nearx") && it.name != conditionsTag
        }
        for (deleteFile in deleteFiles) {
            logMessage("delete other conditions file source: $deleteFile")
            deleteRecursively(deleteFile)
        }
        // 清除fileConfig和dataBase文件里的无效文件
        val fileConfigs = fileConfigDir.listFiles()
        fileConfigs?.forEach {
            deleteStaleItems(configData, it)
        }
        // Matches databases of this identity under any conditions tag, so deleteIfOtherCondition
        // also sees, and drops, those of other conditions.
        val configSources = context.databaseList()
                .filter { configFile ->
                    Regex("^Nearx_${identity}_Nearx[^_]+_\\S+@\\d+$").matches(configFile)
                }
        configSources.forEach {
            deleteStaleItems(configData, it)
        }


        // 清除该文件夹下所有其他的SP
        val folder = sharedPreferenceDir
        // Matches preference files of this identity with a different conditions tag; each one is
        // emptied through the preferences API before its file is deleted.
        folder?.listFiles { _, name -> name.startsWith("CloudConfig@Nearx_${StringUtils.hash(identity)}_") && name != "$sharedPrefsName.xml" }?.forEach {
            logMessage("delete other conditions sharedPreference: $it")
            clearPreferences(it.nameWithoutExtension)
            it.delete()
        }

    }

    /**
     * 清除无效文件
     * sourceName：待对比的资源文件，与value中的config来源对比
     */
    private fun deleteStaleItems(configData: Any, sourceName: Any) {
        if (configData is List<*>) {
            // 批量删除
            @Suppress("UNCHECKED_CAST")
            deleteAllIfOtherCondition(configData as List<UpdateConfigItem>, sourceName)
        } else {
            // 单个删除
            deleteIfOtherCondition(configData as UpdateConfigItem, sourceName)
        }
    }

    private fun deleteSource(type: Int, file: File) {
        // Databases are removed through deleteDatabase so journal files go too; files and
        // directories are removed with their contents.
        if (type == 1) {
            context.deleteDatabase(file.name)
        } else {
            deleteRecursively(file)
        }
    }

    /**
     * For a database the path is just its name, which contains conditionsTag only when it carries
     * the current filePrefix. A File under fileConfigDir always contains the tag in its absolute
     * path. A source without the tag is deleted outright. Otherwise it is deleted only when its id
     * equals config_code and the version is null or differs. Example: config_code "abc", version
     * 5, source Nearx_abc@4 gives a deletion.
     */
    private fun deleteIfOtherCondition(config: UpdateConfigItem, sourceName: Any) {
        val path = if (sourceName is File) sourceName.absolutePath else sourceName as String
        val reservedSource = if (sourceName is String) {
            val dbFile = context.getDatabasePath(sourceName)
            parseNameAndVersion(1, dbFile)
        } else {
            parseNameAndVersion(2, sourceName as File)
        }
        if (!path.contains(conditionsTag)) {
            logMessage("delete other conditions data source: $sourceName")
            if (sourceName is String) {
                context.deleteDatabase(sourceName)
            } else {
                deleteRecursively(sourceName as File)
            }

        } else if (config.config_code == reservedSource.first) {
            val reservedVersion = reservedSource.second
            // 版本号不一致,清除旧资源
            if (config.version == null || config.version != reservedVersion) {
                logMessage("delete other conditions data source: $sourceName")
                if (sourceName is String) {
                    context.deleteDatabase(sourceName)
                } else {
                    deleteRecursively(sourceName as File)
                }

            }
        }
    }

    /**
     * Each item is checked against the same source, so the source is removed if any item's rule
     * matches.
     */
    private fun deleteAllIfOtherCondition(config: List<UpdateConfigItem>, sourceName: Any) {
        config.forEach {
            deleteIfOtherCondition(it, sourceName)
        }
    }

    /**
     * Accepts names like "Nearx_abc@12": letters, digits, '_' or '-', then '@' and digits only.
     */
    private object NearxFileFilter : FileFilter {
        override fun accept(pathname: File): Boolean = filenamePattern.matches(pathname.name)
    }

    private object SharedPrefsDirFilter : FileFilter {
        override fun accept(pathname: File): Boolean = pathname.isDirectory && pathname.name == "shared_prefs"
    }

    /**
     * Children are deleted first because File.delete only removes empty directories; failed
     * deletions are ignored.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                deleteRecursively(it)
            }
        }
        file.delete()
    }

    /**
     * File sources are collected before databases, and one configId may appear in both.
     * collectSource compares versions across types and puts newer entries first, so keeping the
     * first entry per configId keeps the newest.
     */
    fun listLocalSources(): List<ConfigData> {

        val sources = CopyOnWriteArrayList<ConfigData>()

        // search for fileConfig source
        fileConfigDir.listFiles(NearxFileFilter)?.forEach {
            logMessage(">> local cached fileConfig is $it")
            if (it.isFile) {
                collectSource(2, sources, it)
            } else {
                collectSource(3, sources, it)
            }
        }

        // search for database source
        val databaseList = context.databaseList()
                .filter { name ->
                    Regex("^$filePrefix\\S+@\\d+$").matches(name)
                }
        // The File is relative and only its name is used later, by parseNameAndVersion and
        // deleteDatabase.
        databaseList.forEach { name ->
            logMessage(">> find local config database is [$name]")
            collectSource(1, sources, File(name))
        }

        // filter out duplicate configs
        val sourceNames = HashSet<String>()
        val uniqueSources = mutableListOf<ConfigData>()
        sources.forEach {
            if (sourceNames.add(it.configId)) {
                uniqueSources.add(it)
            }
        }

        return uniqueSources
    }

    /**
     * Example: configId "abc", version 3. Type 1 gives the database path of filePrefix + "abc@3".
     * Types 2 and 3 put Nearx_abc@3 inside fileConfigDir. Any other type gives a unique temp path
     * through a random UUID plus endfix.
     */
    override fun filePath(configId: String, version: Int, type: Int, endfix: String): String {
        val sourceName = "$configId@$version"
        return when (type) {
            1 -> { // database
                val sourceFile = context.getDatabasePath("${filePrefix}$sourceName")
                sourceFile.absolutePath

            }
            2 -> { // single file
                "${fileConfigDir}${File.separator}Nearx_$sourceName"

            }
            3 -> { // directory
                "${fileConfigDir}${File.separator}${File.separator}Nearx_$sourceName"

            }
            else -> {
                "${tempDir}${File.separator}Nearx_${sourceName}_${UUID.randomUUID()}_${endfix}"

            }
        }
    }

    /**
     * These writers use apply, so the value is visible in memory at once but written to disk
     * asynchronously.
     */
    fun saveConfigLong(configId: String, value: Long) {
        spConfig.edit().putLong(configId, value).apply()
    }

    fun saveConfigInt(configId: String, value: Int) {
        spConfig.edit().putInt(configId, value).apply()
    }

    fun saveConfigPath(configId: String, filePath: String) {
        spConfig.edit().putString(configId, filePath).apply()
    }

    fun saveProductVersion(dbDataVersion: Int) {
        spConfig.edit().putInt("ProductVersion", dbDataVersion).apply()
        logMessage("update product version. {ProductVersion -> $dbDataVersion}", "DataSource")
    }

    /**
     * Returns 0 until saveProductVersion has stored a value.
     */
    fun getProductVersion(): Int {
        return spConfig.getInt("ProductVersion", 0)
    }

    fun getConfigLong(configId: String, defValue: Long = 0L): Long {
        return spConfig.getLong(configId, defValue)
    }

    fun getConfigInt(configId: String, defValue: Int = 0): Int {
        return spConfig.getInt(configId, defValue)
    }

    fun getConfigString(configId: String, defaultVersion: String = ""): String? {
        return spConfig.getString(configId, defaultVersion)
    }

    fun getConditionsDimen(): Int {
        return spConfig.getInt("ConditionsDimen", 0)
    }

    /**
     * For databases every version of this configId under the current prefix is deleted. For files,
     * every sibling of configFile named Nearx_<configId>@<n> is removed, configFile itself
     * included if it matches. In both cases the preference entry keyed by configId is then
     * dropped.
     */
    fun removeOldSources(configId: String, type: Int, configFile: File) {
        if (type == 1) {
            // delete database
            val oldSources = context.databaseList()
                    .filter { name ->
                        Regex("^$filePrefix$configId@\\d+$").matches(name)
                    }
            oldSources.forEach {
                context.deleteDatabase(it)
                logMessage("delete old data source($type): $it")

            }
        } else {
            // delete file
            val oldSources = configFile.parentFile?.listFiles(ConfigIdFilter(configId))
            oldSources?.forEach {
                deleteRecursively(it)
                logMessage("delete old data source($type): $it")
            }
        }

        // 清除SharedPreferences中的记录
        spConfig.edit().remove(configId).apply()

    }

    /**
     * The flag is stored under "<configId>_<configCode>" and reads false until setConfigFlag has
     * written it.
     */
    fun isConfigFlagged(configId: String, configCode: Int): Boolean {
        return spConfig.getBoolean("${configId}_$configCode", false)
    }

    fun setConfigFlag(configId: String, configCode: Int) {
        spConfig.edit().putBoolean("${configId}_$configCode", true).apply()
    }

    /**
     * Matches exact file-source names for one configId at any numeric version, such as
     * "Nearx_abc@3".
     */
    private class ConfigIdFilter(private val configId: String) : FilenameFilter {
        override fun accept(dir: File, name: String): Boolean = Regex("^Nearx_${configId}@\\d+$").matches(name)
    }
}

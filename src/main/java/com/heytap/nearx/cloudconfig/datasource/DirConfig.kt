/*
 * Maps a product, process, environment and match conditions onto local storage: a root config
 * directory, a per-condition subdirectory holding files and temp folders, a database-name prefix
 * and a key-value store built from a preference key. Naming values are fixed at construction,
 * while directories resolve lazily on first use. needCompatibles must run before anything reads
 * conditionDires, which the files and temp directories and filePath build on. validateLocalConfigs
 * scans files and databases while validateConfig prunes superseded versions, and the clear methods
 * remove one config or every condition other than the active one.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.IFilePath
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.ProcessProperties
import com.heytap.nearx.cloudconfig.util.md5
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * env decides the _test suffix of configDirName, an empty processName falls back to
 * ProcessProperties.getProcessName, and matchConditiones names a second condition directory that
 * needCompatibles may switch to.
 */
class DirConfig(
    private val context: Context,
    env: Env = Env.TEST,
    productId: String,
    configRootDir: String,
    val matchConditions: MatchConditions? = null,
    private val logger: AppLogger? = null,
    private val networkChangeUpdateSwitch: Boolean,
    processName: String = "",
    val matchConditiones: MatchConditions? = null
) : IFilePath {

    /**
     * Set on the first needCompatibles call so the directory choice is made once per instance.
     */
    private var isComposite = false

    /**
     * Chooses between the directory of [matchConditions] and the one of [matchConditiones].
     * Returns true when the compatible (second) directory is used or the check already ran.
     */
    fun needCompatibles(): Boolean {
        if (!isComposite) {
            isComposite = true

            print("needCompatibles need to do it firstly !")

            // Reading conditionDir and conditionDirs here creates both directories if absent,
            // because their lazy initializers call mkdir.
            val needOldExist = File("${conditionDir}${File.separator}files")
            val needNewExist = File("${conditionDirs}${File.separator}files")
            // Assigned before any check so conditionDires is initialized whichever branch returns.
            conditionDires = conditionDir

            if (needOldExist.exists()) {
                // The scan is not read-only: validateConfig deletes superseded versions it finds,
                // and databases matching the current databasePrefix also make the result
                // non-empty.
                if (validateLocalConfigs(needOldExist).isNotEmpty()) {
                    conditionDires = conditionDir
                    return false
                }
            }
            if (needNewExist.exists()) {
                if (validateLocalConfigs(needNewExist).isNotEmpty()) {
                    LogUtils.d("DirConfig", "ready to use compatible config and direction !")
                    // Name, prefix, key and store change together so databases, preferences and
                    // clearOtherConditionsConfig all follow the compatible condition;
                    // conditionDirName now equals conditionDirNames, so that directory counts as
                    // active.
                    conditionDirName = conditionDirNames
                    conditionDires = conditionDirs
                    databasePrefix = "${NEARX}_${configDirName}_${conditionDirName}_"
                    sharePreferenceKey = "${CONFIG_DEFAULT}_${md5(configDirName)}_$conditionDirName"
                    dirSp = DirConfigSp(context, sharePreferenceKey)
                    return true
                }
            }
            conditionDires = conditionDir
            return false
        }
        print("needCompatibles needn't do it again !")
        return true
    }



    /**
     * Active condition directory; it is lateinit, so fileConfigDir, tempConfigDir and filePath
     * throw until needCompatibles has assigned it.
     */
    lateinit var conditionDires: File

    companion object {
        /**
         * Matches cached names such as Nearx_abc@5: the prefix, an id of letters, digits,
         * underscore or dash, then @ and a numeric version.
         */
        internal val REGEX = "^${NEARX}_[A-Za-z0-9_-]+@\\d+$".toRegex()

        private const val NEARX = "Nearx"
        private const val CONFIG_DEFAULT = "CloudConfig@Nearx"
        const val SHARED_PREF = "shared_prefs"
        const val MMKV_PREF = "mmkv"

        private const val PRODUCT_KEY = "ProductVersion"
        private const val DIMEN_KEY = "ConditionsDimen"

        private const val DIR_FILE = "files"
        private const val DIR_DATABASE = "database"
        private const val DIR_TEMP = "temp"
    }

    /**
     * Holds -1 until setNetWorkChangeState stores a value.
     */
    private var networkChangeState = -1

    /**
     * Built by string template, so a null matchConditions gives Nearxnull, otherwise Nearx plus
     * the md5 of the conditions text; it is initialized before init, which reads it.
     */
    private var conditionDirName  = "$NEARX${matchConditions?.toString()?.let { md5(it) }}"
    private val conditionDirNames  = "$NEARX${matchConditiones?.toString()?.let { md5(it) }}"
    private var configDirName: String
    private var databasePrefix: String
    private var sharePreferenceKey: String
    private var dirSp: DirConfigSp


    private val sharedPreferenceDir by lazy {
        File(context.dataDir, SHARED_PREF)
    }

    /**
     * Uses configRootDir/configDirName when a root is given and the directory exists or can be
     * created; otherwise falls back to the private app directory from Context.getDir.
     */
    private val configDir: File by lazy {
        if (configRootDir.isNotEmpty()) {
            val file = File(configRootDir + File.separator + configDirName)
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    print("create Dir[$file] failed.., use Default Dir")
                    context.getDir(
                        configDirName,
                        Context.MODE_PRIVATE
                    )
                } else file
            } else file
        } else context.getDir(
            configDirName, Context.MODE_PRIVATE
        )
    }



    /**
     * mkdir suffices because configDir already exists once its lazy value is resolved.
     */
    private val conditionDir by lazy {
        File("${configDir}${File.separator}$conditionDirName").apply {
            if (!this.exists())
                this.mkdir()
        }
    }

    private val conditionDirs by lazy{
        File("${configDir}${File.separator}$conditionDirNames").apply {
            if (!this.exists())
                this.mkdir()
        }
    }

    /**
     * Resolved once from conditionDires, so it reflects the choice made by needCompatibles only if
     * that ran before first access.
     */
    private val fileConfigDir by lazy {
        File("${conditionDires}${File.separator}$DIR_FILE").apply {
            if (!this.exists())
                this.mkdir()
        }
    }

    private val tempConfigDir by lazy {

        File("${conditionDires}${File.separator}$DIR_TEMP").apply {
            if (!this.exists()) {
                this.mkdirs()
            }
        }
    }

    /**
     * Example: productId p1, processName main and a debug env give configDirName p1_main_test,
     * databasePrefix Nearx_p1_main_test_<conditionDirName>_ and key CloudConfig@Nearx_<md5 of
     * p1_main_test>_<conditionDirName>.
     */
    init {
        configDirName = "${productId}_${if (processName.isNotEmpty()) processName else ProcessProperties.getProcessName(
            context
        )}${if (env.isDebug()) "_test" else ""}"

        databasePrefix = "${NEARX}_${configDirName}_${conditionDirName}_"

        sharePreferenceKey = "${CONFIG_DEFAULT}_${md5(configDirName)}_$conditionDirName"

        dirSp = DirConfigSp(context, sharePreferenceKey)


    }

    /**
     * Unlike the lazy tempConfigDir, this checks existence on every call, so a removed temp
     * directory is recreated before a temp path is returned.
     */
    private fun createTempConfigDir(): File {
        return File(
            "${conditionDires}${File.separator}$DIR_TEMP"
        ).apply {
            if (!this.exists()) {
                this.mkdirs()
            }
        }
    }

    fun getNetWorkChangeState(): Int {
        return networkChangeState
    }

    fun setNetWorkChangeState(networkChanged: Int) {
        networkChangeState = networkChanged
    }

    fun getNetWorkChangeSettingState(): Boolean {
        return networkChangeUpdateSwitch
    }

    /** Keeps only the newest version of each config in [sources], deleting older local copies. */
    private fun validateConfig(source: Int, sources: MutableList<ConfigData>, dir: File) {

        // Example: Nearx_a@1 then Nearx_a@3 first adds (a,1), then deletes the @1 copy and inserts
        // (a,3) at index 0, so later lookups see version 3 first; in reverse order, or with equal
        // versions, the entry being examined is deleted instead.
        val (configId, configVersion) = configInfo(source, dir)
        val config = sources.firstOrNull { it.configId == configId }
        if (config == null) {
            sources.add(
                ConfigData(
                    configId = configId, configVersion = configVersion, configType = source
                )

            )
        } else {
            if (config.configVersion < configVersion) {
                // For databases the old path comes from filePath type 1; for files and directories
                // it is a sibling named Nearx_id@oldVersion.
                val oldDir = if (source == 1) File(filePath(configId, config.configVersion, source))
                else File(dir.parentFile, "${NEARX}_${configId}@${config.configVersion}")
                deleteConfig(source, oldDir)
                print("delete old data source(${source}): $oldDir")
                sources.add(
                    0, ConfigData(
                        configId = configId, configVersion = configVersion, configType = source
                    )
                )
            } else {
                print("delete old data source(${source}): $config")
                deleteConfig(source, dir)
            }
        }
    }

    private fun deleteConfig(source: Int, dir: File) {
        // source 1 is a database
        if (source == 1) {
            // dir.name carries the full database name, whether built by filePath type 1 or taken
            // from databaseList.
            context.deleteDatabase(dir.name)
        } else {
            deleteFile(dir)
        }
    }



    private fun print(msg: String, tag: String = "DirData") {
        this.logger?.log(tag, msg)
    }

    private fun configInfo(configSource: Int, dir: File): Pair<String, Int> {
        // sources 2 and 3 are stored as files, the others as databases
        val prefix =
            if (configSource == 2 || configSource == 3) "${NEARX}_" else databasePrefix
        // Example: a file Nearx_abc@5 with source 2 drops the six-character prefix, leaving abc@5,
        // which yields (abc, 5); a non-numeric version becomes 0.
        val content = dir.name.substring(prefix.length)
        val infolist = content.split("@")
        return infolist.first() to (infolist.last().toIntOrNull() ?: 0)
    }

    private fun clearSharePreferenceCache(prefName: String) {
        // commit writes synchronously, so the cleared values are persisted when this returns.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().apply {
            clear()
            commit()
        }
    }

    internal fun clearConfig(configId: String, source: Int, configFile: File) {
        if (source == 1) {
            // Removes every stored version of configId, not just one, and afterwards drops its
            // version key from dirSp.
            val databases = context.databaseList().filter { it.matches("^${databasePrefix}$configId@\\d+$".toRegex()) }
            databases.forEach {
                context.deleteDatabase(it)
                print("delete old data source($source): $it")
            }
        } else {
            // Matches siblings of configFile, so configFile must sit in the directory holding the
            // Nearx_id@version entries.
            configFile.parentFile?.listFiles { _, filename -> filename.matches("^${NEARX}_$configId@\\d+$".toRegex()) }
                ?.forEach {
                    deleteFile(it)
                    print("delete old data source($source): $it")
                }
        }
        dirSp.remove(configId)
    }

    /**
     * Only the active conditionDirName, databasePrefix and sharePreferenceKey survive, so after a
     * switch in needCompatibles the compatible condition's data is the set kept.
     */
    fun clearOtherConditionsConfig() {
        val mayDeleteDir = configDir.listFiles()
        mayDeleteDir.filter { it.name.startsWith(NEARX) && it.name != conditionDirName }.run {
            forEach {
                print("delete other conditions file source: $it")
                deleteFile(it)
            }
        }
        val mayDeleteDb = context.databaseList()
        mayDeleteDb.filter {
            // The first pattern limits deletion to condition databases of this configDirName; the
            // second spares those carrying the active prefix.
            it.matches("^${NEARX}_${configDirName}_${NEARX}[^_]+_\\S+@\\d+$".toRegex())
                    && !it.matches("^$databasePrefix\\S+@\\d+$".toRegex())
        }.forEach {
            print("delete other conditions data source: $it")
            context.deleteDatabase(it)
        }
        dirSp.spDir?.listFiles { _, name ->
            name.startsWith("${CONFIG_DEFAULT}_${md5(configDirName)}_") && name != "$sharePreferenceKey.xml"
        }?.forEach {
            print("delete other conditions sharedPreference: $it")
            // The cached preferences are cleared before the backing file is deleted.
            dirSp.clearSharePreferenceCache(context, it.nameWithoutExtension)
            it.delete()
        }
    }

    /**
     * Collects the cached configs found under [fileConfigDir] and in the databases.
     */
    fun validateLocalConfigs(fileConfigDir: File): MutableList<ConfigData> {
        val configList = CopyOnWriteArrayList<ConfigData>()
        // Only names matching REGEX are scanned; listFiles returns null for a missing directory,
        // which skips this part.
        fileConfigDir.listFiles { _, name -> REGEX.matches(name) }?.run {
            forEach {
                print(">> local cached fileConfig is $it")
                // 2: single file, 3: directory
                if (it.isFile) validateConfig(2, configList, it)
                else validateConfig(
                    3,

                    configList, it
                )
            }
        }
        val databases = context.databaseList().filter { it.matches("^${databasePrefix}\\S+@\\d+$".toRegex()) }
        databases.forEach {
            print(">> find local config database is [$it]")
            // Database names are wrapped in File only so configInfo and deleteConfig can read the
            // name.
            validateConfig(1, configList, File(it))
        }
        // validateConfig inserts newer entries at index 0 but leaves older ones in the list, so
        // keeping the first entry per configId yields one newest entry for each.
        val set = mutableSetOf<String>()
        val iterator = configList.iterator()
        val dataList = mutableListOf<ConfigData>()
        while (iterator.hasNext()) {
            val cd = iterator.next()
            if (set.add(cd.configId)) dataList.add(cd)
        }
        return dataList
    }



    internal fun isAssetsHandled(configId: String, source: Int): Boolean {
        // Key is configId_source, for example abc_2, so each source type of a config is tracked
        // separately.
        return dirSp.getBoolean("$configId" + "_" + "$source", false)
    }

    internal fun markAssetsHandled(configId: String, source: Int) {
        dirSp.putBoolean("$configId" + "_" + "$source", true)
    }


    /**
     * Local path of a config: a file or directory below the files dir, a database,
     * or a temporary file.
     */
    override fun filePath(configId: String, version: Int, type: Int, suffix: String): String {
        val configInfo = "${configId}@$version"
        // Types follow validateConfig's sources, 1 database, 2 single file, 3 directory; any other
        // type yields a new temp path whose random UUID keeps repeated calls from colliding.
        return when (type) {
            2 -> // files/Nearx_configId@configVersion
                "${fileConfigDir}${File.separator}${NEARX}_$configInfo"

            3 ->
                // files//Nearx_configId@configVersion
                "${fileConfigDir}${File.separator}${File.separator}${NEARX}_$configInfo"

            // Example: Nearx_p1_main_test_<conditionDirName>_abc@5 inside the app's database
            // directory.
            1 -> context.getDatabasePath("$databasePrefix$configInfo").absolutePath
            // temp/Nearx_configId@configVersion_uuid_endfix
            else -> "${createTempConfigDir()}${File.separator}${NEARX}_${configInfo}_${UUID.randomUUID()}_$suffix"

        }

    }

    private fun deleteFile(files: File) {
          // Children go first because File.delete fails on a non-empty directory; a null listing
          // leaves delete to act on the directory alone.
          if (files.isDirectory) {
               val children: Array<File>? = files.listFiles()
               if (children != null) {
                   var index: Int = 0
                   val count: Int = children.size

                   while (index < count) {
                       deleteFile(children[index])
                       ++index
                   }
               }
           }
        files.delete()
        }

    /**
     * Stored under the bare configId, in the same store where product version and dimension use
     * the fixed keys ProductVersion and ConditionsDimen.
     */
    internal fun updateConfigVersion(configId: String, configVersion: Int) = dirSp.putInt(configId, configVersion)

    internal fun updateProductVersion(version: Int) {
        dirSp.putInt(PRODUCT_KEY, version)
        print("update product version. {ProductVersion -> $version}", "DataSource")
    }

    /**
     * Returns default, 0 unless given, when no version was stored for configId.
     */
    internal fun configVersion(configId: String, default: Int = 0) = dirSp.getInt(configId, default)

    internal fun productVersion() = dirSp.getInt(PRODUCT_KEY, 0)

    internal fun updateDimen(dimen: Int) = dirSp.putInt(DIMEN_KEY, dimen)

    internal fun dimen() = dirSp.getInt(DIMEN_KEY, 0)

    /**
     * Same scan as validateLocalConfigs(File) but over fileConfigDir, so it needs conditionDires
     * set and sees only the active condition's files.
     */
    fun validateLocalConfigs(): MutableList<ConfigData> {
        val configList = CopyOnWriteArrayList<ConfigData>()
        fileConfigDir.listFiles { _, name -> REGEX.matches(name) }?.run {
            forEach {
                print(">> local cached fileConfig is $it")
                if (it.isFile) validateConfig(2, configList, it)
                else validateConfig(
                    3,

                    configList, it
                )
            }
        }
        val databases = context.databaseList().filter { it.matches("^${databasePrefix}\\S+@\\d+$".toRegex()) }
        databases.forEach {
            print(">> find local config database is [$it]")
            validateConfig(1, configList, File(it))
        }
        val set = mutableSetOf<String>()
        val iterator = configList.iterator()
        val dataList = mutableListOf<ConfigData>()
        while (iterator.hasNext()) {
            val cd = iterator.next()
            if (set.add(cd.configId)) dataList.add(cd)
        }
        return dataList
    }
}

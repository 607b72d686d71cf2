package config

/**
 * Schema statements of a TapDatabase: the statements run when the database is created, and those
 * that bring it up from an older version; null runs nothing.
 */
interface DbConfig {
    fun createSqls(): List<String>?

    fun updateSqls(oldVersion: Int): List<String>?
}

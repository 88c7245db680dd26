/*
 * Two suspend calls: a Boolean check on an app version, and migrate().
 */
package app.migration

interface AuthStateChecker {

    suspend fun needMigration(appVersion: Int): Boolean
    suspend fun migrate()

}

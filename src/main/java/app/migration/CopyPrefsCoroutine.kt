/*
 * Copies every entry of the receiver SharedPreferences into the destination on the default
 * dispatcher, using one editor and one commit, so the returned Boolean covers the whole batch.
 */
package app.migration

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SharedPreferences.copyPreferences(destination: SharedPreferences): Boolean = withContext(Dispatchers.Default) {
    return@withContext with(destination.edit()) {
        // Values of any type not matched below fall through the when and are not copied, and keys
        // already in the destination stay because the editor is never cleared.
        for ((key, value) in all) {
            when (value) {
                is String -> {
                    putString(key, value)
                }
                is Set<*> -> {
                    val list = value as Set<String>
                    putStringSet(key, list)
                }
                is Int -> {
                    putInt(key, value)
                }
                is Long -> {
                    putLong(key,value)
                }
                is Float -> {
                    putFloat(key, value)
                }
                is Boolean -> {
                    putBoolean(key, value)
                }
            }
        }
        commit()
    }
}

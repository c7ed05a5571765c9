/*
 * Keeps the last server activation verdict across launches in private preferences. persist stores
 * Active or Inactive as a pair of flags plus an optional expiry, and leaves storage untouched on a
 * failure. readPersisted rebuilds a result from those flags, while isPersistedActive reads only
 * the active flag.
 */
package com.selsarel.player01.data

import app.iptv.activation.ActiveState
import app.iptv.activation.ActivationResult
import app.iptv.activation.FailedState
import app.iptv.activation.InactiveState
import android.content.Context
import androidx.core.content.edit

class ActivationStateStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Both flags are written together, so at most one of them is true. An active result without an
     * expiry removes any expiry left over from an earlier save.
     */
    fun persist(result: ActivationResult) {
        when (result) {
            is ActiveState -> {
                prefs.edit {
                    putBoolean(KEY_ACTIVE, true)
                    putBoolean(KEY_EXPLICIT_INACTIVE, false)
                    if (result.expiresAt != null) putString(KEY_EXPIRES, result.expiresAt) else remove(KEY_EXPIRES)
                }
            }
            is InactiveState -> {
                prefs.edit {
                    putBoolean(KEY_ACTIVE, false)
                    putBoolean(KEY_EXPLICIT_INACTIVE, true)
                    remove(KEY_EXPIRES)
                }
            }
            is FailedState -> { /* لا تغيّر الحالة المحفوظة */ }
        }
    }

    /**
     * The active flag takes precedence over the explicit-inactive flag. Null means no verdict was
     * ever stored, and a blank stored expiry reads back as null.
     */
    fun readPersisted(): ActivationResult? = when {
        prefs.getBoolean(KEY_ACTIVE, false) ->
            ActiveState(expiresAt = prefs.getString(KEY_EXPIRES, null)?.takeIf { it.isNotBlank() })
        prefs.getBoolean(KEY_EXPLICIT_INACTIVE, false) ->
            InactiveState(message = null)
        else -> null
    }

    fun isPersistedActive(): Boolean = prefs.getBoolean(KEY_ACTIVE, false)

    companion object {
        private const val PREFS_NAME = "01player_activation_state"
        private const val KEY_ACTIVE = "server_activation_active"
        private const val KEY_EXPLICIT_INACTIVE = "server_activation_inactive_explicit"
        private const val KEY_EXPIRES = "server_activation_expires"
    }
}

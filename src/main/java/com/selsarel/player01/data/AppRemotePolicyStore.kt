/*
 * Holds the remotely fetched policy in private preferences: trial duration, free mode, whether to
 * hide the activation UI, and when the last fetch succeeded. AppRemotePolicyClient writes it
 * through persist, and AppEntitlement reads it through the getters. The getters fall back to
 * defaults when nothing has been stored.
 */
package com.selsarel.player01.data

import android.content.Context
import androidx.core.content.edit

object AppRemotePolicyStore {
    private const val PREFS = "01player_remote_policy"
    private const val KEY_TRIAL_DURATION_MS = "trial_duration_ms"
    private const val KEY_REMOTE_FREE_MODE = "remote_free_mode"
    private const val KEY_HIDE_ACTIVATION_UI = "hide_activation_ui"
    private const val KEY_LAST_FETCH_OK_MS = "last_fetch_ok_ms"

    /**
     * A stored value of zero or less counts as unset, so the caller's fallback is returned, for
     * example AppEntitlement.TRIAL_MS.
     */
    fun trialDurationMs(context: Context, fallbackMs: Long): Long {
        val sp = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = sp.getLong(KEY_TRIAL_DURATION_MS, 0L)
        return if (stored > 0L) stored else fallbackMs
    }

    fun isRemoteFreeMode(context: Context): Boolean =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_REMOTE_FREE_MODE, false)

    fun hideActivationUi(context: Context): Boolean =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_HIDE_ACTIVATION_UI, false)

    fun persist(
        context: Context,
        trialDurationMs: Long,
        remoteFreeMode: Boolean,
        hideActivationUi: Boolean,
        recordFetchOk: Boolean,
    ) {
        val sp = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // All values are written in one edit. The success time is stamped only when recordFetchOk
        // is true; otherwise the previous timestamp stays.
        sp.edit {
            putLong(KEY_TRIAL_DURATION_MS, trialDurationMs)
            putBoolean(KEY_REMOTE_FREE_MODE, remoteFreeMode)
            putBoolean(KEY_HIDE_ACTIVATION_UI, hideActivationUi)
            if (recordFetchOk) putLong(KEY_LAST_FETCH_OK_MS, System.currentTimeMillis())
        }
    }
}

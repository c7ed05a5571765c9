/*
 * Decides whether the app is usable by combining a local trial clock with the stored server
 * activation and the remote policy. The trial starts the first time its start is asked for. It
 * lasts the remotely supplied duration, or three days by default.
 */
package com.selsarel.player01.data

import android.content.Context
import androidx.core.content.edit

object AppEntitlement {
    private const val PREFS = "01player_entitlement"
    private const val KEY_TRIAL_START_MS = "trial_start_ms"
    const val TRIAL_MS = 3L * 24L * 60L * 60L * 1000L

    /**
     * Records the current time as the trial start on the first call. Zero means unset, so every
     * later call returns that same first instant.
     */
    fun trialStartMs(context: Context): Long {
        val sp = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val existing = sp.getLong(KEY_TRIAL_START_MS, 0L)
        if (existing > 0L) return existing
        val now = System.currentTimeMillis()
        sp.edit { putLong(KEY_TRIAL_START_MS, now) }
        return now
    }

    fun trialEndMs(context: Context): Long = trialStartMs(context) + trialDurationMs(context)

    /**
     * Clamped at zero, so an expired trial reports 0 rather than a negative value.
     */
    fun trialRemainingMs(context: Context, nowMs: Long = System.currentTimeMillis()): Long =
        (trialEndMs(context) - nowMs).coerceAtLeast(0L)

    fun isTrialActive(context: Context, nowMs: Long = System.currentTimeMillis()): Boolean =
        nowMs < trialEndMs(context)

    fun isServerActivated(context: Context): Boolean =
        ActivationStateStore(context).isPersistedActive()

    fun isRemoteFreeMode(context: Context): Boolean =
        AppRemotePolicyStore.isRemoteFreeMode(context.applicationContext)

    fun hideActivationUi(context: Context): Boolean =
        AppRemotePolicyStore.hideActivationUi(context.applicationContext)

    fun trialDurationMs(context: Context): Long =
        AppRemotePolicyStore.trialDurationMs(context.applicationContext, TRIAL_MS)

    /**
     * Free mode unlocks the app unconditionally. Otherwise server activation or an unexpired trial
     * is enough; for example, a trial started at 0 with TRIAL_MS of 259_200_000 stays active until
     * that millisecond.
     */
    fun isUnlocked(context: Context, nowMs: Long = System.currentTimeMillis()): Boolean =
        if (AppRemotePolicyStore.isRemoteFreeMode(context.applicationContext)) true
        else isServerActivated(context) || isTrialActive(context, nowMs)
}

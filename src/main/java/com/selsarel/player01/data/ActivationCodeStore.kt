/*
 * Gives the device a ten-digit numeric code. The code is generated once from random digits and
 * then kept in private preferences, so later calls return the same value.
 */
package com.selsarel.player01.data

import android.content.Context
import androidx.core.content.edit
import kotlin.random.Random

class ActivationCodeStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getCode(): String {
        prefs.getString(KEY_CODE, null)?.let { return it }
        val generated = buildString {
            // Each digit is 0–9 and leading zeros are kept, for example "0371956204".
            for (i in 0 until 10) append(Random.nextInt(10))
        }
        prefs.edit { putString(KEY_CODE, generated) }
        return generated
    }

    companion object {
        private const val PREFS_NAME = "01player_activation"
        private const val KEY_CODE = "device_code_10"
    }
}

package com.selsarel.player01

import androidx.activity.ComponentActivity
import com.selsarel.player01.data.ActivationCodeStore

class MainActivity : ComponentActivity() {
    /** The device code that the activation portal at [baseUrl] knows this device by, once made. */
    fun peekDeviceUuid(baseUrl: String): String? = ActivationCodeStore(this).getCode()

    fun getOrCreateDeviceUuid(): String = ActivationCodeStore(this).getCode()
}

package com.selsarel.player01

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.iptv.LibraryRootScreen
import com.selsarel.player01.data.ActivationCodeStore

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LibraryRootScreen() }
    }

    /** The device code that the activation portal at [baseUrl] knows this device by, once made. */
    fun peekDeviceUuid(baseUrl: String): String? = ActivationCodeStore(this).getCode()

    fun getOrCreateDeviceUuid(): String = ActivationCodeStore(this).getCode()
}

package com.selsarel.player01

import android.app.PictureInPictureParams
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.iptv.LibraryRootScreen
import app.iptv.PlayerViewModel
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.ActivationCodeStore

class MainActivity : ComponentActivity() {
    private val playerViewModel: PlayerViewModel by viewModels()
    private val iptvViewModel: IptvViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LibraryRootScreen() }
    }

    /** "Auto PiP on Home": leaving the app while a channel plays continues it in picture-in-picture. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (iptvViewModel.settingsFlow.value.autoPipOnUserLeave && playerViewModel.getChannelId() != null) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    /** Without "Background audio", playback pauses while the activity is not visible. */
    override fun onStop() {
        super.onStop()
        if (!iptvViewModel.settingsFlow.value.continuePlaybackInBackground) playerViewModel.primaryPlayer?.pause()
    }

    /** The device code that the activation portal at [baseUrl] knows this device by, once made. */
    fun peekDeviceUuid(baseUrl: String): String? = ActivationCodeStore(this).getCode()

    fun getOrCreateDeviceUuid(): String = ActivationCodeStore(this).getCode()
}

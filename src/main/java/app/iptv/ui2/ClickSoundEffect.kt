package app.iptv.ui2

import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class ClickSoundEffect(
    val enabled: Boolean,
    val view: View,
    val bringIntoViewRequester: BringIntoViewRequester,
    val soundEnabled: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing happens unless both enabled and soundEnabled are true. When they are, bringIntoView
     * still runs even if the view has sound effects turned off.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // plays the click sound (if the view allows it) before bringing the item into view
        if (enabled && soundEnabled.value) {
            if (view.isSoundEffectsEnabled) {
                view.playSoundEffect(SoundEffectConstants.CLICK)
            }
            // Suspends until scrolling ends. A null rectangle asks for the whole item to be shown.
            bringIntoViewRequester.bringIntoView(null)
        }
    }
}

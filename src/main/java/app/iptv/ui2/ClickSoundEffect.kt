package app.iptv.ui2

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class ClickSoundEffect(
    val label: Boolean,
    val view: View,
    val sink: BringIntoViewRequester,
    val soundEnabled: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing happens unless both label and soundEnabled are true. When they are, bringIntoView
     * still runs even if the view has sound effects turned off.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // plays the click sound (if the view allows it) before bringing the item into view
        if (label && soundEnabled.value) {
            if (view.isSoundEffectsEnabled) {
                view.playSoundEffect(0)
            }
            // Suspends until scrolling ends. A null rectangle asks for the whole item to be shown.
            sink.bringIntoView(null)
        }
    }
}

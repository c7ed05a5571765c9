/*
 * Handles a confirmed click. The click runs only when sound is requested and the enabled state is
 * true. It then calls the callback, plays the system click sound if the view allows sound effects,
 * and suspends until the element is brought into view.
 */
package app.iptv.ui2

import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun playSoundOnClick(playSound: Boolean, onClick: (() -> Unit)?, anchorView: View, bringIntoViewRequester: BringIntoViewRequester, enabledState: State<Boolean>) {
    if (playSound && enabledState.value) {
        onClick?.invoke()
        if (anchorView.isSoundEffectsEnabled) {
            anchorView.playSoundEffect(SoundEffectConstants.CLICK)
        }
        // A null rectangle asks for the element's whole bounds to be made visible.
        bringIntoViewRequester.bringIntoView(null)
    }
}

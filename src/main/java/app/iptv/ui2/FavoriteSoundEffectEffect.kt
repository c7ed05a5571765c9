/*
 * Runs as a suspend effect. When enabled is true and the state holds true, it plays the view's
 * click sound if the view allows sound effects, then calls feedback.a(null) either way.
 */
package app.iptv.ui2

import android.view.SoundEffectConstants
import android.view.View
import kotlinx.coroutines.CoroutineScope

class FavoriteSoundEffectEffect(
    private val enabled: Boolean,
    private val view: View,
    private val feedback: D.c_2,
    private val isFavorite: S.W_2<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // isFavorite.value is read only when enabled is true; a null or non-Boolean value makes
        // the cast throw.
        if (enabled && isFavorite.value as Boolean) {
            if (view.isSoundEffectsEnabled) {
                view.playSoundEffect(SoundEffectConstants.CLICK)
            }
            feedback.a(null)
        }
    }
}

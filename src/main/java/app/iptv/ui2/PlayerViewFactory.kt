/*
 * Builds or refreshes a media3 PlayerView from a PlayerViewModel, as a function object taking one
 * untyped argument. Both paths attach the holder's controller and copy its playbackIndex into
 * resizeMode. When useFocus is set, both paths also make the view focusable, letting its children
 * take focus after it, while the holder reports loading. Otherwise they make the view unfocusable
 * and block its descendants. The argument must be a Context for kind 0 and a PlayerView otherwise,
 * or the cast throws.
 */
package app.iptv.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.selsarel.player01.R
import app.iptv.PlayerViewModel

// kind 0 creates the player view from a context; any other kind updates an existing one.
internal class PlayerViewFactory(
    private val playerHolder: PlayerViewModel,
    private val useFocus: Boolean,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val ctx = it as Context
                // Inflating with a null parent drops the layout's root params, so fill-parent
                // params are set by hand.
                return (LayoutInflater.from(ctx).inflate(R.layout.view_playerview, null) as PlayerView).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    player = playerHolder.getController()
                    // The holder's playbackIndex value is used directly as the PlayerView resize
                    // mode constant.
                    resizeMode = playerHolder.playbackIndex.intValue
                    if (useFocus) {
                        if (playerHolder.isLoading()) {
                            isFocusable = true
                            isFocusableInTouchMode = false
                            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                        } else {
                            isFocusable = false
                            isFocusableInTouchMode = false
                            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        }
                    }
                }
            }
            else -> {
                // Repeats the creation-time settings on an existing view so controller, resize
                // mode and focus follow the holder's current state.
                val view = it as PlayerView
                view.player = playerHolder.getController()
                view.resizeMode = playerHolder.playbackIndex.intValue
                if (useFocus) {
                    if (playerHolder.isLoading()) {
                        view.isFocusable = true
                        view.isFocusableInTouchMode = false
                        view.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    } else {
                        view.isFocusable = false
                        view.isFocusableInTouchMode = false
                        view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                }
            }
        }
        // Only the update path reaches here; kind 0 returns the new view from inside the when.
        return Unit
    }
}

package app.iptv.ui2

import androidx.compose.ui.focus.FocusState

/**
 * The search field's focus hook in TV mode ([ChannelTextContent] kind 0 passes 13). Nothing in the
 * tree says what kind 13 does with the focus; the field keeps its state as it is.
 */
class FocusCallback(private val kind: Int) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = Unit
}

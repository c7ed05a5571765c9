package app.iptv.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** A menu row's text, read from [state] (kind 7: the library header menu's status row). */
class StateLabelContent(private val state: State<String>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text(state.value)
    }
}

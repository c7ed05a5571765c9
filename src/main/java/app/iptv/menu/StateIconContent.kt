package app.iptv.menu

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The library header's search toggle (kind 6): Search while the search bar is hidden, Close while it shows. */
class StateIconContent(private val state: State<Boolean>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        if (state.value) Icon(Icons.Filled.Close, "Close search") else Icon(Icons.Filled.Search, "Search")
    }
}

package app.iptv.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

@Composable
fun BoxScope.GlassPanelContent(
    libraryViewModel: IptvLibraryViewModel,
    playback: PlayerViewModel,
    closePanel: () -> Unit,
    onExpandPanel: () -> Unit,
    resetPanels: () -> Unit,
    tvMode: Boolean,
    expandedTouchLayout: Boolean,
    onCollapsePanel: () -> Unit,
    openTabIndex: MutableState<Int?>,
    searchQuery: MutableState<String>,
    nowPlaying: State<String?>,
    panelOnRight: State<Boolean>
) {
    // A null tab, or any value outside 0 to 5, renders no panel.
    when (openTabIndex.value) {
        // This is the only panel that receives both searchQuery and nowPlaying. panelOnRight is
        // passed as a plain value, so these panels do not write it back.
        0 -> ChannelListContent(
            libraryViewModel, playback, searchQuery.value, nowPlaying.value,
            closePanel, onExpandPanel, resetPanels, tvMode, expandedTouchLayout, panelOnRight.value
        )
        1 -> MoviesScreen(
            libraryViewModel, playback, closePanel, onExpandPanel, onCollapsePanel, resetPanels,
            panelOnRight.value, tvMode, expandedTouchLayout
        )
        2 -> showSeriesSection(
            libraryViewModel, playback, closePanel, onExpandPanel, onCollapsePanel, resetPanels,
            panelOnRight.value, tvMode, expandedTouchLayout
        )
        // This panel gets only the search query, with no now-playing line and only the closePanel callback.
        3 -> showSportsSection(libraryViewModel, playback, searchQuery.value, closePanel, tvMode)
        4 -> ReorderLists(libraryViewModel, tvMode)
        5 -> liveScoresSection(libraryViewModel, tvMode)
    }
}

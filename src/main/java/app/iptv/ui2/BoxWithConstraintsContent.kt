/*
 * Lays out a channel list as a fixed two-column grid sized from the space a BoxWithConstraints
 * offers. invoke works out a card width from the scope's maxWidth, then passes the channels, both
 * view models, the selection flag and the click handler to a remembered ChannelGridBuilder, which
 * fills the grid's items.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

internal class BoxWithConstraintsContent(
    private val onClick: () -> Unit,
    private val viewModel: IptvLibraryViewModel,
    private val uiState: PlayerViewModel,
    private val channels: List<ChannelItem>,
    private val selected: Boolean
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val columns = 2
        val gap = 6.dp
        // Takes the width left after the single gap between two columns and splits it evenly. For
        // a maxWidth of 360.dp this gives (360 - 6) / 2 = 177.dp.
        val cardWidth = (scope.maxWidth - gap * (columns - 1).toFloat()) / columns.toFloat()
        // Sets a floor for narrow containers. At a maxWidth of 80.dp the raw width is 37.dp, so
        // 48.dp is used instead.
        val minCardWidth = cardWidth.coerceAtLeast(48.dp)
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalArrangement = Arrangement.spacedBy(gap),
            content = remember(channels, viewModel, uiState, selected, onClick, minCardWidth) {
                ChannelGridBuilder(
                    channels = channels,
                    viewModel = viewModel,
                    uiState = uiState,
                    selected = selected,
                    onClick = onClick,
                    width = minCardWidth.value
                )
            }
        )
    }
}

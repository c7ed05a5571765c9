/*
 * Two composable screen sections read IPTV library state from IptvLibraryViewModel flows and
 * render it as browsable lists. The series section has two levels: a grid of category groups and,
 * once a group is picked, a grid of that group's titles. Picking a title opens a details dialog
 * over the screen. The sports section narrows live channels to sports ones, filters them by a
 * search query and starts playback on tap. Both sections reload the playlist on pull-to-refresh,
 * clear the spinner from the reload callback and show any playlist error above their content.
 */
package app.iptv.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.theme.ColorBackground
import app.iptv.theme.ColorSecondary
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSeriesSection(
    iptvLibraryViewModel: IptvLibraryViewModel,
    playerViewModel: PlayerViewModel,
    onOpenPlayer: () -> Unit,
    onContentReady: () -> Unit,
    onOpenSettings: () -> Unit,
    onBack: () -> Unit,
    enabled: Boolean,
    compact: Boolean,
    focused: Boolean,
) {
    // These collected values drive the remember keys and conditions below. seriesRevision is a key
    // so the group and title lists are recomputed when the library's series data changes, even if
    // the selected group stays the same.
    val seriesRevision by iptvLibraryViewModel.seriesRevision.collectAsState()
    val loading by iptvLibraryViewModel.loading.collectAsState()
    val seriesStatus by iptvLibraryViewModel.seriesStatus.collectAsState()
    val playlistError by iptvLibraryViewModel.playlistError.collectAsState()
    val channelCount by iptvLibraryViewModel.channelCountState.collectAsState()
    // selectedGroupKey is null on the group level and "iptv:<group>" on the title level.
    // selectedSeries holds the xtream series id whose dialog is open. Both live in remember, so
    // they reset when the section leaves composition.
    var selectedGroupKey by remember { mutableStateOf<String?>(null) }
    var selectedSeries by remember { mutableStateOf<String?>(null) }
    val pullState = rememberPullToRefreshState()
    // Set to true in onRefresh and cleared only by reloadPlaylist's completion callback.
    var refreshing by remember { mutableStateOf(false) }
    // Back is intercepted only while this section has focus. It first returns from a group's
    // titles to the group list, then leaves.
    BackHandler(enabled = focused) { if (selectedGroupKey != null) selectedGroupKey = null else onBack() }
    val seriesGroups by iptvLibraryViewModel.seriesGroups.collectAsState()
    // Recomputed only when seriesRevision or seriesGroups changes. The collected seriesGroups
    // value serves only as a key; the displayed list comes from seriesGroupsForDisplay().
    val categoryGroups = remember(seriesRevision, seriesGroups) {
        iptvLibraryViewModel.seriesGroupsForDisplay()
    }
    // Group keys carry an "iptv:" prefix in front of the group name.
    val seriesInGroup = remember(selectedGroupKey, seriesRevision) {
        // A null key or a key without the prefix yields an empty list. Otherwise the prefix is
        // stripped before the registry lookup, so "iptv:Drama" queries "Drama".
        if (selectedGroupKey?.startsWith("iptv:") == true) {
            IptvChannelRegistry.seriesInGroupSorted(selectedGroupKey!!.removePrefix("iptv:"))
        } else {
            emptyList()
        }
    }
    // The heading strips the prefix the same way and falls back to "" when no group is selected,
    // which happens only while the group grid is showing.
    val selectedGroup = selectedGroupKey
        ?.takeIf { it.startsWith("iptv:") }
        ?.removePrefix("iptv:")
        ?: ""
    // In compact mode title cells are larger, 132x228 dp against 104x192 dp. Group tiles are 124
    // dp in both modes.
    val cellWidth = if (compact) 132.dp else 104.dp
    val cellHeight = if (compact) 228.dp else 192.dp
    val tileSize = 124.dp

    // Runs when groups load or focus changes, and calls onContentReady only while focused on the
    // group level with at least one group. selectedGroupKey is not a key, so returning from a
    // group does not re-run it on its own.
    LaunchedEffect(categoryGroups, focused) {
        if (focused && selectedGroupKey == null && categoryGroups.isNotEmpty()) {
            onContentReady()
        }
    }

    // Copied to a local so the smart cast to non-null holds for the dialog call. The dialog's
    // dismiss lambda clears selectedSeries, which removes the dialog.
    val series = selectedSeries
    if (series != null) {
        SeriesDetailsDialog(
            series,
            { selectedSeries = null },
            iptvLibraryViewModel,
            playerViewModel,
            onOpenPlayer,
            compact,
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(ColorBackground)) {
        SectionHeader(
            "Series",
            actions = {
                seriesStatus?.let { status ->
                    Text(
                        text = status,
                        color = ColorSecondary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            },
        )
        // Shown whenever playlistError is non-null, whether or not a load is running.
        playlistError?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Color(0xFFFFCDD2),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The bar appears only while loading with no channels yet. A reload over an existing list
        // shows only the pull-to-refresh indicator.
        if (loading && channelCount == 0) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                color = ProgressColor,
            )
        }
        // weight(1f) gives the refresh box all the height left below the header rows.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                iptvLibraryViewModel.reloadPlaylist { refreshing = false }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullState,
        ) {
            if (selectedGroupKey == null) {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(tileSize),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // A tap stores the group with the "iptv:" prefix. That switches the section to
                    // the title level and matches the prefix check in seriesInGroup.
                    items(categoryGroups) { group ->
                        Text(
                            text = group.toString(),
                            modifier = Modifier
                                .size(tileSize)
                                .clickable { selectedGroupKey = "iptv:$group" }
                                .padding(8.dp),
                        )
                    }
                }
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    Text(
                        text = selectedGroup,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(cellWidth),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Titles with a null xtreamSeriesId are listed, but tapping them opens
                        // nothing.
                        items(seriesInGroup) { item ->
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .size(cellWidth, cellHeight)
                                    .clickable { item.xtreamSeriesId?.let { selectedSeries = it } }
                                    .padding(4.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSportsSection(
    iptvLibraryViewModel: IptvLibraryViewModel,
    playerViewModel: PlayerViewModel,
    query: String,
    onOpenPlayer: () -> Unit,
    enabled: Boolean,
) {
    val activeChannel by iptvLibraryViewModel.activeChannel.collectAsState()
    val liveChannels by iptvLibraryViewModel.liveChannels.collectAsState()
    val loading by iptvLibraryViewModel.loading.collectAsState()
    val playlistError by iptvLibraryViewModel.playlistError.collectAsState()
    val channelCount by iptvLibraryViewModel.channelCountState.collectAsState()
    val pullState = rememberPullToRefreshState()
    var refreshing by remember { mutableStateOf(false) }
    var selectedChannel by remember { mutableStateOf<ChannelItem?>(null) }
    // Trimmed and lowercased once here. Name and group are lowercased below as well, so matching
    // ignores case, and surrounding spaces in the query are ignored.
    val normalizedQuery = query.trim().lowercase()
    // channelCount is a key though it is not read inside, so any change in the total count also
    // rebuilds the list.
    val sportsChannels = remember(channelCount, normalizedQuery, liveChannels) {
        var all = IptvChannelRegistry.sportsChannels(liveChannels)
        // A blank query keeps every sports channel.
        if (!normalizedQuery.isBlank()) {
            all = all.filter {
                it.name.lowercase().contains(normalizedQuery) ||
                        it.group.lowercase().contains(normalizedQuery)
            }
        }
        // Sorted by group and then by name, both ignoring case. For example, group "football"
        // comes before "Tennis", and within a group "alpha" comes before "Beta".
        all.sortedWith(compareBy<ChannelItem>({ it.group.lowercase() }, { it.name.lowercase() }))
    }

    Column(modifier = Modifier.fillMaxSize().background(ColorBackground)) {
        SectionHeader("Sports")
        Text(
            text = "Built-in keywords plus optional files/sports_keywords.json (keywords array).",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
            color = ColorSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
        playlistError?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Color(0xFFFFCDD2),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The count uses the filtered list, so it follows the query. For example, 12 matches out
        // of 340 channels shows "12 sports / 340 total".
        val isNote = if (channelCount > 0) {
            "${sportsChannels.size} sports / $channelCount total"
        } else {
            "No channels"
        }
        Text(
            text = isNote,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
            color = ColorSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
        PlayerControlsBar(enabled, playerViewModel, iptvLibraryViewModel, onOpenPlayer)
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                iptvLibraryViewModel.reloadPlaylist { refreshing = false }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullState,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows ignore taps while a load is running.
                items(sportsChannels) { channel ->
                    Text(
                        text = channel.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !loading) {
                                // On a tap the row is first marked locally, then the category is
                                // set on the library, playback starts, and the player opens last.
                                selectedChannel = channel
                                iptvLibraryViewModel.selectCategory(channel.id)
                                playerViewModel.playChannel(channel)
                                onOpenPlayer()
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = if (channel == activeChannel || channel == selectedChannel) Color.White else ColorSecondary,
                    )
                }
            }
        }
    }
}

/*
 * Renders the live TV browser. It reads the library's state flows, works out the groups and the
 * channels of the selected group, and filters both by the search text. It shows them either as a
 * compact drill-down or as a two-pane group and channel layout. The selection lives in local
 * Compose state: one effect passes each new selection to the library, and a second clears or
 * replaces it when the shown groups no longer contain it. Tapping a channel starts playback
 * through the player and then calls onChannelOpened. A spinner covers the first load, and a help
 * message replaces the lists when there is no group or no channel to show.
 */
package app.iptv.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.theme.AccentSurface
import app.iptv.theme.ScreenBackground
import app.iptv.theme.TextMuted
import java.util.Locale

val DEFAULT_ROW_COUNT: Int = 8
val backgroundColor = Color(0xFF060A10)
/**
 * Accent colour of the loading spinner.
 */
val ColorSecondary = Color(0xFF8AF5C8)
/**
 * Border colour of both panes in the wide layout, drawn at 90% alpha.
 */
val ColorOutline = Color(0xFF7DF0C3)

@Composable
fun ChannelListContent(
    library: IptvLibraryViewModel,
    player: PlayerViewModel,
    searchQuery: String,
    epgStatus: String?,
    onChannelOpened: () -> Unit,
    onOpenSettings: () -> Unit,
    onBack: () -> Unit,
    isOverlay: Boolean,
    compact: Boolean,
    showHeader: Boolean,
) {
    // Each collectAsState subscribes this composable to a library flow. Any new value recomposes
    // the screen and can re-run the remember blocks below that use it as a key.
    val favorites = library.favoriteIds.collectAsState()
    val channelOrders = library.channelOrders.collectAsState()
    val isLoading = library.isLoading.collectAsState()
    val statusMessage = library.statusMessage.collectAsState()
    val channelCount = library.channelCount.collectAsState()
    val groupOrder = library.groupOrder.collectAsState()

    // Starts as null. In the wide layout the reset effect below sets it to the first shown group;
    // in compact mode it stays null until the user picks a group.
    val selectedGroup = remember { mutableStateOf<String?>(null) }
    // Runs on every change of the selected group and passes it to the library. A reset to null is
    // not passed on, so the library keeps its last group.
    LaunchedEffect(selectedGroup.value) {
        selectedGroup.value?.let { library.selectGroup(it) }
    }
    // In compact mode: whether the channels of the selected group are shown instead of the group list
    val showChannels = remember { mutableStateOf(false) }
    val pendingChannel = remember { mutableStateOf<ChannelItem?>(null) }
    val focusedGroupIndex = remember { mutableIntStateOf(0) }
    val scrollTargetGroup = remember { mutableStateOf<String?>(null) }

    // In compact mode only one of these two handlers is active at a time. Back first leaves the
    // channel list for the group list, and only from the group list calls onBack. In the wide
    // layout neither is enabled, so Back goes to other handlers.
    BackHandler(enabled = compact && showChannels.value) { showChannels.value = false }
    BackHandler(enabled = compact && !showChannels.value) { onBack() }

    // Trimmed and lowercased with Locale.ROOT, so " BBC " becomes "bbc". Matching is
    // case-insensitive and does not depend on the device locale's case rules.
    val searchLower = searchQuery.trim().lowercase(Locale.ROOT)
    // The registry is read directly, not observed, so these keys are what make the list recompute.
    // channelCount changes when a playlist loads.
    val displayGroups = remember(groupOrder.value, channelCount.value, searchLower) {
        // Keeps only groups for which channelsInCategory(group, 1) returns at least one channel.
        val nonEmpty = groupOrder.value.filter {
            IptvChannelRegistry.channelsInCategory(it, 1).isNotEmpty()
        }
        // If that filter removes every group, the registry's current group order is used
        // unfiltered instead of showing no groups.
        val groups = if (nonEmpty.isEmpty()) IptvChannelRegistry.currentGroupOrder() else nonEmpty
        if (searchLower.isBlank()) {
            groups
        } else {
            // A group matches by its own name or by any of its channel names
            groups.filter { group ->
                group.lowercase(Locale.ROOT).contains(searchLower) ||
                    IptvChannelRegistry.allChannelsInGroup(group).any {
                        // For example, the query "news" keeps a group named "Sports" if one of its
                        // channels is named "Sky News".
                        it.name.lowercase(Locale.ROOT).contains(searchLower)
                    }
            }
        }
    }

    // Keyed on channelOrders so a reorder refreshes the list, and on channelCount so a playlist
    // loaded later replaces the channels shown. Sorting happens before the search filter, so
    // matches keep the library's order. With no selected group the result is always empty.
    val filteredVisible = remember(selectedGroup.value, searchLower, channelOrders.value, channelCount.value) {
        // Starts from every channel registered under the selected group, then replaces that list
        // with the library's ordering for the group.
        var channels: List<ChannelItem> =
            selectedGroup.value?.let { IptvChannelRegistry.allChannelsInGroup(it) } ?: emptyList()
        selectedGroup.value?.let { channels = library.sortedChannels(it, channels) }
        if (searchLower.isBlank()) {
            channels
        } else {
            // A channel passes if the query appears in its name or in its group name.
            channels.filter {
                it.name.lowercase(Locale.ROOT).contains(searchLower) ||
                    it.group.lowercase(Locale.ROOT).contains(searchLower)
            }
        }
    }

    // Runs again whenever the shown groups or the layout mode change. Suppose a search for "news"
    // leaves only ["News"] while "Sports" was selected: the wide layout then selects "News", while
    // compact mode clears the selection. The channel view, focus index and scroll target are reset
    // along with it. A selection that is still shown is left alone, so switching layout keeps it.
    LaunchedEffect(displayGroups, compact) {
        val current = selectedGroup.value
        if (current == null || current !in displayGroups) {
            selectedGroup.value = if (compact) null else displayGroups.firstOrNull()
            showChannels.value = false
            focusedGroupIndex.intValue = 0
            scrollTargetGroup.value = selectedGroup.value
        }
    }

    // Header lines above the body: the title, then an optional status message from the library,
    // then the optional EPG status.
    Column(Modifier.fillMaxSize().background(ScreenBackground)) {
        ScreenTitle("Live TV")
        val message = statusMessage.value
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Color(0xFFFFCDD2),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (epgStatus != null) {
            Text(
                text = "EPG: $epgStatus",
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 4.dp),
                color = TextMuted,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // Takes all the height left under the header lines, so the lists scroll inside it.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The spinner only covers the first load. If a reload runs while channels are already
            // counted, the lists stay visible.
            if (isLoading.value && channelCount.value == 0) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = ColorSecondary)
                }
            } else if (displayGroups.isNotEmpty() && channelCount.value != 0) {
                if (compact) {
                    // Choosing a group selects it and switches to its channel list in one step.
                    // The selection effect above then passes the group to the library.
                    CompactChannelBrowser(
                        showHeader,
                        displayGroups,
                        selectedGroup.value,
                        showChannels.value,
                        { group: String ->
                            selectedGroup.value = group
                            showChannels.value = true
                        },
                        filteredVisible,
                        favorites.value,
                        { channel: ChannelItem -> library.toggleFavorite(channel) },
                        library,
                        player,
                        onChannelOpened,
                        isOverlay,
                    )
                } else {
                    // Wide layout with two equal-width panes: groups on the left, and the selected
                    // group's channels on the right.
                    Row(Modifier.fillMaxSize()) {
                        BoxWithConstraints(
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Black)
                                .border(1.5.dp, ColorOutline.copy(alpha = 0.9f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 4.dp, vertical = 2.dp)
                        ) {
                            LazyColumn(Modifier.fillMaxSize()) {
                                // A click stores the row index in focusedGroupIndex along with the
                                // group. The selected group is drawn in white and the others in
                                // TextMuted.
                                itemsIndexed(displayGroups) { index, group ->
                                    Text(
                                        text = group,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                focusedGroupIndex.intValue = index
                                                selectedGroup.value = group
                                            }
                                            .padding(8.dp),
                                        color = if (group == selectedGroup.value) Color.White else TextMuted,
                                    )
                                }
                            }
                        }
                        Column(
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xE6000000))
                                .border(1.5.dp, ColorOutline.copy(alpha = 0.9f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 4.dp, vertical = 4.dp)
                        ) {
                            // Header row of the channel pane: the selected group's name in a chip
                            // that takes the spare width, followed by the panel actions at their
                            // own width.
                            Row(
                                Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Surface(
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(10.dp),
                                    color = AccentSurface,
                                ) {
                                    // With no selected group the chip shows no text.
                                    Text(
                                        text = selectedGroup.value ?: "",
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                    )
                                }
                                PanelActions(isOverlay, player, library, onChannelOpened, Modifier.padding(start = 4.dp))
                            }
                            LazyColumn(
                                Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                // Lists filteredVisible, so rows follow the library's order after
                                // the search filter.
                                items(filteredVisible) { channel ->
                                    Text(
                                        text = channel.name,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Records the channel, starts playback and then
                                                // reports the opening, so the callback runs only
                                                // after play has been called.
                                                pendingChannel.value = channel
                                                player.play(channel)
                                                onChannelOpened()
                                            }
                                            .padding(8.dp),
                                        color = Color.White,
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Help text shown when the first load is not running and there is no shown group
                // or no channel to list.
                Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = "No channels. Add an M3U or Xtream URL in server settings, then use the \u22ee menu \u2014 Update IPTV playlist.",
                        color = Color.White.copy(alpha = 0.88f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

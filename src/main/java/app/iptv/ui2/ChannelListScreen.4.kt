/*
 * Composables for a movie (VOD) browsing pane and its pieces. MoviesScreen collects VOD state from
 * IptvLibraryViewModel, lists the sorted groups as Chip buttons in a left column and, once one is
 * picked, fills an adaptive grid with that group's items from IptvChannelRegistry, one MovieRow
 * per item. Entering a row passes the item to PlayerViewModel.play and then calls onMovieClick.
 * The chosen group is held in selectedCat as an "iptv:"-prefixed key, and the pane's focused flag
 * gates back handling, the empty-list reset and the row highlight. GroupChip is a dialog that
 * loads one group's items and plays the one that is pressed.
 */
package app.iptv.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import theme.Colors
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

/**
 * Renders the movies pane with a header, an optional error line, a first-load progress bar and a
 * pull-to-refresh area holding the category column beside the poster grid; the callbacks let the
 * host open or close its panel, leave on back and react to playback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoviesScreen(
        iptvLibraryViewModel: IptvLibraryViewModel,
        playerViewModel: PlayerViewModel,
        onMovieClick: () -> Unit,
        onExpandPanel: () -> Unit,
        onCollapsePanel: () -> Unit,
        onBack: () -> Unit,
        compact: Boolean,
        splitLayout: Boolean,
        focused: Boolean
) {
    // Each collected flow recomposes the pane on change; revision is read only as a remember key,
    // so a new value rebuilds groupList and displayList.
    val revision by iptvLibraryViewModel.vodRevision.collectAsState()
    val isLoading by iptvLibraryViewModel.vodLoading.collectAsState()
    val vodFilter by iptvLibraryViewModel.vodFilter.collectAsState()
    val errorMessage by iptvLibraryViewModel.vodError.collectAsState()
    val totalCount by iptvLibraryViewModel.vodCount.collectAsState()
    // Null means nothing is chosen: displayList is empty and catName is "".
    var selectedCat by remember { mutableStateOf<String?>(null) }
    val pullToRefreshState = rememberPullToRefreshState()
    var refreshing by remember { mutableStateOf(false) }
    // Back is intercepted only while the pane has focus; otherwise the press goes to other
    // handlers.
    BackHandler(enabled = focused) { onBack() }
    val groups by iptvLibraryViewModel.vodGroups.collectAsState()
    // The groups value is used only as a key; the list itself comes from sortedVodGroups() and is
    // rebuilt when either key changes.
    val groupList = remember(revision, groups) { iptvLibraryViewModel.sortedVodGroups() }
    // Selected category keys carry an "iptv:" prefix before the group name.
    val displayList = remember(selectedCat, revision) {
        val cat = selectedCat
        // A null key or one without the prefix gives an empty grid instead of a lookup;
        // "iptv:Drama" asks the registry for group "Drama".
        if (cat != null && cat.startsWith("iptv:")) {
            IptvChannelRegistry.vodInGroupSorted(cat.removePrefix("iptv:"))
        } else emptyList()
    }
    // Same prefix rule as displayList, so the label above the grid is blank until a category is
    // picked.
    val catName = selectedCat
            ?.takeIf { it.startsWith("iptv:") }
            ?.removePrefix("iptv:") ?: ""
    // Split layout uses 132 by 228 dp, otherwise 104 by 192 dp; posterWidth is also the grid's
    // minimum column width.
    val posterWidth = if (splitLayout) 132.dp else 104.dp
    val posterHeight = if (splitLayout) 228.dp else 192.dp
    val categoryWidth = 124.dp
    // Keyed on groupList and focused only, so changing selectedCat alone does not rerun this
    // check.
    LaunchedEffect(groupList, focused) {
        // If the group list empties while a category is chosen, for example after a refresh, the
        // selection is cleared and onExpandPanel runs. This happens only while the pane has focus.
        if (focused && selectedCat != null && groupList.isEmpty()) {
            selectedCat = null
            onExpandPanel()
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(Colors.background)) {
        ChannelHeader(title = "Movies") {
            Text(text = vodFilter.toString(), color = Color.White)
        }
        errorMessage?.let {
            Text(
                    text = it,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = Color(0xFFFFCDD2),
                    style = MaterialTheme.typography.bodySmall
            )
        }
        // Shown only while nothing has been counted yet; a reload with totalCount above zero
        // leaves the bar hidden and relies on the pull indicator.
        if (isLoading && totalCount == 0) {
            LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    color = ProgressColor
            )
        }
        // refreshing is set before refreshVod and cleared only in its completion callback, so the
        // spinner stays until the view model calls back.
        PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    refreshing = true
                    iptvLibraryViewModel.refreshVod { refreshing = false }
                },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = pullToRefreshState
        ) {
            Row(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.width(categoryWidth).fillMaxHeight()) {
                    items(groupList) { group ->
                        val key = "iptv:$group"
                        // The chip whose key equals selectedCat receives false, so it renders
                        // dimmed and cannot be pressed again; every other chip is enabled.
                        Chip(
                                label = group.toString(),
                                onClick = {
                                    selectedCat = key
                                    onExpandPanel()
                                },
                                selected = selectedCat != key
                        )
                    }
                }
                Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    Text(text = catName, color = Color.White)
                    // Adaptive cells fit as many columns of at least posterWidth as the width
                    // allows, for example 440 dp at 104 dp gives 4 columns.
                    LazyVerticalGrid(
                            columns = GridCells.Adaptive(posterWidth),
                            modifier = Modifier.fillMaxSize()
                    ) {
                        // In compact mode the row height is posterWidth (104 or 132 dp) instead of
                        // posterHeight.
                        items(displayList) { movie ->
                            MovieRow(
                                    title = movie.name,
                                    isPlaying = false,
                                    logo = movie.logo,
                                    onEnter = {
                                        playerViewModel.play(movie)
                                        onMovieClick()
                                    },
                                    height = if (compact) posterWidth else posterHeight,
                                    focused = focused,
                                    onFocused = {}
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one clickable row with a circular logo and up to three lines of title. Its own interaction
 * source reports focus, which drives the highlight and, in non-touch mode, scrolls the row into
 * view.
 */
@Composable
fun MovieRow(
        title: String,
        isPlaying: Boolean,
        logo: String,
        onEnter: () -> Unit,
        height: Dp,
        focused: Boolean,
        onFocused: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current
    // Keyed on title as well, so a row reused for another item reruns the check; bringIntoView
    // runs only for key or D-pad navigation, not touch.
    LaunchedEffect(isFocused, focused, title) {
        if (focused && isFocused && !view.isInTouchMode) {
            onFocused()
            bringIntoViewRequester.bringIntoView()
        }
    }
    // Clamped to 20..30 dp: a 192 dp row gives 182, cut to 30; a 35 dp row gives 25; anything at
    // 30 dp or below gets 20.
    val logoSize = (height - 10.dp).coerceIn(20.dp, 30.dp)
    // Focus wins over playing: a focused row in a focused pane shows the accent colour even if it
    // is playing.
    val borderColor =
            if (focused && isFocused) Colors.accent
            else if (isPlaying) Colors.playing
            else Color.Transparent
    // Only the focused branch attaches interactionSource, so isFocused can turn true only then;
    // that branch also drops the press indication.
    val clickModifier =
            if (focused) {
                Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onEnter)
            } else {
                Modifier.clickable(onClick = onEnter)
            }
    Row(
            modifier = Modifier.fillMaxWidth()
                    .height(height)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .clip(RoundedCornerShape(8.dp))
                    .background(borderColor)
                    .then(clickModifier)
                    .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
                modifier = Modifier.size(logoSize)
                        .clip(CircleShape)
                        .background(Color(0xFF1E1E1E))
                        .border(1.5.dp, BorderColor.copy(alpha = 0.9f), CircleShape),
                contentAlignment = Alignment.Center
        ) {
            ChannelLogo(logo, Modifier.fillMaxSize(), CircleShape, true, null)
        }
        Spacer(modifier = Modifier.width(6.dp))
        Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
fun Chip(label: String, onClick: () -> Unit, selected: Boolean, modifier: Modifier = Modifier) {
    // The selected argument is passed as enabled, so false disables the button and draws its text
    // at 38% alpha.
    TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = selected,
            colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.White,
                    disabledContentColor = Color.White.copy(alpha = 0.38f)
            )
    ) {
        Text(text = label)
    }
}

/**
 * Shows a dialog titled with name that lists the group's items as chips after loading them;
 * pressing one plays it, then calls onPress and finally onDismiss.
 */
@Composable
fun GroupChip(
        name: String,
        onDismiss: () -> Unit,
        iptvLibraryViewModel: IptvLibraryViewModel,
        playerViewModel: PlayerViewModel,
        onPress: () -> Unit,
        selected: Boolean
) {
    // Both states are keyed on name, so a new group starts again from an empty list with loading
    // true.
    var groupItems by remember(name) { mutableStateOf(emptyList<Any>()) }
    var loading by remember(name) { mutableStateOf(true) }
    // Reloads whenever name changes; loading is cleared only after the items are assigned, so the
    // list never shows before the load returns.
    LaunchedEffect(name) {
        groupItems = iptvLibraryViewModel.loadGroupItems(name)
        loading = false
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.background(Colors.background).padding(12.dp)) {
            Text(text = name, color = Color.White)
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = ProgressColor)
            } else {
                LazyColumn {
                    // Every chip gets the same selected value, so all items are enabled or all are
                    // disabled together.
                    items(groupItems) { item ->
                        Chip(
                                label = item.toString(),
                                onClick = {
                                    playerViewModel.play(item)
                                    onPress()
                                    onDismiss()
                                },
                                selected = selected
                        )
                    }
                }
            }
        }
    }
}

/*
 * Builds the Compose screens of the IPTV library. LibraryScreen is a tabbed shell that opens one
 * panel at a time over playback, and the rest of the code supplies the panel bodies for live
 * channels, movies, series, sports, list reordering and live scores, plus the shared rows, tiles,
 * chips and logos they draw. The shell keeps the open tab, header, search and panel-size flags in
 * remembered state and passes them to helper objects and composables. Each panel reads
 * IptvLibraryViewModel's state flows and IptvChannelRegistry to decide what to list, and movie and
 * series selections are kept as "iptv:"-prefixed keys that are stripped before a registry query. A
 * tap on a playable row calls PlayerViewModel.playChannel and then the caller's callback; the live
 * and sports lists first select the channel in the library. Focus-driven (TV) and touch layouts
 * share these composables: flags choose between focus-tracking clickables with bring-into-view and
 * plain clickables.
 */
package app.iptv.ui2

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.activation.ActivationActions
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.theme.AccentSurface
import app.iptv.theme.AppColors
import app.iptv.theme.BorderColor
import app.iptv.theme.ColorLabelBackground
import app.iptv.theme.ColorPrimary
import app.iptv.theme.ColorSurface
import app.iptv.theme.Colors
import app.iptv.theme.GoldPrimary
import app.iptv.theme.LiveBorderColor
import app.iptv.theme.ProgressColor
import app.iptv.theme.ScreenBackground
import app.iptv.theme.SelectionAccent
import app.iptv.theme.TextMuted
import app.iptv.ui.StateSetter
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import java.util.Locale
import coil3.compose.AsyncImage
import androidx.compose.material.icons.filled.Movie
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalConfiguration
import app.helpers.CommonHelpers
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.theme.HeaderBackground
import callbacks.ScreenCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * Base number of tiles that TileList's scrolling row fits across the screen when not selected; the
 * extra 0.45 added there leaves part of one more tile showing.
 */
const val DEFAULT_ROW_COUNT   = 5

/**
 * Background of the series, sports and live-scores sections.
 */
val ColorBackground = Color(0xFF1565C0)
val ColorSecondary = Color.White
/**
 * Outline colour is the same white as ColorSecondary; it borders the wide live-TV panes and the
 * image tiles.
 */
val ColorOutline           = ColorSecondary

/* ─────────────────────────────────────────────────────────────
 *  ChannelButton
 *  Icon button that shows a translucent primary circle while it
 *  is selected and focused, and no background otherwise.
 * ───────────────────────────────────────────────────────────── */

@Composable
fun ChannelButton(
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The source is handed to IconButton, so the focus collected here is the button's own focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val shape = CircleShape
    val primary = ColorPrimary

    val backgroundColor = when {
        isSelected && isFocused -> primary.copy(alpha = 0.88f)
        else -> Color.Transparent
    }

    IconButton(
        onClick = onClick,
        modifier = modifier.background(backgroundColor, shape),
        enabled = enabled,
        interactionSource = interactionSource,
    ) {
        content()
    }
}

/* ─────────────────────────────────────────────────────────────
 *  CurrentChannelButton
 *  Goes back to the channel that plays: selects it in the
 *  library and plays it again.
 * ───────────────────────────────────────────────────────────── */

@Composable
fun CurrentChannelButton(
    enabled: Boolean,
    player: PlayerViewModel,
    controller: IptvLibraryViewModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
) {
    // Emits nothing at all, taking no layout space, when the button is disabled or no channel plays.
    if (!enabled) return
    // A null currentChannelId() means nothing plays. An id that the registry cannot resolve hides
    // the button too.
    val channelId = player.currentChannelId() ?: return
    val item = IptvChannelRegistry.byId(channelId) ?: return

    // The click handler is an ActivationActions object built from the player, the callback, the
    // library and the kind 4, and it serves as the button's onClick lambda.
    Button(
        onClick = ActivationActions(player, onClick, controller, 4),
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.Button },
    ) {
        Icon(Icons.Default.PlayArrow, contentDescription = null)
    }
}

/* ─────────────────────────────────────────────────────────────
 *  PlayerLabel
 * ───────────────────────────────────────────────────────────── */

// Logo URL of the first channel in the group that has a non-blank one.
fun findGroupLogoUrl(groupName: String): String? {
    // Registry order decides which logo wins. The result is null when the group has no channels or
    // when every logo is null or blank.
    return IptvChannelRegistry.allChannelsInGroup(groupName)
        .firstNotNullOfOrNull { it.logoUrl.takeIf { url -> !url.isNullOrBlank() } }
}

/**
 * Text badge drawn in place of a channel logo, white on the label background: "01" when
 * isSidebarVisible is true, otherwise "01-Player".
 */
@Composable
fun PlayerLabel(modifier: Modifier, shape: Shape, isSidebarVisible: Boolean) {
    Box(
        modifier = modifier
            .clip(shape)
            .background(ColorLabelBackground, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        val baseStyle = MaterialTheme.typography.labelSmall
        // The short label is also set 1sp smaller in font size and line height. One line with Clip
        // means any overflow is cut off rather than wrapped.
        val style = if (isSidebarVisible) {
            baseStyle.copy(fontSize = 8.sp, fontWeight = FontWeight.Bold, lineHeight = 9.sp)
        } else {
            baseStyle.copy(fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 10.sp)
        }
        Text(
            text = if (isSidebarVisible) "01" else "01-Player",
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = style,
        )
    }
}

/**
 * Title pill with optional trailing content, used as the heading of each panel.
 */
@Composable
fun ChannelHeader(
    title: String,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    val headerModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 8.dp)

    // SpaceBetween pushes the optional trailing content to the far end. Without it the title sits
    // alone at the start.
    Row(
        modifier = headerModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = ColorSurface,
        ) {
            Text(text = title)
        }

        trailing?.invoke()
    }
}

fun currentValue(state: IntState): Int {
    return state.intValue
}

/**
 * One channel row: logo, name and group, and an optional favourite heart. isTvMode switches
 * between focus styling (gold fill, auto-scroll) and touch styling (selection tint and border).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelCard(
    item: ChannelItem,
    onClick: () -> Unit,
    longClickEnabled: Boolean = false,
    onLongClick: (() -> Unit)? = null,
    isFavorite: Boolean,
    onFavoriteToggle: (() -> Unit)?,
    isTvMode: Boolean,
    isSelected: Boolean = false,
    rowHeightDp: Dp? = null
) {
    // The same source is passed to the TV clickables below, so isFocused follows the row's focus
    // there. The touch clickable keeps its own source, and the pointerInput path creates none, so
    // isFocused stays false in touch mode.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current
    // Keyed on isFocused, so the scroll request runs each time the row gains focus. The
    // view.isInTouchMode test skips it once the user has touched the screen.
    LaunchedEffect(isFocused, isTvMode) {
        // Keep the focused row visible while navigating with a remote.
        if (isTvMode && isFocused && !view.isInTouchMode) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // The logo side is the row height less 10dp, held within 16 to 32dp. A 30dp row gives 20dp, a
    // 48dp row gives 32dp, and with no height it is a fixed 34dp.
    val logoSize = if (rowHeightDp != null) (rowHeightDp - 10.dp).coerceIn(16.dp, 32.dp) else 34.dp
    // Rows lower than 38dp switch to a denser layout.
    val compact = rowHeightDp != null && rowHeightDp < 38.dp

    // Four cases: touch with long press, TV with long press, TV tap only, and touch tap only. Long
    // press needs both the flag and a handler; a handler given without the flag is ignored.
    val gestureModifier = if (longClickEnabled && onLongClick != null && !isTvMode) {
        // This is keyed on item.id and the handlers, so a reused row restarts tap detection when it
        // shows a different channel or gets new handlers. This path creates no focus or ripple.
        Modifier.pointerInput(item.id, onClick, onLongClick) {
            detectTapGestures(onLongPress = { onLongClick() }, onTap = { onClick() })
        }
    } else if (longClickEnabled && onLongClick != null && isTvMode) {
        // combinedClickable keeps remote focus and key clicks and adds the long press. indication
        // null leaves the gold background as the only focus cue.
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = onLongClick,
            onClick = onClick
        )
    } else if (isTvMode) {
        Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    } else {
        // Touch rows that only take taps get the default ripple from their own interaction source.
        Modifier.clickable(onClick = onClick)
    }

    // Focus colouring is TV-only and selection colouring is touch-only, so a TV row never shows
    // isSelected.
    val background = if (isTvMode && isFocused) {
        GoldPrimary
    } else if (!isTvMode && isSelected) {
        SelectionAccent.copy(alpha = 0.28f)
    } else {
        Color.Transparent
    }

    // Order matters here. clip comes before background so the fill follows the 8dp corners, and
    // the gesture sits before the padding so the padded area also takes taps.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (rowHeightDp != null) Modifier.height(rowHeightDp) else Modifier)
        .bringIntoViewRequester(bringIntoViewRequester)
        .clip(RoundedCornerShape(8.dp))
        .background(background, RectangleShape)
        .then(
            if (!isTvMode && isSelected) {
                Modifier.border(1.dp, SelectionAccent.copy(alpha = 0.85f), RoundedCornerShape(8.dp))
            } else {
                Modifier
            }
        )
        .then(gestureModifier)
        .padding(horizontal = if (compact) 6.dp else 8.dp, vertical = if (compact) 2.dp else 4.dp)
        .then(if (isTvMode) Modifier.semantics { contentDescription = item.name } else Modifier)

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // hasAlpha false gives the long "01-Player" label when the logo is missing or fails to
        // load.
        ChannelLogo(item.logoUrl, Modifier.size(logoSize), RoundedCornerShape(6.dp), false)
        Spacer(Modifier.width(if (compact) 6.dp else 8.dp))
        // In TV mode the whole row carries the name and this column is cleared, so the name is
        // announced once, at the focus target. In touch mode the column carries it instead.
        Column(
            modifier = Modifier
                .weight(1f)
                .then(
                    if (isTvMode) {
                        Modifier.clearAndSetSemantics { }
                    } else {
                        Modifier.semantics { contentDescription = item.name }
                    }
                )
        ) {
            Text(
                text = item.name,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (compact) 1 else 2,
                style = if (compact) MaterialTheme.typography.labelMedium else MaterialTheme.typography.bodySmall,
            )
            Text(
                text = item.group,
                color = TextMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (compact) {
                    MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
                } else {
                    MaterialTheme.typography.labelSmall
                },
            )
        }
        // A null toggle hides the heart and leaves its width to the text column.
        if (onFavoriteToggle != null) {
            val favoriteSemantics = Modifier.semantics {
                contentDescription = item.name
                // selected carries the favourite state, so accessibility reports the heart as on
                // or off even though the icon has no description.
                selected = isFavorite
            }
            if (isTvMode) {
                // ChannelButton with isSelected true draws its primary circle whenever the heart
                // has focus.
                ChannelButton(true, onFavoriteToggle, Modifier.size(40.dp).then(favoriteSemantics)) {
                    Icon(
                        imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = null
                    )
                }
            } else {
                // Touch hearts shrink from 36 to 30dp, with the icon going from 20 to 16dp, on
                // compact rows.
                IconButton(
                    onClick = onFavoriteToggle,
                    modifier = Modifier.size(if (compact) 30.dp else 36.dp).then(favoriteSemantics)
                ) {
                    Icon(
                        imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = null,
                        modifier = Modifier.size(if (compact) 16.dp else 20.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun ChannelLogo(
    model: String?,
    modifier: Modifier,
    shape: Shape,
    hasAlpha: Boolean,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val context = LocalContext.current

    // A null or blank URL skips the request and shows the text label at the caller's size.
    if (!model.isNullOrBlank()) {
        // The loaded image fades in over 100 ms.
        val request = ImageRequest.Builder(context)
            .data(model)
            .crossfade(100)
            .build()

        SubcomposeAsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier.clip(shape),
            contentScale = contentScale,
        ) {
            // The painter's loading, empty and error states all show the label, filling the
            // clipped area; only Success draws the image.
            if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
                SubcomposeAsyncImageContent()
            } else {
                // hasAlpha is passed on as PlayerLabel's isSidebarVisible, so true picks the short
                // label.
                PlayerLabel(Modifier.fillMaxSize(), shape, hasAlpha)
            }
        }
    } else {
        PlayerLabel(modifier, shape, hasAlpha)
    }
}

/**
 * Live TV panel. Groups come from the library's order and channels from the registry for the
 * selected group, both narrowed by searchQuery. Compact mode shows one list at a time; the wide
 * layout shows both side by side.
 */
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
    // Each library flow is collected as State. Reading .value inside the remember blocks and
    // effects below ties their recomputation to these flows.
    val favorites = library.favoritesState.collectAsState()
    val channelOrders = library.liveChannelsState.collectAsState()
    val isLoading = library.loadingState.collectAsState()
    val statusMessage = library.statusMessageState.collectAsState()
    val channelCount = library.channelCount.collectAsState()
    val groupOrder = library.bouquetOrderState.collectAsState()

    // null means no group is chosen. In compact mode this shows the group list, and
    // filteredVisible is then empty.
    val selectedGroup = remember { mutableStateOf<String?>(null) }
    // Each non-null change of selection is pushed to the library with selectGroup. Clearing the
    // selection to null sends nothing.
    LaunchedEffect(selectedGroup.value) {
        selectedGroup.value?.let { library.selectGroup(it) }
    }
    // In compact mode: whether the channels of the selected group are shown instead of the group list
    val showChannels = remember { mutableStateOf(false) }
    val pendingChannel = remember { mutableStateOf<ChannelItem?>(null) }
    val focusedGroupIndex = remember { mutableIntStateOf(0) }
    val scrollTargetGroup = remember { mutableStateOf<String?>(null) }

    // Both handlers are compact-only and exclude each other. Back first returns from a group's
    // channels to the group list, and from there calls onBack. The wide layout registers no Back
    // handler here.
    BackHandler(enabled = compact && showChannels.value) { showChannels.value = false }
    BackHandler(enabled = compact && !showChannels.value) { onBack() }

    // The query is trimmed and lowercased with Locale.ROOT, so surrounding spaces are ignored and
    // matching is case-insensitive whatever the device language. A blank query means no filter.
    val searchLower = searchQuery.trim().lowercase(Locale.ROOT)
    // Also keyed on channelCount, so groups that gain channels after a load appear.
    val displayGroups = remember(groupOrder.value, channelCount.value, searchLower) {
        // Groups for which channelsInCategory(it, 1) returns nothing are dropped. If that leaves
        // none, the registry's currentGroupOrder() is used unfiltered.
        val nonEmpty = groupOrder.value.filter {
            IptvChannelRegistry.channelsInCategory(it, 1).isNotEmpty()
        }
        val groups = if (nonEmpty.isEmpty()) IptvChannelRegistry.currentGroupOrder() else nonEmpty
        if (searchLower.isBlank()) {
            groups
        } else {
            // A group matches by its own name or by any of its channel names
            groups.filter { group ->
                group.lowercase(Locale.ROOT).contains(searchLower) ||
                    IptvChannelRegistry.allChannelsInGroup(group).any {
                        // For example, with the query "news" a group called "World" stays if one
                        // of its channels is named "Evening News".
                        it.name.lowercase(Locale.ROOT).contains(searchLower)
                    }
            }
        }
    }

    // Keyed on channelOrders so a reorder refreshes the list, and on channelCount so a playlist
    // loaded later replaces the channels shown. Sorting happens before the search filter, so
    // matches keep the library's order. With no selected group the result is always empty.
    val filteredVisible = remember(selectedGroup.value, searchLower, channelOrders.value, channelCount.value) {
        var channels: List<ChannelItem> =
            selectedGroup.value?.let { IptvChannelRegistry.allChannelsInGroup(it) } ?: emptyList()
        selectedGroup.value?.let { channels = library.sortedChannels(it, channels) }
        if (searchLower.isBlank()) {
            channels
        } else {
            // A channel also matches through its group name, so a query that matches the selected
            // group's name keeps all of that group's channels.
            channels.filter {
                it.name.lowercase(Locale.ROOT).contains(searchLower) ||
                    it.group.lowercase(Locale.ROOT).contains(searchLower)
            }
        }
    }

    // Runs on first composition and whenever the visible groups or the layout change. A selection
    // that a new search hides is replaced: by null in compact mode (back to the group list) and by
    // the first visible group in the wide layout. A selection that stays visible is left alone,
    // and on first composition the wide layout picks the first group.
    LaunchedEffect(displayGroups, compact) {
        val current = selectedGroup.value
        if (current == null || current !in displayGroups) {
            selectedGroup.value = if (compact) null else displayGroups.firstOrNull()
            showChannels.value = false
            focusedGroupIndex.intValue = 0
            scrollTargetGroup.value = selectedGroup.value
        }
    }

    Column(Modifier.fillMaxSize().background(ScreenBackground)) {
        ChannelHeader("Live TV")
        // The library's status message, when there is one, sits under the title.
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
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The spinner shows only while loading with no channels yet, so a reload over an
            // existing list keeps the list on screen. The lists need at least one group and a
            // non-zero channel count; anything else falls through to the empty-state hint.
            if (isLoading.value && channelCount.value == 0) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = ColorSecondary)
                }
            } else if (displayGroups.isNotEmpty() && channelCount.value != 0) {
                if (compact) {
                    // Picking a group both selects it and switches to the channel view. The change
                    // of selection also fires the selectGroup effect above.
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
                                // A tap records the index and selects the group. filteredVisible
                                // and the selectGroup effect both follow from the change of
                                // selection.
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
                                    // Empty text while no group is chosen.
                                    Text(
                                        text = selectedGroup.value ?: "",
                                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                    )
                                }
                                // isOverlay is this button's enabled flag, so the shortcut to the
                                // playing channel appears only in overlay use.
                                CurrentChannelButton(isOverlay, player, library, onChannelOpened, Modifier.padding(start = 4.dp))
                            }
                            LazyColumn(
                                Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                // The row whose id equals the player's current channel id gets the
                                // accent background.
                                items(filteredVisible) { channel ->
                                    Text(
                                        text = channel.name,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(if (channel.id == player.getChannelId()) AccentSurface else Color.Transparent)
                                            .clickable {
                                                // The order is: mark the pending channel, select it
                                                // in the library by id, start playback, then tell
                                                // the caller.
                                                pendingChannel.value = channel
                                                library.selectCategory(channel.id)
                                                player.playChannel(channel)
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

// Shared colour values, small state helpers (index, flag, expanded and visible),
// and the selectable chip composable.
val backgroundColor: Color = Color(0xFF101418)

val surfaceColor: Color = Color(0xFF1C2128)

val borderColor: Color = Color(0xFFFFFFFF)

fun setIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * LibraryScreen uses this to read panelOnRight.
 */
fun readFlag(state: State<Boolean>): Boolean {
    return state.value
}

fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Full-width selectable label chip, used for tabs and groups.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChipSurface(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    bringIntoViewOnFocus: Boolean,
    modifier: Modifier = Modifier,
    emphasized: Boolean = false
) {
    // Remembered per label, so a chip reused for another label starts with a fresh focus state.
    val interactionSource = remember(label) { MutableInteractionSource() }
    val focusState = interactionSource.collectIsFocusedAsState()
    val requester = remember { BringIntoViewRequester() }
    val view: View = LocalView.current
    // Scrolls the focused chip into view when requested.
    LaunchedEffect(focusState.value, bringIntoViewOnFocus) {
        if (bringIntoViewOnFocus && focusState.value && !view.isInTouchMode) {
            requester.bringIntoView()
        }
    }
    // The caller's modifier follows fillMaxWidth. In the ReorderLists tab row it carries
    // weight(1f), which gives each tab chip an equal share.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(1f)
            .then(modifier)
            .bringIntoViewRequester(requester),
        shape = RoundedCornerShape(10),
        color = if (bringIntoViewOnFocus && focusState.value) {
            // The focus colour wins over selection, but only on chips made with
            // bringIntoViewOnFocus true.
            AppColors.FocusedChip
        } else if (selected) {
            AppColors.SelectedChip
        } else {
            AppColors.Chip
        },
        border = BorderStroke(1.5.dp, borderColor.copy(alpha = 0.95f)),
        interactionSource = interactionSource,
    ) {
        // One line only, so a long label is cut at the chip edge. emphasized makes the label bold.
        Text(
            text = label,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        )
    }
}

/**
 * The Live TV tab on a narrow screen: the group list, or once a group is picked, that group's
 * channels (tap plays, the heart toggles the favourite).
 */
@Composable
fun CompactChannelBrowser(
    showHeader: Boolean,
    groups: List<String>,
    selectedGroup: String?,
    showChannels: Boolean,
    onGroupSelected: (String) -> Unit,
    channels: List<ChannelItem>,
    favoriteIds: Set<String>,
    onToggleFavorite: (ChannelItem) -> Unit,
    library: IptvLibraryViewModel,
    player: PlayerViewModel,
    onChannelOpened: () -> Unit,
    isOverlay: Boolean,
) {
    Column(Modifier.fillMaxSize()) {
        if (!showChannels) {
            // Group chips pass false for bringIntoViewOnFocus, so they neither auto-scroll nor
            // take the focus colour.
            LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(groups) { group ->
                    ChipSurface(group, group == selectedGroup, { onGroupSelected(group) }, false)
                }
            }
        } else {
            // The header is optional. The playing-channel shortcut rides in its trailing slot and
            // appears only when isOverlay is true.
            if (showHeader) {
                ChannelHeader(selectedGroup ?: "") { CurrentChannelButton(isOverlay, player, library, onChannelOpened) }
            }
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                // Cards here are touch-style (isTvMode false) with no long press, so a tap goes
                // through the plain clickable with ripple. Each tap selects the channel in the
                // library, plays it, then calls onChannelOpened.
                items(channels) { channel ->
                    ChannelCard(
                        item = channel,
                        onClick = {
                            library.selectCategory(channel.id)
                            player.playChannel(channel)
                            onChannelOpened()
                        },
                        isFavorite = channel.id in favoriteIds,
                        onFavoriteToggle = { onToggleFavorite(channel) },
                        isTvMode = false,
                        // The playing channel is marked, as the card grid marks it in touch mode.
                        isSelected = channel.id == player.getChannelId(),
                    )
                }
            }
        }
    }
}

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
    // The VOD revision keys both the group list and the titles, so the two reload together.
    val revision by iptvLibraryViewModel.vodRevisionState.collectAsState()
    val isLoading by iptvLibraryViewModel.vodLoadingState.collectAsState()
    val vodFilter by iptvLibraryViewModel.vodCount.collectAsState()
    val errorMessage by iptvLibraryViewModel.playlistErrorState.collectAsState()
    val totalCount by iptvLibraryViewModel.vodCount.collectAsState()
    // selectedCat holds an "iptv:"-prefixed group key or null. null leaves the grid empty and the
    // heading blank.
    var selectedCat by remember { mutableStateOf<String?>(null) }
    val pullToRefreshState = rememberPullToRefreshState()
    var refreshing by remember { mutableStateOf(false) }
    // Back is taken only while the pane has focus.
    BackHandler(enabled = focused) { onBack() }
    val groups by iptvLibraryViewModel.vodGroupsState.collectAsState()
    // groups serves only as a key here; the list itself comes from sortedVodGroups().
    val groupList = remember(revision, groups) { iptvLibraryViewModel.sortedVodGroups() }
    // Selected category keys carry an "iptv:" prefix before the group name.
    val displayList = remember(selectedCat, revision) {
        val cat = selectedCat
        if (cat != null && cat.startsWith("iptv:")) {
            IptvChannelRegistry.vodInGroupSorted(cat.removePrefix("iptv:"))
        } else emptyList()
    }
    val catName = selectedCat
            ?.takeIf { it.startsWith("iptv:") }
            ?.removePrefix("iptv:") ?: ""
    // The split layout uses the larger cells: 132 by 228dp, against 104 by 192dp otherwise.
    val posterWidth = if (splitLayout) 132.dp else 104.dp
    val posterHeight = if (splitLayout) 228.dp else 192.dp
    val categoryWidth = 124.dp
    LaunchedEffect(groupList, focused) {
        // If the group list empties while a category is chosen, for example after a refresh, the
        // selection is cleared and onExpandPanel runs. This happens only while the pane has focus.
        if (focused && selectedCat != null && groupList.isEmpty()) {
            selectedCat = null
            onExpandPanel()
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(Colors.background)) {
        // The header's trailing text shows vodFilter, the VOD count.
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
        // The bar shows only while loading before any VOD exists.
        if (isLoading && totalCount == 0) {
            LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    color = ProgressColor
            )
        }
        // refreshing turns on at once and is cleared by reload's completion callback, so the
        // spinner lasts exactly as long as the reload.
        PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    refreshing = true
                    iptvLibraryViewModel.reload { refreshing = false }
                },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = pullToRefreshState
        ) {
            Row(modifier = Modifier.fillMaxSize()) {
                // Categories sit in a fixed 124dp column at the left, and the titles take the rest
                // of the width.
                LazyColumn(modifier = Modifier.width(categoryWidth).fillMaxHeight()) {
                    items(groupList) { group ->
                        val key = "iptv:$group"
                        // Chip's selected is its enabled flag and receives selectedCat != key. The
                        // open category's chip is therefore dimmed and ignores taps, while every
                        // other chip can be picked.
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
                    // Adaptive cells fit as many posterWidth columns as the width allows, and each
                    // column stretches to fill. For example, 300dp with 104dp cells gives two
                    // columns.
                    LazyVerticalGrid(
                            columns = GridCells.Adaptive(posterWidth),
                            modifier = Modifier.fillMaxSize()
                    ) {
                        // Each title plays through playChannel and then onMovieClick. No library
                        // selection happens for movies, and isPlaying is fixed to false, so no
                        // title is marked as playing.
                        items(displayList) { movie ->
                            MovieRow(
                                    title = movie.name,
                                    isPlaying = false,
                                    logo = movie.logoUrl,
                                    onEnter = {
                                        playerViewModel.playChannel(movie)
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

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MovieRow(
        title: String,
        isPlaying: Boolean,
        logo: String?,
        onEnter: () -> Unit,
        height: Dp,
        focused: Boolean,
        onFocused: () -> Unit
) {
    // Focus is tracked only through the pane-focused clickable below; the other clickable keeps
    // its own source.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current
    // title is a key, so a reused row runs the effect again for the title it now shows. onFocused
    // is called before the scroll.
    LaunchedEffect(isFocused, focused, title) {
        if (focused && isFocused && !view.isInTouchMode) {
            onFocused()
            bringIntoViewRequester.bringIntoView()
        }
    }
    // The logo is the row height less 10dp, held within 20 to 30dp. A 192dp row gives 30dp, and a
    // 26dp row gives 20dp.
    val logoSize = (height - 10.dp).coerceIn(20.dp, 30.dp)
    // borderColor is used as the row fill: the accent when the focused pane's row has focus, the
    // playing colour for the playing row, and nothing otherwise.
    val borderColor =
            if (focused && isFocused) Colors.accent
            else if (isPlaying) Colors.playing
            else Color.Transparent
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
        // The logo sits in a dark outlined circle. ChannelLogo with hasAlpha true falls back to
        // the short label.
        Box(
                modifier = Modifier.size(logoSize)
                        .clip(CircleShape)
                        .background(Color(0xFF1E1E1E))
                        .border(1.5.dp, BorderColor.copy(alpha = 0.9f), CircleShape),
                contentAlignment = Alignment.Center
        ) {
            ChannelLogo(logo, Modifier.fillMaxSize(), CircleShape, true)
        }
        Spacer(modifier = Modifier.width(6.dp))
        // Up to three lines before the ellipsis.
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
    // selected is passed as enabled. A false chip ignores taps and draws its label at 38% white; a
    // true chip draws it in full white.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSeriesSection(
    iptvLibraryViewModel: IptvLibraryViewModel,
    playerViewModel: PlayerViewModel,
    onOpenPlayer: () -> Unit,
    onContentReady: () -> Unit,
    onOpenSettings: () -> Unit,
    onBack: () -> Unit,
    // LibraryScreen's panelOnRight (the side of the category column in SeriesPullRefresh.kt's
    // body); the tiles answer taps on either side.
    enabled: Boolean,
    compact: Boolean,
    focused: Boolean,
) {
    // The VOD revision moves once VOD and series have both been attached.
    val seriesRevision by iptvLibraryViewModel.vodRevisionState.collectAsState()
    // The library's shared loading flag and channelCount drive the progress bar, as in the live
    // list.
    val loading by iptvLibraryViewModel.loadingState.collectAsState()
    val seriesStatus by iptvLibraryViewModel.statusMessageState.collectAsState()
    val playlistError by iptvLibraryViewModel.playlistErrorState.collectAsState()
    val channelCount by iptvLibraryViewModel.channelCount.collectAsState()
    // selectedGroupKey is an "iptv:"-prefixed key or null, and null shows the group grid.
    var selectedGroupKey by remember { mutableStateOf<String?>(null) }
    // Kept as a raw MutableState as well as a delegate, so SeriesIdSetter can write it from a tile
    // and the dialog's dismiss can clear it.
    val selectedSeriesState = remember { mutableStateOf<String?>(null) }
    var selectedSeries by selectedSeriesState
    val pullState = rememberPullToRefreshState()
    var refreshing by remember { mutableStateOf(false) }
    // Back is intercepted only while this section has focus. It first returns from a group's
    // titles to the group list, then leaves.
    BackHandler(enabled = focused) { if (selectedGroupKey != null) selectedGroupKey = null else onBack() }
    val seriesGroups by iptvLibraryViewModel.seriesGroupsState.collectAsState()
    // seriesGroups serves only as a key; the list comes from seriesGroupsForDisplay().
    val categoryGroups = remember(seriesRevision, seriesGroups) {
        iptvLibraryViewModel.seriesGroupsForDisplay()
    }
    // Group keys carry an "iptv:" prefix in front of the group name.
    val seriesInGroup = remember(selectedGroupKey, seriesRevision) {
        // The startsWith test has already found the key non-null before !! is applied.
        if (selectedGroupKey?.startsWith("iptv:") == true) {
            IptvChannelRegistry.seriesInGroupSorted(selectedGroupKey!!.removePrefix("iptv:"))
        } else {
            emptyList()
        }
    }
    val selectedGroup = selectedGroupKey
        ?.takeIf { it.startsWith("iptv:") }
        ?.removePrefix("iptv:")
        ?: ""
    // Compact mode uses the larger cells, 132 by 228dp; otherwise they are 104 by 192dp.
    val cellWidth = if (compact) 132.dp else 104.dp
    val cellHeight = if (compact) 228.dp else 192.dp
    val tileSize = 124.dp

    // Reports ready once groups exist, the section has focus and no group is open. It runs again
    // whenever the groups or the focus change.
    LaunchedEffect(categoryGroups, focused) {
        if (focused && selectedGroupKey == null && categoryGroups.isNotEmpty()) {
            onContentReady()
        }
    }

    val series = selectedSeries
    // While a series is chosen, its episode dialog is composed above the section. Dismissing it
    // clears the choice, which removes the dialog.
    if (series != null) {
        GroupChip(
            series,
            { selectedSeries = null },
            iptvLibraryViewModel,
            playerViewModel,
            onOpenPlayer,
            compact,
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(ColorBackground)) {
        // The library's status message goes in the header's trailing slot.
        ChannelHeader("Series") {
            seriesStatus?.let { status ->
                Text(
                    text = status,
                    color = ColorSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        playlistError?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Color(0xFFFFCDD2),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (loading && channelCount == 0) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                color = ProgressColor,
            )
        }
        // Same refresh pattern as the movies pane: the flag is raised here and cleared by reload's
        // callback.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                iptvLibraryViewModel.reload { refreshing = false }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullState,
        ) {
            // With no open group the category tiles show. Opening a group replaces them with its
            // titles under the group name, and Back returns to the tiles.
            if (selectedGroupKey == null) {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(tileSize),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Each tile is a fixed 124dp square, and a tap opens the group by its prefixed
                    // key.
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
                        items(seriesInGroup) { item ->
                            Text(
                                text = item.name,
                                modifier = Modifier
                                    .size(cellWidth, cellHeight)
                                    // The tile stores the series' Xtream id, which opens its episodes.
                                    .clickable(onClick = SeriesIdSetter(item, selectedSeriesState, 0) as () -> Unit)
                                    .padding(4.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The episodes of the series [name] (its Xtream id) in a dialog; a tapped episode plays. */
@Composable
fun GroupChip(
        name: String,
        onDismiss: () -> Unit,
        iptvLibraryViewModel: IptvLibraryViewModel,
        playerViewModel: PlayerViewModel,
        onPress: () -> Unit,
        selected: Boolean
) {
    // Both states are keyed on name, so another series starts with an empty list and loading true
    // instead of showing the previous series' episodes.
    val groupItemsState = remember(name) { mutableStateOf(emptyList<ChannelItem>()) }
    val groupItems by groupItemsState
    val loadingState = remember(name) { mutableStateOf(true) }
    val loading by loadingState
    // The effect restarts when name changes. loading is cleared only after the episodes load.
    LaunchedEffect(name) {
        loadCategoryTitles(iptvLibraryViewModel, name, loadingState, groupItemsState)
    }
    // Tapping outside the dialog or pressing Back calls onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.background(Colors.background).padding(12.dp)) {
            Text(text = name, color = Color.White)
            // There are three states: the loading bar, the empty message once loading ends with no
            // items, or the episode list.
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = ProgressColor)
            } else if (groupItems.isEmpty()) {
                Text(text = "No episodes returned for this series.", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
            } else {
                LazyColumn {
                    // An episode starts playback, then calls onPress, then closes the dialog.
                    items(groupItems) { item ->
                        Chip(
                                label = item.name,
                                onClick = {
                                    playerViewModel.playChannel(item)
                                    onPress()
                                    onDismiss()
                                },
                                // Chip's flag enables it: every episode can be played, whatever
                                // the layout flag handed in as [selected].
                                selected = true
                        )
                    }
                }
            }
        }
    }
}

/**
 * The Edit lists tab: the live groups, the channels of one group, the movie categories and the
 * series categories, each moved up or down and saved as the library's order.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ReorderLists(viewModel: IptvLibraryViewModel, enabled: Boolean) {
    // tabIndex picks which of the four lists is edited, 0 to 3 in the order of the tab chips. Only
    // the chips set it, so indexing the four-entry lists below stays in range. previousTabIndex
    // goes to the group-order sync alongside it.
    val tabIndex = remember { mutableIntStateOf(0) }
    val previousTabIndex = remember { mutableIntStateOf(0) }
    val bouquetOrder = viewModel.bouquetOrderState.collectAsState()
    val channelOrders by viewModel.liveChannelsState.collectAsState()
    val revision by viewModel.vodRevisionState.collectAsState()
    // These are local lists, one per tab. Reset refills them and Save passes them on, so nothing
    // reaches the library until Save.
    val groupOrder = remember { mutableStateOf(emptyList<String>()) }
    val selectedGroup = remember { mutableStateOf<String?>(null) }
    val channelIds = remember { mutableStateOf(emptyList<String>()) }
    val vodGroups = remember { mutableStateOf(emptyList<String>()) }
    val seriesGroups = remember { mutableStateOf(emptyList<String>()) }
    val tab = tabIndex.intValue
    // Each effect object receives the states it may update and runs as the effect block. Its keys
    // decide when it runs again: the channel-id loader on a change of tab, group or channel order,
    // and the two category loaders on a change of tab or VOD revision.
    LaunchedEffect(tab, bouquetOrder.value, block = GroupOrderSync(tabIndex, previousTabIndex, bouquetOrder, groupOrder, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(tab, bouquetOrder.value, block = GroupSelectionSync(bouquetOrder.value, tabIndex, selectedGroup, channelIds, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(tab, selectedGroup.value, channelOrders, block = ChannelIdsLoader(viewModel, tabIndex, selectedGroup, channelIds, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(tab, revision, block = VodGroupsLoader(viewModel, tabIndex, vodGroups, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(tab, revision, block = SeriesGroupsLoader(viewModel, tabIndex, seriesGroups, null) as suspend CoroutineScope.() -> Unit)
    // Each list has its own rows (StateSetter list kinds) and its own Reset and Save labels.
    val list = listOf(groupOrder, channelIds, vodGroups, seriesGroups)[tab]
    // rows is rebuilt when the tab or the chosen state changes, and it becomes the LazyColumn's
    // content.
    val rows = remember(list, tab) { StateSetter(list as MutableState<Any?>, listOf(13, 15, 14, 12)[tab]) as LazyListScope.() -> Unit }
    // labels.first is the Reset label and labels.second the Save label, both chosen by tab.
    val labels = listOf(ButtonLabels.RESET_LABEL, ButtonLabels.RESET_ORDER_LABEL, ButtonLabels.RESET_LABEL_2, ButtonLabels.RESET_LABEL_3)[tab] to
        listOf(ButtonLabels.SAVE_LABEL_2, ButtonLabels.SAVE_LABEL_3, ButtonLabels.SAVE_LABEL_4, ButtonLabels.SAVE_LABEL_5)[tab]
    Column(Modifier.fillMaxSize().background(ScreenBackground)) {
        ChannelHeader("Edit lists")
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The tab chips share the row equally. enabled is passed as bringIntoViewOnFocus, so
            // the chips scroll into view and show the focus colour only when it is true.
            listOf("Live groups", "Channels", "Movie categories", "Series categories").forEachIndexed { index, label ->
                ChipSurface(label, tab == index, { tabIndex.intValue = index }, enabled, Modifier.weight(1f))
            }
        }
        // Only the Channels tab needs a group. Its picker row lists the library's group order, and
        // the current group's chip is disabled.
        if (tab == 1) {
            LazyRow(Modifier.fillMaxWidth()) {
                items(bouquetOrder.value) { group ->
                    Chip(group, { selectedGroup.value = group }, selected = group != selectedGroup.value)
                }
            }
        }
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth().padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = rows,
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Reset drops the edits and shows the saved order again.
            TextButton(onClick = {
                when (tab) {
                    // Reset on tab 0 copies the library's group order back. Reset on tab 1
                    // rebuilds the ids from the selected group's sorted channels, or an empty list
                    // when no group is chosen.
                    0 -> groupOrder.value = bouquetOrder.value
                    1 -> channelIds.value = selectedGroup.value?.let { group ->
                        viewModel.sortedChannels(group, IptvChannelRegistry.allChannelsInGroup(group)).map { it.id }
                    }.orEmpty()
                    2 -> CategoryAction(viewModel, vodGroups, 4)()
                    else -> CategoryAction(viewModel, seriesGroups, 2)()
                }
            }) { with(labels.first) { TextButtonContent() } }
            TextButton(onClick = {
                when (tab) {
                    // Save for live groups passes the edited order to applyBouquetOrder; the other
                    // tabs use their action objects.
                    0 -> viewModel.applyBouquetOrder(groupOrder.value)
                    1 -> ActivationActions(selectedGroup.value, viewModel, channelIds, 1)()
                    2 -> CategoryAction(viewModel, vodGroups, 5)()
                    else -> CategoryAction(viewModel, seriesGroups, 3)()
                }
            }) { with(labels.second) { TextButtonContent() } }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun liveScoresSection(
    viewModel: IptvLibraryViewModel,
    visible: Boolean,
) {
    // scoresEnabled is the library's loading flag and onRefreshLiveScores is its playlist error;
    // both are forwarded to the content.
    val selection by viewModel.matchesState.collectAsState()
    val scoresEnabled by viewModel.loadingState.collectAsState()
    val onRefreshLiveScores by viewModel.playlistErrorState.collectAsState()
    val pullToRefreshState = rememberPullToRefreshState()
    Column(
        modifier = Modifier.fillMaxSize().background(ColorBackground),
    ) {
        ChannelHeader(title = "Live scores")
        Text(
            text = "From your configured scores API (LIVE_SCORES_BASE_URL).",
            style = MaterialTheme.typography.labelSmall,
            color = ColorSecondary,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
        )
        // The refresh lambda is remembered per view model, so the box gets the same instance on
        // every recomposition. The spinner follows the loading flag.
        PullToRefreshBox(
            isRefreshing = scoresEnabled,
            onRefresh = remember(viewModel) { { viewModel.refreshLiveScores() } },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullToRefreshState,
        ) {
            // visible is passed as the content's isTvMode.
            LiveScoresContent(selection, visible, scoresEnabled, onRefreshLiveScores)
        }
    }
}

/** The matches as banners (FavoriteToggleContent's match list), under the last fetch's error. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LiveScoresContent(matches: List<LiveMatchUi>, isTvMode: Boolean, loading: Boolean, error: String?) {
    // Keyed on matches, so a new match list replaces the state rather than being kept out by
    // remember.
    val items = remember(matches) { mutableStateOf(matches) }
    Column(Modifier.fillMaxSize()) {
        error?.let { Text(it, Modifier.padding(horizontal = 12.dp), color = Color(0xFFFFCDD2), style = MaterialTheme.typography.bodySmall) }
        // The bar shows only while loading with no matches yet.
        if (loading && matches.isEmpty()) LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 12.dp), color = ProgressColor)
        LazyColumn(Modifier.fillMaxSize(), content = FavoriteToggleContent(items, isTvMode) as LazyListScope.() -> Unit)
    }
}

// ── Live match info banner ────────────────────────────────────────────────────

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LiveMatchBanner(
    match: LiveMatchUi,
    isTvMode: Boolean
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current
    LaunchedEffect(isFocused, isTvMode) {
        // Keep the focused banner visible while navigating with a remote.
        if (isTvMode && isFocused && !view.isInTouchMode) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // A focused TV banner turns gold at 92% alpha; the others keep a 5% white wash.
    val bg = if (isTvMode && isFocused) GoldPrimary.copy(alpha = 0.92f) else Color.White.copy(alpha = 0.05f)
    val shape = RoundedCornerShape(12.dp)
    val border = BorderStroke(1.dp, LiveBorderColor.copy(alpha = 0.88f))
    // Only TV banners are focusable, through the shared source. Banners take no clicks in either
    // mode.
    val bannerModifier = Modifier
        .fillMaxWidth()
        .bringIntoViewRequester(bringIntoViewRequester)
        .then(if (isTvMode) Modifier.focusable(true, interactionSource) else Modifier)
        .padding(horizontal = 8.dp, vertical = 4.dp)

    // mergeDescendants with the title as description makes the banner a single accessibility node.
    Surface(
        modifier = bannerModifier.semantics(mergeDescendants = true) { contentDescription = match.title },
        shape = shape,
        color = bg,
        border = border,
    ) {
        val accent = if (match.isStreaming) GoldPrimary else GoldPrimary.copy(0.6f)
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Live dot with pulse animation (only when streaming)
            if (match.isStreaming) {
                // The alpha runs from 0.4 to 1 over 800 ms and back, so one full pulse takes 1.6
                // s.
                val transition = rememberInfiniteTransition(label = "freeze_pulse")
                val alpha by transition.animateFloat(
                    initialValue = 0.4f, targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(800, easing = LinearOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse,
                    ),
                    label = "dot_alpha"
                )
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(accent.copy(alpha = alpha))
                )
                Spacer(modifier = Modifier.width(6.dp))
            } else {
                // Grey dot — match is upcoming
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(TextMuted)
                )
                Spacer(modifier = Modifier.width(6.dp))
            }

            // One 11sp line, ellipsized, in the width left after the dot.
            Text(
                text = match.title,
                color = Color.White.copy(0.9f),
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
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
    // activeChannel is the library's last channel id, and it marks the playing row.
    val activeChannel by iptvLibraryViewModel.lastChannelIdState.collectAsState()
    val sportsKeywords by iptvLibraryViewModel.sportsKeywordsState.collectAsState()
    val loading by iptvLibraryViewModel.loadingState.collectAsState()
    val playlistError by iptvLibraryViewModel.playlistErrorState.collectAsState()
    val channelCount by iptvLibraryViewModel.channelCount.collectAsState()
    val pullState = rememberPullToRefreshState()
    var refreshing by remember { mutableStateOf(false) }
    var selectedChannel by remember { mutableStateOf<ChannelItem?>(null) }
    // The query is trimmed and lowercased; a blank query keeps every sports channel.
    val normalizedQuery = query.trim().lowercase()
    // Recomputed when the channel count, the query or the keyword set changes. A channel matches
    // on its own name or its group, and results sort case-insensitively by group, then by name.
    // For example, group "b" channel "Alpha" comes after group "a" channel "Zeta".
    val sportsChannels = remember(channelCount, normalizedQuery, sportsKeywords) {
        var all = IptvChannelRegistry.sportsChannels(sportsKeywords)
        if (!normalizedQuery.isBlank()) {
            all = all.filter {
                it.name.lowercase().contains(normalizedQuery) ||
                        it.group.lowercase().contains(normalizedQuery)
            }
        }
        all.sortedWith(compareBy<ChannelItem>({ it.group.lowercase() }, { it.name.lowercase() }))
    }

    Column(modifier = Modifier.fillMaxSize().background(ColorBackground)) {
        ChannelHeader("Sports")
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
        // With 340 channels and 12 matches the line reads "12 sports / 340 total"; an empty
        // library shows "No channels".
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
        // Shown only when enabled is true and a channel is playing.
        CurrentChannelButton(enabled, playerViewModel, iptvLibraryViewModel, onOpenPlayer)
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                refreshing = true
                iptvLibraryViewModel.reload { refreshing = false }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullState,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(sportsChannels) { channel ->
                    Text(
                        text = channel.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !loading) {
                                // Taps are ignored while loading. A tap records the row locally,
                                // selects and plays the channel, then opens the player; the row
                                // stays marked while it is either the last tapped one or the
                                // library's last channel.
                                selectedChannel = channel
                                iptvLibraryViewModel.selectCategory(channel.id)
                                playerViewModel.playChannel(channel)
                                onOpenPlayer()
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = if (channel.id == activeChannel || channel == selectedChannel) Color.White else ColorSecondary,
                    )
                }
            }
        }
    }
}

/**
 * Shell of the library: the background, the settings overlay, a side or full panel for the open
 * tab, the header with tabs and search, and the two parental-lock PIN dialogs.
 */
@JvmName("LibraryScreen")
@Composable
fun LibraryScreen(
    onBack: () -> Unit,
    onRequestPictureInPicture: () -> Unit,
    playback: PlayerViewModel,
    libraryViewModel: IptvLibraryViewModel,
    appSettings: AppSettingsSnapshot,
    expanded: Boolean,
    tvMode: Boolean,
    keyEvents: ScreenCallbacks,
    horizontalPadding: Dp,
    verticalPadding: Dp,
) {
    // Tab indices used below: 0 Live TV, 1 Movies, 2 Series, 3 Sports, 4 Edit lists, 5 Live
    // scores.
    val tabs = listOf("Live TV", "Movies", "Series", "Sports", "Edit lists", "Live scores")
    val statusMessage = libraryViewModel.accounts.collectAsState()
    val lastStreamKey = libraryViewModel.lastChannelIdState.collectAsState()
    val nowPlaying = libraryViewModel.nowPlayingState.collectAsState()
    val focusedTabIndex = remember { mutableIntStateOf(0) }
    // null means no panel is open; otherwise it holds the index of the open tab.
    val openTabIndex = remember { mutableStateOf<Int?>(null) }
    val requestedTab = libraryViewModel.mainTabState.collectAsState()
    val panelOnRight = libraryViewModel.rtlLayoutEnabledState.collectAsState()
    val parentalLockEnabled = libraryViewModel.parentalEnabledState.collectAsState()
    val menuVisible = remember { mutableStateOf(false) }
    val headerVisible = remember { mutableStateOf(true) }
    val searchVisible = remember { mutableStateOf(false) }
    val panelExpanded = remember { mutableStateOf(false) }
    val onExpandPanel: () -> Unit = remember { { panelExpanded.value = true } }
    val onCollapsePanel: () -> Unit = remember { { panelExpanded.value = false } }
    // Remembered per tvMode and view model, so the lambda sees the current mode, and in TV mode
    // closing also brings the header back. The library is told which tab had focus.
    val closePanel: () -> Unit = remember(tvMode, libraryViewModel) {
        {
            openTabIndex.value = null
            panelExpanded.value = false
            searchVisible.value = false
            if (tvMode) {
                headerVisible.value = true
            }
            libraryViewModel.onPanelClosed(focusedTabIndex.intValue)
        }
    }
    // A lighter reset: it leaves search alone and makes no library call, and the header returns in
    // every mode.
    val resetPanels: () -> Unit = remember {
        {
            openTabIndex.value = null
            panelExpanded.value = false
            headerVisible.value = true
        }
    }
    val searchQuery = remember { mutableStateOf("") }
    val showEnableLockDialog = remember { mutableStateOf(false) }
    val showDisableLockDialog = remember { mutableStateOf(false) }
    val newPin = remember { mutableStateOf("") }
    val currentPin = remember { mutableStateOf("") }
    val newPinError = remember { mutableStateOf<String?>(null) }
    val currentPinError = remember { mutableStateOf<String?>(null) }
    val configuration = LocalConfiguration.current
    val expandedTouchLayout = expanded && !tvMode
    val tabsRowScrollState = rememberScrollState()
    // In the expanded touch layout the first three tabs open across the whole width.
    val panelFillsScreen = expandedTouchLayout && openTabIndex.value != null &&
        openTabIndex.value.let { it != null && it in 0..2 }
    // Half the screen width, rounded and held between 320 and 600dp. A width of 800dp gives 400dp,
    // 500dp gives 320dp, and 1400dp gives 600dp.
    val panelWidth = (configuration.screenWidthDp * 0.5f).roundToInt().coerceIn(320, 600).dp
    var sidePadding = 20.dp
    // Space kept for the header above an open panel: 56dp, or 108dp with the search bar shown. It
    // is zero when the header is hidden or no panel is open.
    val headerOffset = if (headerVisible.value && openTabIndex.value != null) {
        56.dp + if (searchVisible.value) 52.dp else 0.dp
    } else {
        0.dp
    }
    // Live-overlay mode applies only to the Live TV tab, while the player shows its overlay and is
    // not loading.
    val showLiveOverlay = playback.showOverlay.value && !playback.isLoading() && openTabIndex.value == 0
    val tvEditLists = tvMode && openTabIndex.value == 4
    val isLoading = playback.isLoading()
    // System-bar padding is applied only while playback is loading.
    val insetsModifier = if (isLoading) {
        Modifier.systemBarsPadding()
    } else {
        Modifier
    }
    val resumeAfterPanel = remember { mutableStateOf(false) }
    // Every change of open tab, including closing, is reported to the player together with
    // resumeAfterPanel.
    LaunchedEffect(openTabIndex.value) {
        playback.onLibraryPanelChanged(openTabIndex.value, resumeAfterPanel)
    }
    // A tab requested by the library moves focus to that tab but does not open it.
    LaunchedEffect(requestedTab.value) {
        requestedTab.value?.let { focusedTabIndex.intValue = it }
    }
    LaunchedEffect(openTabIndex.value, block = TabOpenedEffect(libraryViewModel, openTabIndex, null) as suspend CoroutineScope.() -> Unit)
    // Prefers the player's channel id and falls back to the stored last id unless it is blank. The
    // key is null when neither exists.
    val currentStreamKey = playback.getChannelId()
        ?: lastStreamKey.value.takeUnless { it.isBlank() }
    val epgLoaded = libraryViewModel.epgLoadedState.collectAsState()
    // Reloads the now-playing data when the stream changes or the EPG finishes loading.
    LaunchedEffect(currentStreamKey, epgLoaded.value) {
        nowPlayingLoader(libraryViewModel, currentStreamKey)
    }
    // SideEffect runs after every successful composition, so the key handlers are installed again
    // each time with the current states.
    SideEffect {
        InstallKeyHandlersAction(keyEvents, playback, openTabIndex, tvMode, libraryViewModel, headerVisible, focusedTabIndex, panelExpanded).invoke()
    }
    // Touch only. Back closes a side panel, and a further Back with no panel open hides the
    // header. The two conditions exclude each other, so only one handler is active at a time, and
    // a full-screen panel is not closed here.
    BackHandler(enabled = !tvMode && openTabIndex.value != null && !panelFillsScreen) {
        openTabIndex.value = null
        panelExpanded.value = false
    }
    BackHandler(enabled = !tvMode && openTabIndex.value == null && headerVisible.value) {
        headerVisible.value = false
    }
    // Tells the library, passing the player, when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { libraryViewModel.onLibraryClosed(playback) }
    }
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding, vertical = verticalPadding)) {
        CommonHelpers.AppBackground(Modifier.fillMaxSize(), appSettings)
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // headerOffset is passed as a plain Float count of dp.
            SettingsPanelContent(showLiveOverlay, headerOffset.value, tvMode, playback, closePanel, libraryViewModel, panelOnRight)
        }
        val zeroPadding = 0.dp
        // Dimmed backdrop behind a side panel; tapping it closes the panel.
        if (openTabIndex.value != null && !panelExpanded.value && !panelFillsScreen && !showLiveOverlay) {
            // The backdrop appears only behind a side panel that is neither expanded nor full
            // screen, and never in live-overlay mode.
            Box(
                modifier = Modifier.fillMaxSize()
                    .padding(bottom = zeroPadding)
                    .background(Color.Black.copy(alpha = 0.35f))
                    .pointerInput(Unit) {
                        detectTapGestures {
                            openTabIndex.value = null
                            panelExpanded.value = false
                        }
                    }
            )
        }
        // The panel hugs the right edge when panelOnRight is set and the left edge otherwise; the
        // full-screen branches keep the same choice.
        var panelAlignment = if (readFlag(panelOnRight)) Alignment.TopEnd else Alignment.TopStart
        if (panelFillsScreen && panelOnRight.value) {
            panelAlignment = Alignment.TopEnd
        } else if (panelFillsScreen) {
            panelAlignment = Alignment.TopStart
        }
        // The side gap is 20dp by default. It is zero for a full-screen panel or for an expanded
        // panel in the expanded touch layout, and 8dp for an expanded panel elsewhere.
        if (panelFillsScreen || panelExpanded.value && openTabIndex.value != null && expandedTouchLayout) {
            sidePadding = zeroPadding
        } else if (panelExpanded.value && openTabIndex.value != null) {
            sidePadding = 8.dp
        }
        // The gap goes on the side that faces the screen edge the panel is aligned to: the end
        // when the panel is on the right, the start when it is on the left. The top padding clears
        // the header.
        val panelFrame = Modifier.align(panelAlignment)
            .padding(top = headerOffset)
            .fillMaxHeight(1f)
            .padding(bottom = zeroPadding + 4.dp)
            .padding(
                start = if (panelOnRight.value) zeroPadding else sidePadding,
                end = if (panelOnRight.value) sidePadding else zeroPadding,
            )
        // Width is 56% of the screen for the live overlay in the expanded touch layout, panelWidth
        // for a collapsed side panel, and the full width otherwise.
        val panelSize = if (expandedTouchLayout && showLiveOverlay && openTabIndex.value == 0) {
            Modifier.fillMaxWidth(0.56f)
        } else if (!panelFillsScreen && (!panelExpanded.value || openTabIndex.value == null)) {
            Modifier.width(panelWidth)
        } else {
            Modifier.fillMaxWidth(1f)
        }
        // In TV mode focusGroup makes focus search treat the open panel's children as one group.
        val panelFocus = if (tvMode && openTabIndex.value != null) {
            Modifier.focusGroup()
        } else {
            Modifier
        }
        Box(modifier = panelFrame.then(panelSize).then(panelFocus)) {
            if (openTabIndex.value != null) {
                // The overlay percent is held to 0..90 and the blur to 0..14, and alpha = blur/14
                // × 0.12 + overlay × 0.6 + 0.26. Overlay 50 with blur 7 gives 0.06 + 0.30 + 0.26 =
                // 0.62. Over these ranges the result lies between 0.26 and 0.92.
                val opacity = appSettings.listBgOverlayPercent.coerceIn(0, 90) / 100f
                val panelColor = MaterialTheme.colorScheme.surface.copy(
                    alpha = (appSettings.listBgBlurPx.coerceIn(0, 14) / 14f * 0.12f + (opacity * 0.6f + 0.26f))
                        .coerceIn(0.18f, 0.94f)
                )
                CommonHelpers.RoundedPanel(Modifier.fillMaxSize(), 18.dp, containerColor = panelColor) {
                    GlassPanelContent(
                        libraryViewModel, playback, closePanel, onExpandPanel, resetPanels, tvMode,
                        expandedTouchLayout, onCollapsePanel, openTabIndex, searchQuery, nowPlaying,
                        panelOnRight
                    )
                }
            }
        }
        // The header row, with the optional search bar below it, sits at the top edge above the
        // panels.
        if (headerVisible.value) {
            Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().then(insetsModifier)) {
                Surface(modifier = Modifier.fillMaxWidth(), color = HeaderBackground.copy(alpha = 0.94f)) {
                    // ChannelListContent2 is built from the shared states and invoked at once to
                    // draw the header content.
                    ChannelListContent2(
                        tvMode, onBack, expandedTouchLayout, tabsRowScrollState, tvEditLists, tabs,
                        focusedTabIndex, openTabIndex, headerVisible, panelExpanded, searchVisible,
                        menuVisible, libraryViewModel, onRequestPictureInPicture, statusMessage, parentalLockEnabled,
                        showEnableLockDialog, showDisableLockDialog
                    )()
                }
                if (searchVisible.value) {
                    Surface(modifier = Modifier.fillMaxWidth(), color = HeaderBackground.copy(alpha = 0.94f)) {
                        ChannelTextContent(0, searchQuery, tvEditLists).invoke(currentComposer, 0)
                    }
                }
            }
        }
        if (!headerVisible.value) {
            // Shows the header again and collapses any expanded panel.
            val showHeader: () -> Unit = remember {
                {
                    headerVisible.value = true
                    panelExpanded.value = false
                }
            }
            // In TV mode the menu button is hidden while playback loads; in touch mode it always
            // shows.
            if (!tvMode || !playback.isLoading()) {
                if (tvMode) {
                    // ChannelButton with isSelected true gets the primary circle while focused.
                    ChannelButton(true, showHeader, Modifier.align(Alignment.TopStart).then(insetsModifier).padding(8.dp)) {
                        Icon(Icons.Default.Menu, contentDescription = null)
                    }
                } else {
                    IconButton(
                        onClick = showHeader,
                        modifier = Modifier.align(Alignment.TopStart).then(insetsModifier).padding(8.dp)
                    ) {
                        Icon(Icons.Default.Menu, contentDescription = null)
                    }
                }
            }
        }
    }
    // Each dialog keeps its own PIN and error state, so enabling and disabling never share input.
    if (showEnableLockDialog.value) {
        AlertDialog(
            onDismissRequest = { showEnableLockDialog.value = false },
            confirmButton = { MainScreenContent(libraryViewModel, newPin, showEnableLockDialog, newPinError, 0).invoke(currentComposer, 0) },
            dismissButton = { ListDialogDismissButton(showEnableLockDialog) },
            title = { ComposableLambdas.enableLockLabel(currentComposer, 0) },
            text = { PinSetupContent(newPin, newPinError, 0).invoke() },
        )
    }
    if (showDisableLockDialog.value) {
        AlertDialog(
            onDismissRequest = { showDisableLockDialog.value = false },
            confirmButton = { MainScreenContent(libraryViewModel, currentPin, showDisableLockDialog, currentPinError, 1).invoke(currentComposer, 0) },
            dismissButton = { ListDialogDismissButton(showDisableLockDialog) },
            title = { ComposableLambdas.disableLockLabel(currentComposer, 0) },
            text = { PinSetupContent(currentPin, currentPinError, 1).invoke() },
        )
    }
}

/** The parental-lock dialogs' Cancel: closes the dialog. */
@Composable
fun ListDialogDismissButton(show: MutableState<Boolean>) {
    TextButton(onClick = { show.value = false }) { ComposableLambdas.cancelLabel(this, currentComposer, 0) }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LabeledImageTile(
    title: String,
    imageUrl: String?,
    onClick: () -> Unit,
    enabled: Boolean,
    selected: Boolean = false,
    onLongClick: (() -> Unit)? = null,
    width: Dp? = null
) {

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current

    // This tile does not check touch mode: any focus gain on an enabled tile scrolls it into view.
    LaunchedEffect(isFocused, enabled) {
        if (isFocused && enabled) {
            bringIntoViewRequester.bringIntoView()
            // Re-layout the host view once the tile has been scrolled into view.
            view.post { view.invalidate();view.layout(view.left, view.top, view.right, view.bottom) }
        }
    }

    val context = LocalContext.current
    // The border turns primary only when an enabled tile has focus; otherwise it is the
    // near-opaque outline.
    val borderColor = if (enabled && isFocused) ColorPrimary else ColorOutline.copy(alpha = 0.88f)
    // The tap detector restarts when this key or a callback changes. A null URL and an empty URL
    // give the same key.
    val gestureKey = title + "|" + (imageUrl ?: "")
    val clickModifier = when {
        // Long-press is only wired up for tiles that are not focus-driven.
        selected && onLongClick != null && !enabled -> Modifier.pointerInput(gestureKey, onClick, onLongClick) {
            detectTapGestures(
                onTap = { onClick() },
                onLongPress = { onLongClick() }
            )
        }

        // Focus-driven tile: focus changes are tracked through the shared interaction source.
        enabled -> Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )

        else -> Modifier.clickable(onClick = onClick)
    }

    // A given width fixes the tile's size, and fillMaxWidth then fills only that width.
    // Fixed-width tiles also get tighter padding, 2dp instead of 4dp.
    Column(
        modifier = Modifier
            .then(width?.let { Modifier.width(it) } ?: Modifier)
            .padding(if (width != null) 2.dp else 4.dp)
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            .clip(RoundedCornerShape(10.dp))
            .border(1.5.dp, borderColor, RoundedCornerShape(10.dp))
            .background(Color.Black.copy(alpha = 0.4f))
            .then(clickModifier)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (width != null) {
                        // A fixed-width tile gets a square image; a flexible tile gives 72% of its
                        // height to the image.
                        Modifier.aspectRatio(1f)
                    } else {
                        Modifier.fillMaxHeight(0.72f)
                    }
                )
                .background(Color(0xFF2C2C2C)),

            contentAlignment = Alignment.Center
        ) {
            if (!imageUrl.isNullOrBlank()) {
                // The request is sized at 100 by 100 pixels, so the image is decoded small and
                // then cropped to fill the box.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .size(100)
                    .build()

                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Without a URL a faint movie icon stands in: 22dp in fixed-width tiles and 40dp
                // otherwise.
                Icon(
                    imageVector = Icons.Filled.Movie,
                    contentDescription = null,
                    modifier = Modifier.size(if (width != null) 22.dp else 40.dp),
                    tint = Color.White.copy(alpha = 0.35f)
                )
            }
        }
        // Fixed-width tiles keep the title to one line, others to two.
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = if (width != null) 4.dp else 6.dp,
                vertical = if (width != null) 2.dp else 6.dp
            ),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (width != null) 1 else 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Grid or row of LabeledImageTiles for mixed items: channels, strings, or anything else through
 * its toString.
 */
@Composable
fun TileList(
    items: List<Any>,
    title: String,
    onItemClick: (String?) -> Unit,
    selected: Boolean,
    modifier: Modifier,
    /** Number of grid columns; 0 or less shows a single horizontally scrolling row. */
    columns: Int

) {
    val spacing = 4.dp
    // A positive column count gives a fixed grid sized to the box; otherwise the items form a
    // single scrolling row.
    if (columns > 0) {
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            // Split the available width evenly between the columns.
            val tileWidth = (maxWidth - spacing * (columns - 1)) / columns
            // For example, a 400dp box with 3 columns gives (400 − 8) / 3 ≈ 130.7dp per tile.
            // Every tile is built as enabled, so focus drives scrolling and borders.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // Channels show their name and logo. Selected string items show languageName in
                // upper case, falling back to the string itself; unselected strings are lowercased
                // with the first letter capitalised, so "ENGLISH" becomes "English".
                items(items) { item ->
                    LabeledImageTile(
                        title =
                            when (item) {
                                is ChannelItem -> item.name
                                is String -> if (selected) languageName(item)?.uppercase()
                                    ?: item else item.lowercase().replaceFirstChar { it.uppercase() }
                                else -> item.toString()
                            },
                        imageUrl = when (item) {

                            is ChannelItem -> item.logoUrl
                            else -> null
                        },
                        onClick = {
                            onItemClick(
                                when (item) {
                                    is ChannelItem -> item.xtreamSeriesId ?: item.id
                                    is String -> item
                                    else -> item.toString()
                                }
                            )
                        },
                        enabled = true,
                        selected = selected,
                        width = tileWidth
                    )
                }
            }
        }
    } else {
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            items(items) { item ->
                val context = LocalContext.current
                // A click passes a channel's xtreamSeriesId, or its id when that is null, a string
                // unchanged, and anything else as its toString.
                LabeledImageTile(
                    title =   when (item) {
                                    is ChannelItem -> item.name
                                    is String ->
                                        if (selected) languageName(item)?.uppercase()
                                            ?: item
                                        else item.lowercase()
                                            .replaceFirstChar { it.uppercase() }

                                    else -> item.toString()
                                },
                    imageUrl = when (item) {
                        is ChannelItem -> item.logoUrl
                        else -> null
                    },
                    onClick = {
                        onItemClick(
                            when (item) {
                                is ChannelItem -> item.xtreamSeriesId ?: item.id
                                is String -> item
                                else -> item.toString()
                            }
                        )
                    },
                    enabled = true,
                    selected = selected,
                    width = when (selected) {
                        // Selected row tiles are a fixed 150dp wide.
                        true -> 150.dp
                        // Otherwise the width is (screenWidthDp − 16) / 5.45. A 400dp screen gives
                        // 384 / 5.45 ≈ 70.5dp, so five tiles and part of a sixth fit across.
                        false ->
                            ((context.resources.configuration.screenWidthDp - 16) / (DEFAULT_ROW_COUNT + if (selected == true) 0f else 0.45f))
                            .dp

                    }
                )
            }
        }    }

}

/** The display name of a language code, such as "English" for "en"; null when the code names no language. */
private fun languageName(code: String): String? =
    Locale.forLanguageTag(code).displayLanguage.takeIf { it.isNotBlank() && !it.equals(code, ignoreCase = true) }

/*
 * Draws the library screen: a player layer under a sliding glass panel, a tab header with an
 * optional search bar, and dialogs for adding or renaming lists. All panel, header, search and
 * dialog state lives in remembered holders inside LibraryScreen, and the same holders are passed
 * to the child composables and to the key dispatcher, so any of them can change the layout. The
 * open tab index drives most of it: it decides the panel's size, alignment, backdrop and header
 * offset, and it is reported to the view models on every change. On TV, hardware keys steer
 * navigation through the dispatcher; on touch, two back handlers and a tap-to-close backdrop do
 * the same job.
 */
package app.iptv.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.components.GlassPanel
import app.iptv.components.LibraryBackdrop
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.theme.HeaderBackground
import kotlin.math.roundToInt
import v2.KeyEventDispatcher

/**
 * Only wraps LibraryScreen in a companion object, so callers reach it as
 * ChannelListScreenKt.LibraryScreen.
 */
class ChannelListScreenKt {
    companion object {
        /**
         * Builds the whole library screen from the playback and library view models, the settings
         * snapshot and the layout flags, and keeps its UI state in remembered holders that survive
         * recomposition but not leaving the composition.
         */
        @Composable
        fun LibraryScreen(
            onBack: () -> Unit,
            onRequestPictureInPicture: () -> Unit,
            playback: PlayerViewModel,
            libraryViewModel: IptvLibraryViewModel,
            appSettings: AppSettingsSnapshot,
            expanded: Boolean,
            tvMode: Boolean,
            keyEvents: KeyEventDispatcher,
            horizontalPadding: Dp,
            verticalPadding: Dp,
        ) {
            // Tab order matters because indices are compared directly below: 0 is Live TV, 0..2
            // can fill the screen, and 4 is Edit lists.
            val tabs = listOf("Live TV", "Movies", "Series", "Sports", "Edit lists", "Live scores")
            val accounts = libraryViewModel.accounts.collectAsState()
            val lastStreamKey = libraryViewModel.lastStreamKey.collectAsState()
            val categoryFilter = libraryViewModel.categoryFilter.collectAsState()
            // The focused tab and the open tab are kept separately, so focus can move along the
            // header without opening a panel; null in openTabIndex means no panel is shown.
            val focusedTabIndex = remember { mutableIntStateOf(0) }
            val openTabIndex = remember { mutableStateOf<Int?>(null) }
            val requestedTab = libraryViewModel.requestedTab.collectAsState()
            val panelOnRight = libraryViewModel.panelOnRight.collectAsState()
            val listEditing = libraryViewModel.listEditing.collectAsState()
            val menuVisible = remember { mutableStateOf(false) }
            val headerVisible = remember { mutableStateOf(true) }
            val searchVisible = remember { mutableStateOf(false) }
            val panelExpanded = remember { mutableStateOf(false) }
            // These are remembered with no keys, so children get the same lambda instances on each
            // recomposition.
            val onExpandPanel: () -> Unit = remember { { panelExpanded.value = true } }
            val onCollapsePanel: () -> Unit = remember { { panelExpanded.value = false } }
            // Keyed on tvMode and libraryViewModel so the lambda captures their current values;
            // focusedTabIndex is read when the lambda runs, not when it is created.
            val closePanel: () -> Unit = remember(tvMode, libraryViewModel) {
                {
                    openTabIndex.value = null
                    panelExpanded.value = false
                    searchVisible.value = false
                    // Only on TV is the header brought back on close, because TV has no
                    // menu-button path to restore it while a panel was open.
                    if (tvMode) {
                        headerVisible.value = true
                    }
                    libraryViewModel.onPanelClosed(focusedTabIndex.intValue)
                }
            }
            // Unlike closePanel, this always restores the header, leaves the search bar as it is
            // and does not notify the view model.
            val resetPanels: () -> Unit = remember {
                {
                    openTabIndex.value = null
                    panelExpanded.value = false
                    headerVisible.value = true
                }
            }
            val searchQuery = remember { mutableStateOf("") }
            val showAddListDialog = remember { mutableStateOf(false) }
            val showRenameListDialog = remember { mutableStateOf(false) }
            val newListName = remember { mutableStateOf("") }
            val renamedListName = remember { mutableStateOf("") }
            val newListError = remember { mutableStateOf<String?>(null) }
            val renameListError = remember { mutableStateOf<String?>(null) }
            val configuration = LocalConfiguration.current
            val expandedTouchLayout = expanded && !tvMode
            val tabsRowScrollState = rememberScrollState()
            // In the expanded touch layout the first three tabs open across the whole width.
            val panelFillsScreen = expandedTouchLayout && openTabIndex.value != null &&
                openTabIndex.value.let { it != null && it in 0..2 }
            // Half the screen width, clamped: 1280dp becomes 640 and is capped at 600, while 500dp
            // becomes 250 and is raised to 320.
            val panelWidth = (configuration.screenWidthDp * 0.5f).roundToInt().coerceIn(320, 600).dp
            // Declared as var because the panel branch below narrows it to 8dp or 0dp when the
            // panel is expanded or fills the screen.
            var sidePadding = 20.dp
            // Pushes the panel below the header: 56dp for the header alone, or 108dp when the 52dp
            // search bar is also shown. It is 0dp when the header is hidden or no panel is open.
            val headerOffset = if (headerVisible.value && openTabIndex.value != null) {
                56.dp + if (searchVisible.value) 52.dp else 0.dp
            } else {
                0.dp
            }
            val showLiveOverlay = playback.loading.value && !playback.isLoading() && openTabIndex.value == 0
            val tvEditLists = tvMode && openTabIndex.value == 4
            val isLoading = playback.isLoading()
            // System bar padding is applied only while playback is loading; otherwise header and
            // menu button draw from the very top edge.
            val insetsModifier = if (isLoading) {
                Modifier.systemBarsPadding()
            } else {
                Modifier
            }
            val resumeAfterPanel = remember { mutableStateOf(false) }
            // Re-runs every time the open tab changes, including closing to null, and hands over
            // resumeAfterPanel so playback can keep a flag across panel changes.
            LaunchedEffect(openTabIndex.value) {
                playback.onLibraryPanelChanged(openTabIndex.value, resumeAfterPanel)
            }
            LaunchedEffect(requestedTab.value) {
                // A requested tab only moves focus; it does not open that tab's panel.
                requestedTab.value?.let { focusedTabIndex.intValue = it }
            }
            LaunchedEffect(openTabIndex.value) {
                libraryViewModel.onTabOpened(openTabIndex.value)
            }
            // Falls back to the last saved stream key when playback reports none, and a blank
            // saved key becomes null.
            val currentStreamKey = playback.currentStreamKey()
                ?: lastStreamKey.value.takeUnless { it.isBlank() }
            LaunchedEffect(currentStreamKey) {
                libraryViewModel.onCurrentStreamChanged(currentStreamKey)
            }
            SideEffect {
                // Runs after every successful recomposition, so the dispatcher always holds the
                // current state holders and the current tvMode.
                keyEvents.bind(playback, openTabIndex, tvMode, libraryViewModel, headerVisible, focusedTabIndex, panelExpanded)
            }
            // Touch only, and only while the open panel is not full-screen; it clears the tab
            // without search reset or onPanelClosed, unlike closePanel.
            BackHandler(enabled = !tvMode && openTabIndex.value != null && !panelFillsScreen) {
                openTabIndex.value = null
                panelExpanded.value = false
            }
            // The two handlers are never enabled together because one needs a panel open and the
            // other needs none; back first closes the panel, then hides the header.
            BackHandler(enabled = !tvMode && openTabIndex.value == null && headerVisible.value) {
                headerVisible.value = false
            }
            DisposableEffect(Unit) {
                // Keyed on Unit, so the library view model is told once, when this screen leaves
                // the composition.
                onDispose { libraryViewModel.onLibraryClosed(playback) }
            }
            Box(modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding, vertical = verticalPadding)) {
                LibraryBackdrop(Modifier.fillMaxSize(), appSettings)
                BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                    PlayerLayer(showLiveOverlay, headerOffset, tvMode, playback, closePanel, libraryViewModel, panelOnRight)
                }
                val zeroPadding = 0.dp
                // Dimmed backdrop behind a side panel; tapping it closes the panel.
                if (openTabIndex.value != null && !panelExpanded.value && !panelFillsScreen && !showLiveOverlay) {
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
                var panelAlignment = if (isPanelOnRight(panelOnRight)) Alignment.TopEnd else Alignment.TopStart
                // A full-screen panel takes its side straight from panelOnRight.value rather than
                // from isPanelOnRight.
                if (panelFillsScreen && panelOnRight.value) {
                    panelAlignment = Alignment.TopEnd
                } else if (panelFillsScreen) {
                    panelAlignment = Alignment.TopStart
                }
                // Full-screen and expanded touch panels touch the edges; an expanded TV panel
                // keeps an 8dp margin; otherwise the default of 20dp stays.
                if (panelFillsScreen || panelExpanded.value && openTabIndex.value != null && expandedTouchLayout) {
                    sidePadding = zeroPadding
                } else if (panelExpanded.value && openTabIndex.value != null) {
                    sidePadding = 8.dp
                }
                val panelFrame = Modifier.align(panelAlignment)
                    .padding(top = headerOffset)
                    .fillMaxHeight(1f)
                    .padding(bottom = zeroPadding + 4.dp)
                    .padding(
                        start = if (panelOnRight.value) zeroPadding else sidePadding,
                        end = if (panelOnRight.value) sidePadding else zeroPadding,
                    )
                // Branches are checked in order: the live overlay on Live TV in the expanded touch
                // layout takes 56% of the width, a collapsed side panel uses panelWidth, and an
                // expanded or full-screen panel takes the full width.
                val panelSize = if (expandedTouchLayout && showLiveOverlay && openTabIndex.value == 0) {
                    Modifier.fillMaxWidth(0.56f)
                } else if (!panelFillsScreen && (!panelExpanded.value || openTabIndex.value == null)) {
                    Modifier.width(panelWidth)
                } else {
                    Modifier.fillMaxWidth(1f)
                }
                // On TV the open panel becomes a focus group, so directional focus moves among its
                // children as one unit.
                val panelFocus = if (tvMode && openTabIndex.value != null) {
                    Modifier.focusGroup()
                } else {
                    Modifier
                }
                Box(modifier = panelFrame.then(panelSize).then(panelFocus)) {
                    if (openTabIndex.value != null) {
                        // Opacity setting clamped to 0..90 then scaled; depth adds up to 0.12.
                        // Example: opacity 50 and depth 7 give 0.06 + 0.30 + 0.26 = 0.62 alpha,
                        // and the clamped inputs keep the result between 0.26 and 0.92.
                        val opacity = appSettings.panelOpacity.coerceIn(0, 90) / 100f
                        val panelColor = MaterialTheme.colorScheme.surface.copy(
                            alpha = (appSettings.panelDepth.coerceIn(0, 14) / 14f * 0.12f + (opacity * 0.6f + 0.26f))
                                .coerceIn(0.18f, 0.94f)
                        )
                        GlassPanel(Modifier.fillMaxSize(), 18, tint = panelColor) {
                            LibraryPanelContent(
                                libraryViewModel, playback, closePanel, onExpandPanel, resetPanels, tvMode,
                                expandedTouchLayout, onCollapsePanel, openTabIndex, searchQuery, categoryFilter,
                                panelOnRight
                            )
                        }
                    }
                }
                if (headerVisible.value) {
                    // The header column sits above the panel in z-order and takes the insets
                    // modifier, so its height lines up with headerOffset only when insets are not
                    // applied.
                    Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().then(insetsModifier)) {
                        Surface(modifier = Modifier.fillMaxWidth(), color = HeaderBackground.copy(alpha = 0.94f)) {
                            LibraryHeader(
                                tvMode, onBack, expandedTouchLayout, tabsRowScrollState, tvEditLists, tabs,
                                focusedTabIndex, openTabIndex, headerVisible, panelExpanded, searchVisible,
                                menuVisible, libraryViewModel, onRequestPictureInPicture, accounts, listEditing,
                                showAddListDialog, showRenameListDialog
                            )
                        }
                        if (searchVisible.value) {
                            Surface(modifier = Modifier.fillMaxWidth(), color = HeaderBackground.copy(alpha = 0.94f)) {
                                LibrarySearchBar(searchQuery, tvEditLists)
                            }
                        }
                    }
                }
                if (!headerVisible.value) {
                    // Restoring the header also collapses an expanded panel, so the panel drops
                    // back under the header offset.
                    val showHeader: () -> Unit = remember {
                        {
                            headerVisible.value = true
                            panelExpanded.value = false
                        }
                    }
                    // On TV the menu button is hidden while playback is loading; touch layouts
                    // always show it when the header is hidden.
                    if (!tvMode || !playback.isLoading()) {
                        if (tvMode) {
                            TvIconButton(true, showHeader, Modifier.align(Alignment.TopStart).then(insetsModifier).padding(8.dp)) {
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
            // Dialogs sit outside the layout Box and show only on their flag; dismissing one only
            // clears the flag and keeps the typed name and error for the next opening.
            if (showAddListDialog.value) {
                AlertDialog(
                    onDismissRequest = { showAddListDialog.value = false },
                    confirmButton = { AddListConfirmButton(libraryViewModel, newListName, showAddListDialog, newListError) },
                    dismissButton = { ListDialogDismissButton(showAddListDialog) },
                    title = { AddListDialogTitle() },
                    text = { ListNameField(newListName, newListError) },
                )
            }
            if (showRenameListDialog.value) {
                AlertDialog(
                    onDismissRequest = { showRenameListDialog.value = false },
                    confirmButton = { RenameListConfirmButton(libraryViewModel, renamedListName, showRenameListDialog, renameListError) },
                    dismissButton = { ListDialogDismissButton(showRenameListDialog) },
                    title = { RenameListDialogTitle() },
                    text = { ListNameField(renamedListName, renameListError) },
                )
            }
        }
    }
}

package app.iptv.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.helpers.PlayerOverlay
import app.player.ui.ControllerVisibilityCallback

/**
 * The player view is shown beside the live panel when showLiveOverlay is true and fills the whole box
 * otherwise.
 */
@Composable
fun BoxWithConstraintsScope.SettingsPanelContent(
    showLiveOverlay: Boolean,
    headerOffset: Float,
    tvMode: Boolean,
    playerViewModel: PlayerViewModel,
    closePanel: () -> Unit,
    libraryViewModel: IptvLibraryViewModel,
    panelOnRight: State<Boolean>
) {
    // In panel mode the player sits beside the panel, otherwise it fills the whole box
    val panelModifier = if (showLiveOverlay) {
        // With the panel on the right, the player hugs the start edge with 8dp start padding; otherwise it hugs
        // the end edge with 8dp end padding. For example, a 1000dp-wide box with headerOffset 12 gives a
        // 440dp-wide player with 16dp top padding.
        val alignment = if (panelOnRight.value) Alignment.CenterStart else Alignment.CenterEnd
        Modifier
            .align(alignment)
            .fillMaxHeight(0.9f)
            .width(maxWidth * 0.44f)
            .padding(
                start = (if (panelOnRight.value) 8 else 0).dp,
                top = (headerOffset + 4).dp,
                end = (if (panelOnRight.value) 0 else 8).dp
            )
    } else {
        Modifier.fillMaxSize()
    }

    // The tap is handled only outside TV mode, so that a tap on the side player calls
    // closePanel. In TV mode, the player's own controller takes touches instead.
    val clickModifier = if (!tvMode && showLiveOverlay) {
        Modifier.clickable { closePanel() }
    } else {
        Modifier
    }

    var focusModifier: Modifier = Modifier
    // In TV mode, while the controller is hidden, the view cannot take focus, so D-pad
    // focus skips it.
    if (tvMode && !playerViewModel.isControllerVisible()) {
        focusModifier = Modifier.focusProperties { canFocus = false }
    }

    // factory runs once, and update sets player and useController again on each recomposition,
    // because tvMode can change. onRelease detaches the player so a released view does not keep
    // it. With onReset null, the view is not reused.
    // The view comes from R.layout.view_playerview, bound and kept in step by PlayerViewFactory.
    Box(panelModifier) {
        AndroidView(
            factory = { context ->
                (PlayerViewFactory(playerViewModel, tvMode, 0).invoke(context) as PlayerView).apply {
                    setControllerVisibilityListener(ControllerVisibilityCallback(playerViewModel.controllerVisible))
                    useController = tvMode
                }
            },
            modifier = Modifier.fillMaxSize().then(clickModifier).then(focusModifier),
            onReset = null,
            onRelease = { view -> view.player = null },
            update = { view ->
                PlayerViewFactory(playerViewModel, tvMode, 1).invoke(view)
                view.useController = tvMode
            }
        )
        // The controls over a channel that plays; in TV mode they show with the view's controller.
        if (playerViewModel.getChannelId() != null && (!tvMode || playerViewModel.isControllerVisible())) {
            Box(Modifier.align(Alignment.BottomStart)) { PlayerOverlay.render(playerViewModel) }
        }
    }
}

package app.iptv.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.iptv.theme.ColorBackground
import app.iptv.theme.ColorSecondary

/**
 * Opaque grey tones; the light one, at 0.9 alpha, draws the border of the card built by
 * scoresCard.
 */
val ScoresDarkColor = Color(0xFF202020)

val ScoresMidColor = Color(0xFF969696)

val ScoresLightColor = Color(0xFFD4D4D4)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun liveScoresSection(
    viewModel: IptvLibraryViewModel,
    visible: Boolean,
) {
    // Each state is collected here, so any new value from the view model recomposes this section.
    val selection by viewModel.seriesSelection.collectAsState()
    // This is the view model's loading flow, despite the local name; it drives the refresh spinner
    // below and is also handed to LiveScoresContent.
    val scoresEnabled by viewModel.loading.collectAsState()
    // This local holds the collected playlistError value, not a callback; it is passed on as
    // LiveScoresContent's fourth argument.
    val onRefreshLiveScores by viewModel.playlistError.collectAsState()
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
        // weight(1f) gives the pull-to-refresh area all the column height left after the header
        // and caption text.
        PullToRefreshBox(
            isRefreshing = scoresEnabled,
            onRefresh = remember(viewModel) { { viewModel.refreshLiveScores() } },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = pullToRefreshState,
        ) {
            // The visible flag is passed straight through; this section does not read it itself.
            LiveScoresContent(selection, visible, scoresEnabled, onRefreshLiveScores)
        }
    }
}

@Composable
fun liveScoresPanel(
    expanded: Boolean,
    list: List<String>,
    title: String?,
    enabled: Boolean,
    onToggle: (String) -> Unit,
    list1: List<String>,
    set: Set<String>,
    onSelect: (String) -> Unit,
    viewModel: IptvLibraryViewModel,
    playerViewModel: PlayerViewModel,
    onHeaderClick: () -> Unit,
    visible: Boolean,
) {
    // For a panel of width 400, expanded gives an offset of -400, so the content slides in from
    // the left edge; collapsed gives +400, entering from the right.
    val enterOffset = remember(expanded) { { fullWidth: Int -> if (expanded) -fullWidth else fullWidth } }
    // The plus operator combines the slide and the fade, so both run together.
    val enterTransition = slideInHorizontally(initialOffsetX = enterOffset) + fadeIn()
    // Uses the same sign rule as the enter offset, so the content leaves toward the side it came
    // from.
    val exitOffset = remember(expanded) { { fullWidth: Int -> if (expanded) -fullWidth else fullWidth } }
    val exitTransition = slideOutHorizontally(targetOffsetX = exitOffset) + fadeOut()
    // Passed to both panels unchanged.
    val spacing = 2.dp
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The order of the two panels follows [expanded].
        if (!expanded) {
            // When collapsed, the card sits on the left and the animated content on the right,
            // which matches the right-side slide chosen above.
            scoresCard(
                spacing = spacing,
                list = list,
                title = title,
                enabled = enabled,
                onClick = onToggle,
                visible = visible,
                modifier = Modifier.weight(1f),
            )
            animatedScoresContent(
                enabled = enabled,
                title = title,
                enterSpec = enterTransition,
                exitSpec = exitTransition,
                spacing = spacing,
                list = list1,
                viewModel = viewModel,
                playerViewModel = playerViewModel,
                onHeaderClick = onHeaderClick,
                set = set,
                onSelect = onSelect,
                visible = visible,
                modifier = Modifier.weight(1f),
            )
        } else {
            // When expanded, the animated content takes the left slot, matching the leftward slide
            // offsets, and the card moves to the right.
            animatedScoresContent(
                enabled = enabled,
                title = title,
                enterSpec = enterTransition,
                exitSpec = exitTransition,
                spacing = spacing,
                list = list1,
                viewModel = viewModel,
                playerViewModel = playerViewModel,
                onHeaderClick = onHeaderClick,
                set = set,
                onSelect = onSelect,
                visible = visible,
                modifier = Modifier.weight(1f),
            )
            scoresCard(
                spacing = spacing,
                list = list,
                title = title,
                enabled = enabled,
                onClick = onToggle,
                visible = visible,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun animatedScoresContent(
    enabled: Boolean,
    title: String?,
    enterSpec: EnterTransition,
    exitSpec: ExitTransition,
    spacing: Dp,
    list: List<String>,
    viewModel: IptvLibraryViewModel,
    playerViewModel: PlayerViewModel,
    onHeaderClick: () -> Unit,
    set: Set<String>,
    onSelect: (String) -> Unit,
    visible: Boolean,
    modifier: Modifier,
) {
    // The content shows only when enabled is true and title is non-null. For example, enabled true
    // with a null title hides it and plays the exit transition.
    AnimatedVisibility(
        visible = enabled && title != null,
        modifier = modifier.fillMaxHeight(),
        enter = enterSpec,
        exit = exitSpec,
    ) {
        // title is used only for the visibility test and is not forwarded to ScoreDetailsBlock.
        ScoreDetailsBlock(
            spacing,
            list,
            viewModel,
            playerViewModel,
            onHeaderClick,
            set,
            onSelect,
            visible,
        )
    }
}

@Composable
fun scoresCard(
    spacing: Dp,
    list: List<String>,
    title: String?,
    enabled: Boolean,
    onClick: (String) -> Unit,
    visible: Boolean,
    modifier: Modifier,
) {
    // clip comes before background, so the black fill takes the rounded 8dp shape. The border
    // reuses that shape, and padding comes last, so content sits 4dp inside horizontally and 2dp
    // vertically.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black)
            .border(1.5.dp, ScoresLightColor.copy(alpha = 0.9f), RoundedCornerShape(8.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        // Fills the padded area so ScoresBlock is laid out against the card's full inner size.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The card's onClick, which liveScoresPanel supplies as onToggle, is forwarded here as
            // a String callback.
            ScoresBlock(
                spacing,
                onClick,
                title,
                list,
                enabled,
                visible,
            )
        }
    }
}

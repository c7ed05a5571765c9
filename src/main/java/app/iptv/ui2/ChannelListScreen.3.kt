package app.iptv.ui2

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.iptv.theme.AppColors

// Shared colour and row-count values, small state helpers (index, flag, expanded and visible),
// and the selectable chip composable.
const val DEFAULT_ROW_COUNT = 4

val backgroundColor: Color = Color(0xFF101418)

val surfaceColor: Color = Color(0xFF1C2128)

val borderColor: Color = Color(0xFFFFFFFF)

fun setIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun readFlag(state: State<Boolean>): Boolean {
    return state.value
}

fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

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
    // Keyed on label, so a chip reused for a different label gets a fresh source and drops the
    // earlier focus state.
    val interactionSource = remember(label) { MutableInteractionSource() }
    val focusState = interactionSource.collectIsFocusedAsState()
    val requester = remember { BringIntoViewRequester() }
    val view: View = LocalView.current
    // Scrolls the focused chip into view when requested.
    LaunchedEffect(focusState.value, bringIntoViewOnFocus) {
        // Scrolls only outside touch mode, where focus moves by D-pad or keyboard; a tap that
        // focuses the chip leaves the scroll position alone.
        if (bringIntoViewOnFocus && focusState.value && !view.isInTouchMode) {
            requester.bringIntoView()
        }
    }
    // fillMaxWidth comes before the caller's modifier, so width modifiers passed in cannot narrow
    // the chip.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(1f)
            .then(modifier)
            .bringIntoViewRequester(requester),
        shape = RoundedCornerShape(10),
        color = if (bringIntoViewOnFocus && focusState.value) {
            AppColors.FocusedChip
        } else if (selected) {
            AppColors.SelectedChip
        } else {
            AppColors.Chip
        },
        border = BorderStroke(1.5.dp, borderColor.copy(alpha = 0.95f)),
        interactionSource = interactionSource,
    ) {
        // One line only; longer labels are cut off rather than wrapped.
        Text(
            text = label,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        )
    }
}

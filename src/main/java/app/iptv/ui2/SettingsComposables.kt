/*
 * Renders one of four settings widgets, chosen by variant, from an untyped payload and state whose
 * real types depend on that variant. The choices are a label highlighted when it matches a shared
 * selection, a subtitle-track menu, a row of accent-color swatches, and a reset-defaults action.
 * Payload and state are cast only during composition, so a pairing that doesn't match the variant
 * throws ClassCastException there.
 */
package app.iptv.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class SettingsComposables(
    private val payload: Any,
    private val variant: Int,
    private val state: Any,
) {

    @Composable
    fun invoke(receiver: Any) {
        // Any variant other than 0, 1 or 2, negatives included, renders the reset action.
        when (variant) {
            0 -> render0(receiver)
            1 -> render1(receiver)
            2 -> render2(receiver)
            else -> render3(receiver)
        }
    }

    @Composable
    private fun render0(receiver: Any) {
        val label = payload as String
        // Reading through the delegate makes the label recompose when the shared selection
        // changes.
        val selectedLabel by state as MutableState<Any>
        val selected = selectedLabel == label
        Text(
            text = label,
            color = if (selected) backgroundColor else Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    @Composable
    private fun render1(receiver: Any) {
        val vm = payload as PlayerViewModel
        val selectedTrack = state as MutableState<Any?>
        // The first item is always the subtitles-off toggle, which hands code 1, the selection
        // state and the view model to SelectionResetAction.
        DropdownMenuItem(
            text = { PlayerIcons.subtitlesOffToggle() },
            onClick = { SelectionResetAction(1, selectedTrack, vm).invoke() },
        )
        // With no subtitle tracks only the off item appears; each track's position in the list is
        // passed on as its index.
        vm.subtitleTracks.value.forEachIndexed { index, sub ->
            DropdownMenuItem(
                text = { LibraryBrowseComposables(kind = 5, target = sub) },
                onClick = { HideControllerAction(index, selectedTrack, vm).invoke() },
            )
        }
    }

    @Composable
    private fun render2(receiver: Any) {
        val hex = payload as String
        val onSelect = state as (String) -> Unit
        for (preset in SettingsScreens.accentColors) {
            // A preset with an empty hex counts as selected only when the current hex is also
            // empty; any other preset is compared in normalized form.
            val selected = if (preset.hex.isEmpty()) hex.isEmpty() else hex == SettingsScreens.normalizeHex(preset.hex)
            // Keyed on the preset hex, so each swatch keeps its own interaction source, and its
            // focus state, across recompositions.
            val interactionSource = remember(preset.hex) { MutableInteractionSource() }
            val focused = interactionSource.collectIsFocusedAsState()
            val circleSize = 40
            // Selection outranks focus: a swatch that is both selected and focused gets the 3 dp
            // accent ring.
            val ringWidth = if (selected) 3f else if (focused.value) 2f else 1f
            val ringColor = when {
                selected -> ColorTokens.accent
                focused.value -> ColorTokens.focusHighlight.copy(alpha = 0.95f)
                else -> Color.White.copy(alpha = 0.45f)
            }
            val fillColor = SettingsScreens.normalizeHex(preset.hex)
                .let {
                    if (it.isEmpty()) {
                        Color(4284572001L)
                    } else {
                        val argb = it.toLongOrNull(radix = 16)
                        // The OR forces the alpha byte to opaque, e.g. 3366CC becomes 0xFF3366CC;
                        // text that isn't valid hex falls back to the same fixed color used for an
                        // empty hex.
                        if (argb != null) Color(argb or 0xFF000000) else Color(4284572001L)
                    }
                }
            Box(
                modifier = Modifier
                    .size(circleSize.dp)
                    .semantics { contentDescription = preset.name }
                    .clip(CircleShape)
                    .border(ringWidth.dp, ringColor, CircleShape)
                    .background(fillColor)
                    .clickable(interactionSource = interactionSource, indication = null) { onSelect(preset.hex) },
            )
        }
    }

    @Composable
    private fun render3(receiver: Any) {
        val vm = payload as SettingsViewModel
        val ctx = state as Context
        SettingsScreens.SettingsAction(
            label = "Reset UI defaults",
            onClick = { vm.resetUiDefaults(ctx) },
        )
    }
}

package app.iptv.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import player.PlayerController
import player.PlayerSession
import theme.ColorLabelBackground
import theme.ColorPrimary
import theme.ColorSurface

const val DEFAULT_ROW_COUNT   = 0

val ColorBackground = Color(0xFF1565C0)
val ColorSecondary = Color.White
/**
 * Follows ColorSecondary, so changing that color changes the outline too.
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
    // The remembered source is handed to IconButton, so isFocused tracks this button's own focus
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val shape = CircleShape
    val primary = ColorPrimary

    // Selection alone draws nothing. The circle appears only while the button is both selected and
    // focused.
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
 *  Shown only while channel mode is active and the current
 *  channel is not already on screen.
 * ───────────────────────────────────────────────────────────── */

@Composable
fun CurrentChannelButton(
    enabled: Boolean,
    session: PlayerSession,
    controller: PlayerController,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
) {
    // Emits nothing at all, taking no layout space, when the button is disabled, channel mode is
    // off, or the current channel is already on screen.
    if (!enabled || !session.channelModeActive.value || session.isShowingChannel()) return
    val channelId = session.currentChannelId() ?: return
    // A current id that the registry cannot resolve also hides the button rather than showing one
    // that cannot open anything.
    val item = IptvChannelRegistry.byId(channelId) ?: return

    Button(
        onClick = {
            controller.openChannel(item, session)
            onClick()
        },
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
    // Null and blank logo URLs are skipped. An empty group, or one with no usable logo, yields
    // null.
    return IptvChannelRegistry.allChannelsInGroup(groupName)
        .firstNotNullOfOrNull { it.logoUrl.takeIf { url -> !url.isNullOrBlank() } }
}

@Composable
fun PlayerLabel(modifier: Modifier, shape: Shape, isSidebarVisible: Boolean) {
    // Clipping first makes the rectangular background take the caller's shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(ColorLabelBackground, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        val baseStyle = MaterialTheme.typography.labelSmall
        // With the sidebar visible the short "01" label is used at 8sp. Otherwise "01-Player" is
        // used at 9sp. Line height stays 1sp above the font size.
        val style = if (isSidebarVisible) {
            baseStyle.copy(fontSize = 8.sp, fontWeight = FontWeight.Bold, lineHeight = 9.sp)
        } else {
            baseStyle.copy(fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 10.sp)
        }
        // Overflowing text is cut off on one line, with no ellipsis.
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

@Composable
fun ChannelHeader(
    title: String,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null,
) {
    val headerModifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 8.dp)

    // SpaceBetween pushes trailing to the far end. With trailing null, only the title is shown.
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

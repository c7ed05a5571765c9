/*
 * Draws the rows of a channel list and a live-match banner, each adapting to TV mode or touch
 * mode. ChannelCard builds one row from a ChannelItem: a logo through ChannelLogo, the name and
 * group text, and an optional favorite button. It picks the click handling, highlight colour and
 * accessibility semantics by isTvMode. In TV mode, ChannelCard and LiveMatchBanner each route
 * focus events through their own MutableInteractionSource, read focus back from it, and scroll
 * themselves into view when a remote moves focus onto them. ChannelLogo loads the image with Coil
 * and shows PlayerLabel when there is no URL or the load has not succeeded.
 */
package app.iptv.ui2

import app.iptv.ui.ChannelButton
import app.iptv.ui.PlayerLabel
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.selsarel.player01.LiveMatchUi
import com.selsarel.player01.data.library.ChannelItem

/**
 * Returns state.intValue; when called during composition, this read is tracked like any other
 * snapshot state read.
 */
fun currentValue(state: IntState): Int {
    return state.intValue
}

/**
 * A null rowHeightDp lets the row size to its content with a 34dp logo and the non-compact layout;
 * longClickEnabled only has an effect when onLongClick is also supplied.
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
    // Only the two TV-mode click modifiers below are given this source, so focus is only reported
    // in TV mode; in touch mode isFocused stays false.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current
    // Keying on isFocused reruns the effect on every focus change, so each newly gained focus
    // triggers one scroll, and losing focus does nothing.
    LaunchedEffect(isFocused, isTvMode) {
        // Keep the focused row visible while navigating with a remote.
        if (isTvMode && isFocused && !view.isInTouchMode) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // Worked example: a 36dp row gives 26dp, a 50dp row gives 40dp clamped to 32dp, and a 20dp row
    // gives 10dp raised to 16dp.
    val logoSize = if (rowHeightDp != null) (rowHeightDp - 10.dp).coerceIn(16.dp, 32.dp) else 34.dp
    // Rows lower than 38dp switch to a denser layout.
    val compact = rowHeightDp != null && rowHeightDp < 38.dp

    // Touch mode with long press uses raw tap detection, TV mode with long press uses
    // combinedClickable, TV mode without it uses clickable, and plain touch uses clickable with
    // its default ripple. Both TV variants pass the shared source with no indication, so focus
    // shows through the background colour instead.
    val gestureModifier = if (longClickEnabled && onLongClick != null && !isTvMode) {
        // This is keyed on item.id and the handlers, so a reused row restarts tap detection when it
        // shows a different channel or gets new handlers. This path creates no focus or ripple.
        Modifier.pointerInput(item.id, onClick, onLongClick) {
            detectTapGestures(onLongPress = { onLongClick() }, onTap = { onClick() })
        }
    } else if (longClickEnabled && onLongClick != null && isTvMode) {
        Modifier.combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = onLongClick,
            onClick = onClick
        )
    } else if (isTvMode) {
        Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    } else {
        Modifier.clickable(onClick = onClick)
    }

    // TV focus takes precedence; selection is only highlighted in touch mode, so a selected row on
    // TV looks like any unfocused row.
    val background = if (isTvMode && isFocused) {
        GoldPrimary
    } else if (!isTvMode && isSelected) {
        SelectionAccent.copy(alpha = 0.28f)
    } else {
        Color.Transparent
    }

    // clip comes before background, so the rectangular fill is cut to the 8dp rounded corners. The
    // gesture modifier sits before padding, so taps anywhere in the padded area still count.
    // bringIntoViewRequester is attached to the full row bounds.
    val rowModifier = Modifier
        .fillMaxWidth()
        .then(if (rowHeightDp != null) Modifier.height(rowHeightDp) else Modifier)
        .bringIntoViewRequester(bringIntoViewRequester)
        .clip(RoundedCornerShape(8.dp))
        .background(background, RectangleShape)
        .then(
            if (!isTvMode && isSelected) {
                // Drawn after the background, so the border outlines the tinted area on selected
                // touch-mode rows.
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
        // Passes false for hasAlpha and a 6dp corner radius, which ChannelLogo applies to both the
        // image and its fallback.
        ChannelLogo(item.logoUrl, Modifier.size(logoSize), RoundedCornerShape(6.dp), false)
        Spacer(Modifier.width(if (compact) 6.dp else 8.dp))
        // In TV mode the row itself carries the channel name, so the text is cleared here to avoid
        // announcing it twice; in touch mode this column is what provides the name.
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
        // Without a toggle callback no button is drawn, and the text column takes the freed width
        // through weight(1f).
        if (onFavoriteToggle != null) {
            // selected reports the favorite state to accessibility services, and the icons below
            // set contentDescription to null so they add no second label.
            val favoriteSemantics = Modifier.semantics {
                contentDescription = item.name
                selected = isFavorite
            }
            if (isTvMode) {
                // On TV the button has a fixed 40dp size; in touch mode it shrinks to 30dp with a
                // 16dp icon on compact rows.
                ChannelButton(true, onFavoriteToggle, Modifier.size(40.dp).then(favoriteSemantics)) {
                    Icon(
                        imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = null
                    )
                }
            } else {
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

/**
 * A null or blank model skips the image request and shows PlayerLabel directly with the caller's
 * modifier; otherwise the image is clipped to shape and scaled with contentScale, Crop by default.
 */
@Composable
fun ChannelLogo(
    model: String?,
    modifier: Modifier,
    shape: Shape,
    hasAlpha: Boolean,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val context = LocalContext.current

    if (!model.isNullOrBlank()) {
        // The 100 ms crossfade softens the change from the fallback to the loaded image.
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
            // Every state other than Success shows the fallback filling the clipped image bounds,
            // including loading and error.
            if (painter.state is AsyncImagePainter.State.Success) {
                SubcomposeAsyncImageContent()
            } else {
                PlayerLabel(Modifier.fillMaxSize(), shape, hasAlpha)
            }
        }
    } else {
        PlayerLabel(modifier, shape, hasAlpha)
    }
}

// ── Live match info banner ────────────────────────────────────────────────────

@Composable
fun LiveMatchBanner(
    match: LiveMatchUi,
    isTvMode: Boolean
) {
    // Focus only reaches this source in TV mode, where focusable below is given it; in touch mode
    // isFocused stays false and the faint white background is always used.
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

    // Focused banners take nearly opaque GoldPrimary, and all others get a 5% white tint; the
    // LiveBorderColor border is the same in both cases.
    val bg = if (isTvMode && isFocused) GoldPrimary.copy(alpha = 0.92f) else Color.White.copy(alpha = 0.05f)
    val shape = RoundedCornerShape(12.dp)
    val border = BorderStroke(1.dp, LiveBorderColor.copy(alpha = 0.88f))
    // Padding comes after the focus and bring-into-view modifiers and is applied to the Surface's
    // modifier, so it acts as an outer margin. Because it lies outside the rounded background and
    // border, the scroll target includes that margin.
    val bannerModifier = Modifier
        .fillMaxWidth()
        .bringIntoViewRequester(bringIntoViewRequester)
        .then(if (isTvMode) Modifier.focusable(true, interactionSource) else Modifier)
        .padding(horizontal = 8.dp, vertical = 4.dp)

    // mergeDescendants with the title means screen readers announce the banner as one node instead
    // of reading the dot and text separately.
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
                // Alpha rises from 0.4 to 1 over 800 ms and then reverses, so one full pulse lasts
                // 1600 ms. The transition exists only while the match is streaming.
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

            // weight(1f) gives the title all remaining width after the 7dp dot and 6dp spacer;
            // longer titles end in an ellipsis on a single line.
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

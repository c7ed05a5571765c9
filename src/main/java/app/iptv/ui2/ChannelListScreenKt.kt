/*
 * Renders Movie, Series, ChannelStream or String items as tiles, either in a fixed-column grid or
 * in one horizontal row. TileList maps each item, by its runtime type, to a title, an optional
 * image URL and an id string, and passes them to LabeledImageTile. LabeledImageTile draws an image
 * or a placeholder icon above the title. A click sends the item's id back through onItemClick.
 * Each tile tracks its own focus, and gaining focus while enabled scrolls the tile into view and
 * highlights its border.
 */
package app.iptv.ui2

import O.F1_2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import theme.ColorPrimary

/**
 * Base count in the width formula for unselected row tiles, which divides by this value plus 0.45.
 */
val DEFAULT_ROW_COUNT = 5
val backgroundColor = Color(0xFF2A2438)
val ColorSecondary = Color(0xFF332E42)
/**
 * Unfocused tiles draw their border in this color at 0.88 alpha.
 */
val ColorOutline = Color(0xFF4A3F5E)

/**
 * Draws one tile, an image area over a title, sized by width when given and by the parent
 * otherwise. A non-null width also switches to the compact layout: a square image, smaller padding
 * and icon, and a single title line. The selected, enabled and onLongClick arguments together
 * choose the click handling below.
 */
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

    // Passed to clickable only in the enabled branch, so only there does focus reach isFocused; in
    // the other branches nothing feeds this source and the tile never counts as focused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Attached to the Column below, so bringIntoView asks the enclosing scrollable grid or row to
    // scroll this tile fully into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val view = LocalView.current

    // Keyed on focus and enabled, so it restarts whenever either changes and acts only when the
    // tile has become focused while enabled; a scroll still running is cancelled if focus leaves
    // first.
    LaunchedEffect(isFocused, enabled) {
        if (isFocused && enabled) {
            bringIntoViewRequester.bringIntoView()
            // Re-layout the host view once the tile has been scrolled into view.
            view.post { view.invalidate();view.layout(view.left, view.top, view.right, view.bottom) }
        }
    }

    val context = LocalContext.current
    val borderColor = if (enabled && isFocused) ColorPrimary else ColorOutline.copy(alpha = 0.88f)
    // The tap detector restarts when this key or a callback changes. A null URL and an empty URL
    // give the same key.
    val gestureKey = title + "|" + (imageUrl ?: "")
    // Exactly one of three click setups applies, checked in order. TileList passes enabled = true
    // for every tile, so the second branch is the one used there and long press never fires from
    // this file.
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

    // With a width, the tile is fixed to it and fillMaxWidth then fills only that width; without
    // one it fills the parent. Clip comes before border and background so both follow the rounded
    // corners, and the click modifier comes last, so the click area is the clipped area inside the
    // padding.
    Column(
        modifier = Modifier
            .then(width?.let { Modifier.width(it) } ?: Modifier)
            .padding(if (width != null) 2.dp else 4.dp)
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            .clip(RoundedCornerShape(10.dp))
            .border(1.5.dp, borderColor, RoundedCornerShape(10.dp))
            .background(l0.w_2.b.copy(alpha = 0.4f))
            .then(clickModifier)
    ) {
        // Compact tiles get a square image area; otherwise the image takes 72 percent of the
        // maximum height the Column receives, leaving the rest for the title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (width != null) {
                        Modifier.aspectRatio(1f)
                    } else {
                        Modifier.fillMaxHeight(0.72f)
                    }
                )
                .background(Color(0xFF2C2C2C)),

            contentAlignment = Alignment.Center
        ) {
            // Null, empty and whitespace-only URLs all fall through to the placeholder icon.
            if (!imageUrl.isNullOrBlank()) {
                // Coil loads the image at 100 by 100 pixels, and Crop then scales it to cover the
                // box, cutting off whatever overflows.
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
                Icon(
                    imageVector = M4.a_2.v(),
                    contentDescription = null,
                    modifier = Modifier.size(if (width != null) 22.dp else 40.dp),
                    tint = l0.w_2.d.copy(alpha = 0.35f)
                )
            }
        }
        // Long titles end in an ellipsis after one line in compact tiles or after two lines
        // otherwise.
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = if (width != null) 4.dp else 6.dp,
                vertical = if (width != null) 2.dp else 6.dp
            ),
            color = l0.w_2.d,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (width != null) 1 else 2,
            style = F1_2.a.current.o
        )
    }
}

/**
 * Items of any type other than the four handled show their toString() as the title, get no image
 * and report toString() as the click id.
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
    // Gap between grid cells in both directions; the row path uses its own 6 dp gap instead.
    val spacing = 4.dp
    if (columns > 0) {
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            // Split the available width evenly between the columns.
            val tileWidth = (maxWidth - spacing * (columns - 1)) / columns
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // A Movie without a name falls back to its stream id. A selected ChannelStream
                // shows its stream id instead of its stream name. A selected String is treated as
                // a language code and shown as the uppercased name from LoginScreen, or as the raw
                // string when no name is found. An unselected String is lowercased and then
                // capitalized, so "SPORTS" becomes "Sports". The click id for a channel falls back
                // from streamId to name.
                items(items) { item ->
                    LabeledImageTile(
                        title =
                            when (item) {
                                is Movie -> item.movieName ?: item.streamId
                                is Series -> item.name ?: item.seriesId
                                is ChannelStream -> if (selected) item.streamId else item.streamName
                                is String -> if (selected) LoginScreen.getLanguageNameFromCode(item)?.uppercase()
                                    ?: item else item.lowercase().replaceFirstChar { it.uppercase() }
                                else -> item.toString()
                            },
                        imageUrl = when (item) {

                            is Movie -> item.streamIcon
                            is Series -> item.cover
                            is ChannelStream -> getStreamImageUrl(item)
                            else -> null
                        },
                        onClick = {
                            onItemClick(
                                when (item) {
                                    is Movie -> item.streamId
                                    is Series -> item.seriesId
                                    is ChannelStream -> item.streamId ?: item.name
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
        // Used when columns is 0 or less; the row takes only the passed modifier, without
        // fillMaxSize, and each item repeats the grid's title, image and id mapping.
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            items(items) { item ->
                val context = LocalContext.current
                LabeledImageTile(
                    title =   when (item) {
                                    is Movie -> item.movieName ?: item.streamId
                                    is Series -> item.name ?: item.seriesId ?: ""
                                    is ChannelStream -> if (selected) item.streamId else item.streamName
                                    is String ->
                                        if (selected) LoginScreen.getLanguageNameFromCode(item)?.uppercase()
                                            ?: item
                                        else item.lowercase()
                                            .replaceFirstChar { it.uppercase() }

                                    else -> item.toString()
                                },
                    imageUrl = when (item) {
                        is Movie -> item.streamIcon
                        is Series -> item.cover
                        is ChannelStream -> getStreamImageUrl(item)
                        else -> null
                    },
                    onClick = {
                        onItemClick(
                            when (item) {
                                is Movie -> item.streamId
                                is Series -> item.seriesId
                                is ChannelStream -> item.streamId ?: item.name
                                is String -> item
                                else -> item.toString()
                            }
                        )
                    },
                    enabled = true,
                    selected = selected,
                    width = when (selected) {
                        // Selected tiles get a fixed 150 dp width.
                        true -> 150.dp
                        // Inside this branch selected is false, so the divisor is always 5 + 0.45
                        // = 5.45. For example, a screen width of 1096 gives (1096 - 16) / 5.45,
                        // about 198.2 dp.
                        false ->
                            ((getScreenWidth(context) - 16) / (DEFAULT_ROW_COUNT + if (selected == true) 0f else 0.45f))
                            .dp

                    }
                )
            }
        }    }

}

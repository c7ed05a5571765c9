/*
 * Lays out the series screen as a row holding a fixed-width category sidebar and a panel that
 * fills the rest, returned as a lambda for a pull-to-refresh box. The panel shows a title, then a
 * hint, a spinner, an empty message or the series cards. Which one it shows depends on the
 * selected category, the loading flag and the series list. The sidebar marks the current choice
 * from the shared selectedCategory state, and the panel reads that same state to tell whether a
 * category has been picked.
 */
package app.iptv.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.theme.HintTextColor
import app.iptv.theme.TitleTextColor

/**
 * Content of the series screen's pull-to-refresh box: a category sidebar next to
 * the series panel, with the sidebar placed after the panel when [sidebarOnEnd] is set.
 */
fun seriesPullRefreshContent(
    isTv: Boolean,
    tvSidebarWidth: Dp,
    sidebarWidth: Dp,
    gridMinCellSize: Dp,
    sidebarOnEnd: Boolean,
    categoryTitle: String,
    series: List<Any>,
    reorderMode: Boolean,
    selectedCategory: MutableState<String?>,
    loading: MutableState<Boolean>,
    openTarget: MutableState<Any?>,
    categories: List<Any>,
    onCategoryChanged: () -> Unit,
): @Composable BoxScope.() -> Unit = {
    val currentSidebarWidth = if (isTv) tvSidebarWidth else sidebarWidth
    val columns = GridCells.Adaptive(gridMinCellSize)
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = if (isTv) Arrangement.spacedBy(6.dp) else Arrangement.Start,
    ) {
        // Clip comes before background so the translucent fill follows the rounded corners, and
        // padding comes last so the category list sits inside that fill.
        val sidebarModifier = Modifier
            .width(currentSidebarWidth)
            .fillMaxHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Black.copy(alpha = 0.22f))
            .padding(horizontal = 4.dp, vertical = 4.dp)
        // weight(1f) gives the panel all the width left after the sidebar. The border is drawn
        // after the background so it sits on top of it, and padding comes last to keep the content
        // 8dp inside the border.
        val panelModifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xCC000000))
            .border(1.5.dp, PanelBorderColor.copy(alpha = 0.9f), RoundedCornerShape(12.dp))
            .padding(8.dp)
        // Only the order of the two children changes here; both boxes keep the same modifiers and
        // content.
        if (sidebarOnEnd) {
            Box(modifier = panelModifier) {
                renderBody(categoryTitle, series, isTv, columns, reorderMode, selectedCategory, loading, openTarget)
            }
            Box(modifier = sidebarModifier) {
                renderCategories(categories, isTv, onCategoryChanged, reorderMode, selectedCategory)
            }
        } else {
            Box(modifier = sidebarModifier) {
                renderCategories(categories, isTv, onCategoryChanged, reorderMode, selectedCategory)
            }
            Box(modifier = panelModifier) {
                renderBody(categoryTitle, series, isTv, columns, reorderMode, selectedCategory, loading, openTarget)
            }
        }
    }
}

/**
 * Draws the panel: the title, then exactly one of four states checked in order. A missing category
 * wins over loading, and loading wins over the empty message while the list is empty.
 */
@Composable
private fun renderBody(
    title: String,
    series: List<Any>,
    isTv: Boolean,
    columns: GridCells,
    reorderMode: Boolean,
    selectedCategory: MutableState<String?>,
    loading: MutableState<Boolean>,
    openTarget: MutableState<Any?>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // An empty title falls back to "Series".
        Text(
            text = title.ifEmpty { "Series" },
            modifier = Modifier.padding(bottom = 8.dp),
            color = TitleTextColor,
            style = MaterialTheme.typography.titleSmall,
        )
        val group = selectedCategory.value
        // Reading the state here makes the panel recompose when the selection changes. With no
        // category chosen, the hint shows even while loading.
        if (group == null) {
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Pick a category on the side",
                    color = HintTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else if (series.isEmpty() && loading.value) {
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = LoadingIndicatorColor)
            }
        } else if (series.isEmpty()) {
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "No shows in this category. Pull down to refresh.",
                    modifier = Modifier.padding(16.dp),
                    color = Color.White.copy(alpha = 0.88f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            if (isTv) {
                // On TV the cards go inside BoxWithConstraints, which exposes the panel's
                // remaining size as constraints in its scope, instead of using the adaptive grid.
                BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    ChannelCardsScope(series, reorderMode, openTarget)
                }
            } else {
                // The grid content is rebuilt only when the series list or the reorder mode
                // changes.
                val gridContent = remember(series, reorderMode) {
                    ChannelCardsList(series, reorderMode, openTarget)
                }
                // Adaptive columns fit as many cells as the width allows, each at least
                // gridMinCellSize wide. For example, 400dp with a 120dp minimum and 6dp gaps gives
                // (400 + 6) / (120 + 6) = 3 columns of about 129dp each.
                LazyVerticalGrid(
                    columns = columns,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = gridContent,
                )
            }
        }
    }
}

/**
 * Draws the category sidebar, passing the current selection and a remembered selection callback to
 * CategorySidebar.
 */
@Composable
private fun renderCategories(
    categories: List<Any>,
    isTv: Boolean,
    onCategoryChanged: () -> Unit,
    reorderMode: Boolean,
    selectedCategory: MutableState<String?>,
) {
    val selected = selectedCategory.value
    // Kept across recompositions and recreated only when isTv or onCategoryChanged changes.
    val onSelect = remember(isTv, onCategoryChanged) {
        ChannelCardsList(isTv, onCategoryChanged, selectedCategory, 1)
    }
    // The last argument is 7 on TV and 0 otherwise.
    CategorySidebar(
        categories,
        selected,
        onSelect,
        reorderMode,
        Modifier.fillMaxHeight(),
        if (isTv) 7 else 0,
    )
}

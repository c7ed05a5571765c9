/*
 * Lays out a category browser as two rounded panels in one row. One is a fixed-width list of
 * categories. The other is a weighted panel with the titles of the chosen category. invoke builds
 * both panel modifiers and uses splitLayout to put the titles panel first or second.
 * renderCategories passes each pick to onCategoryPicked. renderGrid reads selectedCategory and
 * loadingState while composing to pick a hint, a spinner, an empty message or the titles.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import theme.HintColor
import theme.TitleColor

/**
 * Holds every input for one render. The two MutableState fields are shared with the caller, so
 * reading them during composition makes the pane recompose when they change. selectedCategory is
 * also handed on to onCategoryPicked.
 */
internal class CategoryPane(
    private val compact: Boolean,
    private val compactSize: Dp,
    private val regularSize: Dp,
    private val minCellSize: Dp,
    private val splitLayout: Boolean,
    private val categoryName: String,
    private val titles: List<ChannelItem>,
    private val onItemClick: () -> Unit,
    private val catalog: IptvLibraryViewModel,
    private val playerHolder: PlayerViewModel,
    private val isTablet: Boolean,
    private val selectedCategory: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val rowItems: List<ChannelItem>,
    private val onSelect: () -> Unit,
) {

    // Content of the pull-to-refresh box: the category list beside the titles pane,
    // their order depending on splitLayout.
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Compact mode uses compactSize for the category column; the titles panel takes whatever
        // width is left.
        val sideWidth = if (compact) compactSize else regularSize
        // Adaptive cells fit as many columns as the width allows. With minCellSize 120.dp, 400.dp
        // of width and the 6.dp spacing used below, (400 + 6) / (120 + 6) gives 3 columns of about
        // 129.3.dp each. Only the non-compact grid uses these cells.
        val gridCells = GridCells.Adaptive(minCellSize)
        // Only compact mode puts a 6.dp gap between the two panels; otherwise they sit flush.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = if (compact) Arrangement.spacedBy(6.dp) else Arrangement.Start,
        ) {
            // Clip comes before background so the translucent fill follows the rounded corners.
            // Padding comes last so it insets the content without shrinking the fill.
            val sidePanel = Modifier
                .width(sideWidth)
                .fillMaxHeight()
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black.copy(alpha = 0.22f))
                .padding(horizontal = 4.dp, vertical = 4.dp)
            // Built inside the Row because weight needs RowScope. weight(1f) gives this panel all
            // the width left after the side panel and any gap: 1000.dp minus 240.dp minus 6.dp
            // leaves 754.dp. The border comes after the background so it stays visible, and the
            // padding after it keeps titles inside the border.
            val mainPanel = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xCC000000))
                .border(1.5.dp, FocusBorderColor.copy(alpha = 0.9f), RoundedCornerShape(12.dp))
                .padding(8.dp)
            // Row places children in order, so splitLayout puts the titles at the start side and
            // the categories at the end. Both branches use the same renderers and modifiers.
            if (splitLayout) {
                Box(modifier = mainPanel) {
                    renderGrid(categoryName, titles, compact, gridCells, onItemClick, catalog, playerHolder, isTablet, selectedCategory, loadingState)
                }
                Box(modifier = sidePanel) {
                    renderCategories(rowItems, compact, onSelect, isTablet, selectedCategory)
                }
            } else {
                Box(modifier = sidePanel) {
                    renderCategories(rowItems, compact, onSelect, isTablet, selectedCategory)
                }
                Box(modifier = mainPanel) {
                    renderGrid(categoryName, titles, compact, gridCells, onItemClick, catalog, playerHolder, isTablet, selectedCategory, loadingState)
                }
            }
        }
    }

    companion object {
        /**
         * Branches are checked in order, so a missing selection wins over loading. The spinner
         * shows only while the list is empty, and a non-empty list is shown even while loading is
         * still true.
         */
        @Composable
        fun renderGrid(categoryName: String, titles: List<ChannelItem>, compact: Boolean, gridCells: GridCells, onItemClick: () -> Unit, catalog: IptvLibraryViewModel, playerHolder: PlayerViewModel, isTablet: Boolean, selectedCategory: MutableState<String?>, loadingState: MutableState<Boolean>) {
            Column(modifier = Modifier.fillMaxSize()) {
                // An empty category name falls back to the fixed heading.
                val name = categoryName.ifEmpty { "Movies" }
                Text(name, modifier = Modifier.padding(bottom = 8.dp), color = TitleColor, style = MaterialTheme.typography.titleSmall)
                if (selectedCategory.value == null) {
                    Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Pick a category on the side", color = HintColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                    }
                } else if (titles.isEmpty() && loadingState.value) {
                    Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = IndicatorColor)
                    }
                } else if (titles.isEmpty()) {
                    Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            "No titles in this category. Pull down to refresh.",
                            modifier = Modifier.padding(16.dp),
                            color = Color.White.copy(alpha = 0.88f),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                } else {
                    // Compact mode hands layout to BoxWithConstraintsContent with the constraints
                    // of the space left under the heading; gridCells is not used on this path.
                    if (compact) {
                        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxSize()) {
                            BoxWithConstraintsContent(onItemClick, catalog, playerHolder, titles, isTablet).invoke(this)
                        }
                    } else {
                        // weight(1f) in the Column lets the grid fill the height under the heading
                        // and scroll within it.
                        LazyVerticalGrid(
                            columns = gridCells,
                            modifier = Modifier.weight(1f).fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // Items come from titleGridItems with the same callbacks and list the
                            // compact path receives.
                            titleGridItems(onItemClick, catalog, playerHolder, titles, isTablet)
                        }
                    }
                }
            }
        }

        /**
         * Highlights the tile whose id matches the current selection. Each pick goes, with compact
         * and onSelect, to onCategoryPicked.
         */
        @Composable
        fun renderCategories(list: List<ChannelItem>, compact: Boolean, onSelect: () -> Unit, isTablet: Boolean, selectedCategory: MutableState<String?>) {
            val highlightedId = selectedCategory.value
            TileList(
                list, highlightedId, { categoryId -> onCategoryPicked(compact, onSelect, selectedCategory, categoryId) }, isTablet,
                Modifier.fillMaxHeight(), if (compact) 7 else 0)
        }
    }
}

/*
 * Fills a titles state from the catalog's episode loader for one category id, holding the loading
 * flag true while the suspending call runs.
 */
package app.iptv.ui2

import androidx.compose.runtime.MutableState
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.IptvLibraryViewModel

internal suspend fun loadCategoryTitles(
    catalog: IptvLibraryViewModel,
    categoryId: String,
    loadingFlag: MutableState<Boolean>,
    titlesState: MutableState<List<ChannelItem>>
) {
    loadingFlag.value = true
    titlesState.value = catalog.loadSeriesEpisodes(categoryId)
    loadingFlag.value = false
}

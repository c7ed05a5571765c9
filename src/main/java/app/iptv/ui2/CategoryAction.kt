/*
 * Runs one of several library-screen commands against the view model, chosen by the action code
 * fixed at construction. It uses one shared MutableState whose real type depends on that code.
 * Codes 0, 1 and 6 treat it as a Boolean refresh flag, codes 2 to 5 as a list of category names,
 * and any other code as a Boolean that is cleared after a layout toggle.
 */
package app.iptv.ui2

import androidx.compose.runtime.MutableState
import app.iptv.ui.StateSetter
import app.iptv.IptvLibraryViewModel

/**
 * Screen callbacks on the library view model; [action] picks which one this instance runs.
 */
@Suppress("UNCHECKED_CAST")
class CategoryAction(
    private val viewModel: IptvLibraryViewModel,
    private val state: MutableState<*>,
    private val action: Int,
) : () -> Unit {
    /**
     * The casts are unchecked, so passing a state of the wrong type for the code does not fail
     * here; it fails later, where a value is read as the expected type.
     */
    override operator fun invoke() {
        when (action) {
            // The flag is set to true before reload starts, so the refresh shows at once, and the
            // StateSetter handed to reload wraps this same state.
            0 -> {
                val refreshing = state as MutableState<Boolean>
                refreshing.value = true
                viewModel.reload(StateSetter(refreshing as MutableState<Any?>, 21))
            }
            1 -> {
                val refreshing = state as MutableState<Boolean>
                refreshing.value = true
                viewModel.reload(StateSetter(refreshing as MutableState<Any?>, 18))
            }
            2 -> {
                val list = viewModel.seriesCategories().toMutableList()
                (state as MutableState<List<String>>).value = list
            }
            3 -> {
                val order = (state as MutableState<List<String>>).value
                viewModel.saveSeriesOrder(order)
            }
            4 -> {
                val list = viewModel.vodCategories().toMutableList()
                (state as MutableState<List<String>>).value = list
            }
            5 -> {
                val order = (state as MutableState<List<String>>).value
                viewModel.saveVodOrder(order)
            }
            6 -> {
                val refreshing = state as MutableState<Boolean>
                refreshing.value = true
                viewModel.reload(StateSetter(refreshing as MutableState<Any?>, 20))
            }
            else -> {
                viewModel.toggleRtlLayout()
                (state as MutableState<Boolean>).value = false
            }
        }
    }
}

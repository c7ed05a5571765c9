/*
 * Places the add-server form into a lazy grid cell: Item, an extension on LazyGridItemScope, wraps
 * SourceTypeContent in a SectionBox and forwards every state holder unchanged. The form's text,
 * toggle and source-type values live in caller-owned MutableState holders. Because of that, this
 * wrapper and the SourceTypeContent it builds hold no input of their own.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.iptv.jobs.IptvViewModel

internal class AddServerFormItem(
    private val serverNameState: MutableState<String>,
    private val playlistText: MutableState<String>,
    private val xtreamUrlState: MutableState<String>,
    private val xtreamUserState: MutableState<String>,
    private val xtreamPasswordState: MutableState<String>,
    private val parseUrlsFlag: MutableState<Boolean>,
    private val urlListText: MutableState<String>,
    private val sourceState: MutableIntState,
    private val context: Context,
    private val viewModel: IptvViewModel
) {
    @Composable
    fun LazyGridItemScope.Item() {
        SectionBox {
            // A new SourceTypeContent is built on each recomposition of this item, which only
            // costs an object holding references.
            SourceTypeContent(
                serverNameState = serverNameState,
                playlistText = playlistText,
                xtreamUrlState = xtreamUrlState,
                xtreamUserState = xtreamUserState,
                xtreamPasswordState = xtreamPasswordState,
                parseUrlsFlag = parseUrlsFlag,
                urlListText = urlListText,
                sourceState = sourceState,
                context = context,
                viewModel = viewModel
            ).Content()
        }
    }
}

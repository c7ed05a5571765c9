/*
 * Packs one of two UI actions into a single no-argument callback that can be handed to click
 * handlers. The constructor chosen sets kind and fills the untyped fields, and invoke casts them
 * back according to kind. Kind 0 removes a server entry through the view model and clears the
 * selection. Kind 1 selects a string and resets a page counter when the stream string changes.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvServerEntry

internal class IptvActionCallback : () -> Unit {
    /**
     * 0 means remove and 1 means select; the casts in invoke hold only for the field types that
     * the matching constructor stores.
     */
    private var kind = 0
    private var payload: Any? = null
    private var entryOrState: Any? = null
    private var contextOrSource: Any? = null
    private var selectionState: MutableState<*>? = null

    constructor(
        viewModel: IptvViewModel,
        entry: IptvServerEntry,
        context: Context,
        selectionState: MutableState<*>
    ) {
        kind = 0
        payload = viewModel
        entryOrState = entry
        contextOrSource = context
        this.selectionState = selectionState
    }

    constructor(
        payload: String,
        selectionState: MutableState<*>,
        entryOrState: MutableState<String>,
        contextOrSource: MutableIntState
    ) {
        kind = 1
        this.payload = payload
        this.selectionState = selectionState
        this.entryOrState = entryOrState
        this.contextOrSource = contextOrSource
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            val viewModel = payload as IptvViewModel
            val entry = entryOrState as IptvServerEntry
            val context = contextOrSource as Context
            val id = entry.id
            val onFailure = ResultToastLambda(context, 1)
            // The selection is cleared right after remove is called, not once it completes;
            // ResultToastLambda is passed as remove's second argument.
            viewModel.remove(id, onFailure)
            (selectionState as MutableState<Any?>?)?.value = null
        } else {
            val target = payload as String
            (selectionState as MutableState<Any?>?)?.value = target
            val streamState = entryOrState as MutableState<String>
            // Reselecting the current value leaves the page index untouched; a new value sets it
            // back to 0.
            if (streamState.value != target) {
                streamState.value = target
                val page = contextOrSource as MutableIntState
                page.intValue = 0
            }
        }
    }
}

package app.iptv.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.iptv.IptvLibraryViewModel
import app.iptv.ui.StateCallbackAction
import app.iptv.ui.StateLabelContent

internal class DropdownMenuContent(
    private val viewModel: IptvLibraryViewModel,
    private val onDismiss: () -> Unit,
    private val searchText: MutableState<String>,
    private val selection: MutableState<String?>,
    private val isExpanded: MutableState<Boolean>,
    private val onPlay: MutableState<() -> Unit>,
    private val onDelete: MutableState<() -> Unit>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The search text row appears only for non-blank text. It is disabled, so it acts as a
        // header.
        if (!searchText.value.isBlank()) {
            DropdownMenuItem(
                text = { StateLabelContent(searchText, 7)() },
                onClick = { },
                enabled = false,
            )
        }

        DropdownMenuItem(
            text = showTabsLambda,
            onClick = remember(viewModel) { LibraryMenuAction(viewModel, selection, 7) },
        )

        DropdownMenuItem(
            text = pipLambda,
            onClick = remember(onDismiss) { StateCallbackAction(onDismiss, selection) },
        )

        // Exactly one lock item shows, chosen by isExpanded. Each passes its own code, 3 or 4.
        if (!isExpanded.value) {
            DropdownMenuItem(
                text = enableLockLambda,
                onClick = remember { StatePairAction(onPlay, selection, 3) },
            )
        } else {
            DropdownMenuItem(
                text = disableLockLambda,
                onClick = remember { StatePairAction(onDelete, selection, 4) },
            )
        }
    }
}

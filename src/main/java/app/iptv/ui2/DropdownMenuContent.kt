package app.iptv.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.iptv.IptvLibraryViewModel
import app.iptv.ui.StateCallbackAction
import app.iptv.ui.StateLabelContent

internal class DropdownMenuContent(
    private val viewModel: IptvLibraryViewModel,
    private val onDismiss: () -> Unit,
    private val searchText: State<String>,
    private val selection: MutableState<Boolean>,
    private val isExpanded: State<Boolean>,
    private val onPlay: MutableState<Boolean>,
    private val onDelete: MutableState<Boolean>,
) {

    @Suppress("UNCHECKED_CAST")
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
            text = ComposableLambdas.rtlToggleLabel as @Composable () -> Unit,
            onClick = remember(viewModel) { CategoryAction(viewModel, selection, 7) },
        )

        DropdownMenuItem(
            text = ComposableLambdas.pipLabel as @Composable () -> Unit,
            onClick = remember(onDismiss) { StateCallbackAction(onDismiss, selection) },
        )

        // Exactly one lock item shows, chosen by isExpanded. Each passes its own code, 3 or 4.
        if (!isExpanded.value) {
            DropdownMenuItem(
                text = ComposableLambdas.enableLockLabelAlt as @Composable () -> Unit,
                onClick = remember { StateResetAction(onPlay, selection, 0) as () -> Unit },
            )
        } else {
            DropdownMenuItem(
                text = ComposableLambdas.disableLockLabelAlt as @Composable () -> Unit,
                onClick = remember { StateResetAction(onDelete, selection, 0) as () -> Unit },
            )
        }
    }
}

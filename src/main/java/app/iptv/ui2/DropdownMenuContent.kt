/*
 * Builds the items of a dropdown menu: a status line that shows only when there is a message, an
 * item whose click goes to CategoryAction, a picture-in-picture request, and one parental-lock
 * item chosen by the lock state. Every click handler is handed menuVisible. The two lock items
 * each set their own dialog flag through StateResetAction.
 */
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
    private val onRequestPictureInPicture: () -> Unit,
    private val statusMessage: State<String>,
    private val menuVisible: MutableState<Boolean>,
    private val parentalLockEnabled: State<Boolean>,
    private val showEnableLockDialog: MutableState<Boolean>,
    private val showDisableLockDialog: MutableState<Boolean>,
) {

    /**
     * The suppression covers the casts below, which treat the ComposableLambdas labels and
     * StateResetAction as no-argument lambdas. A value of any other shape would fail when it is
     * cast or invoked.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The status message row appears only for a non-blank message. It is disabled, so it acts as a
        // header.
        if (!statusMessage.value.isBlank()) {
            DropdownMenuItem(
                text = { StateLabelContent(statusMessage, 7)() },
                onClick = { },
                enabled = false,
            )
        }

        // remember(viewModel) rebuilds this handler only when the view model changes. The
        // menuVisible state and the 7 are fixed into it when it is first built.
        DropdownMenuItem(
            text = ComposableLambdas.rtlToggleLabel as @Composable () -> Unit,
            onClick = remember(viewModel) { CategoryAction(viewModel, menuVisible, 7) },
        )

        DropdownMenuItem(
            text = ComposableLambdas.pipLabel as @Composable () -> Unit,
            onClick = remember(onRequestPictureInPicture) { StateCallbackAction(onRequestPictureInPicture, menuVisible) },
        )

        // Exactly one lock item shows, chosen by parentalLockEnabled. Each opens its own dialog.
        if (!parentalLockEnabled.value) {
            // These remember blocks have no keys, so each handler is built once per call site and
            // keeps the dialog and menu states it first received.
            DropdownMenuItem(
                text = ComposableLambdas.enableLockLabelAlt as @Composable () -> Unit,
                onClick = remember { StateResetAction(showEnableLockDialog, menuVisible, 0) as () -> Unit },
            )
        } else {
            DropdownMenuItem(
                text = ComposableLambdas.disableLockLabelAlt as @Composable () -> Unit,
                onClick = remember { StateResetAction(showDisableLockDialog, menuVisible, 0) as () -> Unit },
            )
        }
    }
}

/*
 * Draws the controls under the saved-server grid and the dialogs they open, and derives the list
 * the grid shows. shownServers applies the filter string and sort index kept in filterState and
 * sortState, which Item's chips and sort menu write. Check all servers sets refreshState, and the
 * refresh callback clears it and fills errorState and showDialogState. Dialogs reads those states
 * back: the error dialog, the editor of pendingState's entry and the delete confirmation of
 * confirmState's entry.
 */
package app.iptv.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.displayNameForUi

/** The sort orders of the saved servers, by [MutableIntState] value: saved order, name, channels. */
internal val serverSortLabels = listOf("Saved order", "Name", "Most channels")

/** [servers] with the source filter ("" for all, else an IptvSourceMode name) and sort order applied. */
internal fun shownServers(servers: List<IptvServerEntry>, filter: String, sort: Int): List<IptvServerEntry> {
    // Matching uses the exact enum name, so an entry whose mode has no chip here (neither M3U_URL
    // nor XTREAM) shows only under "All".
    val filtered = servers.filter { filter.isEmpty() || it.mode.name == filter }
    // Sort 0, or any index outside 1 and 2, keeps the filtered entries in saved order.
    return when (sort) {
        // Names compare lowercased, so "beta" and "Alpha" sort as Alpha, beta whatever their case.
        1 -> filtered.sortedBy { it.displayNameForUi().lowercase() }
        // Servers with no health total count as -1, so they come after every checked server, even
        // one with 0 channels; ties keep their saved order because Kotlin's sorts are stable.
        2 -> filtered.sortedByDescending { it.lastHealthTotal ?: -1 }
        else -> filtered
    }
}

/**
 * The block under the saved servers: the sort menu, the source filter and Check all servers; its
 * dialogs are the check's error, the editor of the entry in [pendingState] and the delete
 * confirmation of the entry in [confirmState] that the editor's Delete asks for.
 */
internal class ServerListControls(
    private val filterState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val pendingState: MutableState<IptvServerEntry?>,
    private val confirmState: MutableState<IptvServerEntry?>,
    private val menuState: MutableState<Boolean>,
    private val refreshState: MutableState<Boolean>,
    private val sortState: MutableIntState,
    private val context: Context,
    private val viewModel: IptvViewModel,
) {
    @Composable
    fun Item() {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box {
                // sortState must stay in 0..2, the indices of serverSortLabels, or this lookup
                // throws.
                OutlinedButton(onClick = { menuState.value = true }) { Text("Sort: " + serverSortLabels[sortState.intValue]) }
                DropdownMenu(menuState.value, { menuState.value = false }) {
                    serverSortLabels.forEachIndexed { i, label ->
                        DropdownMenuItem({ Text(label) }, { sortState.intValue = i; menuState.value = false })
                    }
                }
            }
            for ((label, mode) in listOf("All" to "", "M3U" to IptvSourceMode.M3U_URL.name, "Xtream" to IptvSourceMode.XTREAM.name)) {
                // Only the chip whose value equals the stored filter is shown selected; picking
                // one replaces the filter.
                FilterChip(filterState.value == mode, { filterState.value = mode }, { Text(label) })
            }
            // While refreshState is true the button is disabled, so a second check cannot start
            // until the first one's callback clears it.
            OutlinedButton(
                onClick = {
                    refreshState.value = true
                    viewModel.refreshServers { error ->
                        refreshState.value = false
                        // On success the message becomes null and the dialog stays hidden; a
                        // failure with no message still opens it, showing "Error".
                        errorState.value = error?.message
                        showDialogState.value = error != null
                    }
                },
                enabled = !refreshState.value,
            ) { Text(if (refreshState.value) "Checking…" else "Check all servers") }
        }
    }

    /** The dialogs, drawn by the screen outside the grid so that they show wherever it is scrolled. */
    @Composable
    fun Dialogs() {
        if (showDialogState.value) {
            AlertDialog(
                onDismissRequest = { showDialogState.value = false },
                confirmButton = { TextButton(onClick = { showDialogState.value = false }) { Text("OK") } },
                title = { Text("Check failed") },
                text = { Text(errorState.value ?: "Error", color = MaterialTheme.colorScheme.error) },
            )
        }
        // The editor stays open as long as pendingState holds an entry.
        pendingState.value?.let { entry ->
            ServerEditorScreen(entry, { pendingState.value = null }, ServerUpdateCallback(viewModel, context, pendingState)) {
                // Clearing pendingState before setting confirmState closes the editor, so only the
                // confirmation dialog is left open.
                pendingState.value = null
                confirmState.value = it
            }
        }
        // Confirm passes confirmState to IptvActionCallback, the same callback a server card's
        // Delete gets with its own selection state.
        confirmState.value?.let { entry ->
            AlertDialog(
                onDismissRequest = { confirmState.value = null },
                confirmButton = {
                    TextButton(onClick = IptvActionCallback(viewModel, entry, context, confirmState), content = { ServerDialogButtons.deleteButton(this, currentComposer, 0) })
                },
                dismissButton = {
                    TextButton(onClick = { confirmState.value = null }, content = { ServerDialogButtons.fallbackCancelButton(this, currentComposer, 0) })
                },
                title = { Text("Delete server?") },
                text = { Text(entry.displayNameForUi()) },
            )
        }
    }
}

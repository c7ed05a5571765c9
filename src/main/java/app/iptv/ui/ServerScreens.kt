/*
 * Compose screens for managing saved IPTV servers: an add-and-browse route, a stats card for each
 * server, an edit dialog and a toast helper. AddServerScreen keeps all of its form and list state
 * in remembered MutableStates and hands those same objects to AddServerFormItem, ServerGridContent
 * and ServerListControls, so a change made through one is seen by the others. The form is the
 * grid's first item, the server cards follow it, and the dialogs are drawn last. ServerStatsCard
 * turns an entry's optional health and probe fields into text lines. ServerEditorScreen edits a
 * copy of the entry and hands it to its caller.
 */
package app.iptv.ui

import android.content.Context
import android.text.format.DateFormat
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel
import app.theme.ColorTokens
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.displayNameForUi

/**
 * The add-server route: the source form on top, then the saved servers as grid cards with their
 * health, each with Activate, Edit and Delete, searched by the query, filtered by source and
 * sorted by the block under them. [preferXtream] opens the form on Xtream instead of M3U URL.
 */
@Composable
fun AddServerScreen(viewModel: IptvViewModel, preferXtream: Boolean, onBack: () -> Unit) {
    // The same context goes to the form, the grid and the dialog block.
    val context = LocalContext.current
    // Each emission of the servers flow recomposes the screen, and its server list feeds the shown
    // list below.
    val state by viewModel.serversFlow.collectAsState()
    // Holds the ids that are loading; only the first of them is used below.
    val loadingIds by viewModel.loadingServerIdsFlow.collectAsState()
    // The form states live here for the whole screen, as SourceTypeContent's remembered save
    // action requires.
    val serverName = remember { mutableStateOf("") }
    val playlist = remember { mutableStateOf("") }
    val xtreamUrl = remember { mutableStateOf("") }
    val xtreamUser = remember { mutableStateOf("") }
    val xtreamPassword = remember { mutableStateOf("") }
    val parseUrls = remember { mutableStateOf(false) }
    val urlList = remember { mutableStateOf("") }
    // 2 opens the form on Xtream and 1 on M3U URL, following preferXtream.
    val source = remember { mutableIntStateOf(if (preferXtream) 2 else 1) }
    // A new form item is built on every recomposition, but it wraps the remembered states, so
    // typed text survives.
    val form = AddServerFormItem(
        serverName, playlist, xtreamUrl, xtreamUser, xtreamPassword, parseUrls, urlList, source, context, viewModel,
    )
    // The query is passed to the grid on its own and is not a key of the shown list below.
    val query = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf("") }
    // 0 is the starting sort; the block's controls change it.
    val sort = remember { mutableIntStateOf(0) }
    // The editor's entry: a card's Edit sets it, the grid block's editor reads it.
    val editing = remember { mutableStateOf<IptvServerEntry?>(null) }
    // Rebuilt only when the server state, the filter or the sort changes. For example, switching
    // sort from 0 to 1 reorders the list, but typing a query does not rebuild it.
    val shown = remember(state, filter.value, sort.intValue) {
        mutableStateOf(state.copy(servers = shownServers(state.servers, filter.value, sort.intValue)))
    }
    // Null when no server is loading; otherwise it holds the first id of the set, refreshed
    // whenever the set changes.
    val loading = remember(loadingIds) { mutableStateOf(loadingIds.firstOrNull()) }
    // The error, delete, menu and check flags are passed as the same objects to both the grid and
    // the block, so a card action can set a flag that the block's dialogs read.
    val showError = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val deleting = remember { mutableStateOf<IptvServerEntry?>(null) }
    val menu = remember { mutableStateOf(false) }
    val checking = remember { mutableStateOf(false) }
    // The grid content is applied to the lazy grid's scope below, after the form item.
    val grid = ServerGridContent(
        shown, viewModel, context, editing, loading, query, sort, filter, showError, error, editing, deleting, menu, checking,
    )
    val block = ServerListControls(filter, showError, error, editing, deleting, menu, checking, sort, context, viewModel)
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { BackIcon() }
            Text("IPTV servers", Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.titleLarge)
            // Each keystroke writes the query, which the grid receives through its shared state.
            OutlinedTextField(query.value, { query.value = it }, label = { Text("Search servers") }, singleLine = true)
        }
        // Fits as many columns as allow each one at least 360 dp. For example, 800 dp less 32 dp
        // of padding leaves 768 dp: two columns with a 12 dp gap need 732 dp, so the grid shows
        // two.
        LazyVerticalGrid(
            GridCells.Adaptive(360.dp),
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Spanning the whole line keeps the form above the cards whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) { with(form) { Item() } }
            grid(this)
        }
    }
    // Called after the column, outside the grid's scope, so the dialogs do not depend on
    // scrolling.
    block.Dialogs()
}

/** A rounded panel that stacks [content]; the add form and each server card sit in one. */
@Composable
fun SectionBox(content: @Composable () -> Unit) {
    // The surface colour is drawn at 35% alpha behind the rounded 12 dp shape, and the padding is
    // applied inside it.
    Column(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
            .padding(16.dp),
    ) {
        content()
    }
}

/**
 * One saved server: its name and source, the counts of its last successful load, the
 * subscription dates from the Xtream panel, the last full link probe and the last error.
 */
@Composable
fun ServerStatsCard(
    entry: IptvServerEntry,
    isActive: Boolean,
    isLoading: Boolean,
    onActivate: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    SectionBox {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                entry.displayNameForUi(),
                Modifier.weight(1f),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
            // The spinner and the Active label are independent, so an active server can show both.
            if (isLoading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            if (isActive) {
                Text("Active", Modifier.padding(start = 8.dp), color = MaterialTheme.colorScheme.primary)
            }
        }
        // Each of the three modes gives a one-line source label; the Xtream and M3U labels include
        // their URL.
        val source = when (entry.mode) {
            IptvSourceMode.XTREAM -> "Xtream · ${entry.xtreamBaseUrl}"
            IptvSourceMode.M3U_URL -> "M3U · ${entry.m3uUrl}"
            IptvSourceMode.DEMO -> "Demo"
        }
        StatLine(source)
        // The Channels line appears only when a total is known. The ok and failed counts are
        // appended if either is known, with a missing one shown as 0: a total of 120 with ok 100
        // and failed null gives "Channels: 120 (ok 100, failed 0)".
        entry.lastHealthTotal?.let { total ->
            StatLine("Channels: $total" + if (entry.lastHealthOk != null || entry.lastHealthFail != null) {
                " (ok ${entry.lastHealthOk ?: 0}, failed ${entry.lastHealthFail ?: 0})"
            } else {
                ""
            })
        }
        // The line appears if any one of the three counts is known, and absent counts read as 0.
        if (entry.lastHealthLiveCount != null || entry.lastHealthVodCount != null || entry.lastHealthSeriesCount != null) {
            StatLine(
                "Live ${entry.lastHealthLiveCount ?: 0} · VOD ${entry.lastHealthVodCount ?: 0} · " +
                    "Series ${entry.lastHealthSeriesCount ?: 0}",
            )
        }
        // A timestamp of 0 or less means no check is recorded, so no line is shown.
        if (entry.lastHealthAtEpochMs > 0L) StatLine("Checked ${dateTime(entry.lastHealthAtEpochMs)}")
        entry.subscriptionStartText?.let { StatLine("Subscription start: $it") }
        entry.subscriptionExpiryText?.let { StatLine("Expires: $it") }
        // With 50 links probed, 48 ok and a fail count of null, this reads "Link probe: 48/50 ok,
        // 0 failed"; the date is added only when the probe time is above 0.
        entry.fullLinkProbeTotal?.let { total ->
            StatLine(
                "Link probe: ${entry.fullLinkProbeOk ?: 0}/$total ok, ${entry.fullLinkProbeFail ?: 0} failed" +
                    if (entry.fullLinkProbeAtEpochMs > 0L) " (${dateTime(entry.fullLinkProbeAtEpochMs)})" else "",
            )
        }
        entry.lastError?.let {
            Text("Error: $it", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Activate is disabled for the server that is already active; Edit and Delete are
            // always enabled.
            OutlinedButton(onClick = onActivate, enabled = !isActive, content = { ServerDialogButtons.activateButton(this, currentComposer, 0) })
            OutlinedButton(onClick = onEdit, content = { ServerDialogButtons.editButton(this, currentComposer, 0) })
            OutlinedButton(onClick = onDelete, content = { ServerDialogButtons.deleteOutlinedButton(this, currentComposer, 0) })
        }
    }
}

@Composable
private fun StatLine(text: String) {
    Text(text, color = ColorTokens.secondaryText, style = MaterialTheme.typography.bodySmall)
}

/**
 * Formats the epoch milliseconds in the device's default time zone as year-month-day with a
 * 24-hour time.
 */
private fun dateTime(epochMs: Long): String = DateFormat.format("yyyy-MM-dd HH:mm", epochMs).toString()

/**
 * Edits [entry]'s name, source and credentials. [onSave] gets the edited copy, which keeps the id
 * and, for M3U, has its playlist lines rebuilt from the two URL fields; [onDelete] asks to delete
 * the entry.
 */
@Composable
fun ServerEditorScreen(
    entry: IptvServerEntry,
    onDismiss: () -> Unit,
    onSave: (IptvServerEntry) -> Unit,
    onDelete: (IptvServerEntry) -> Unit,
) {
    // Keyed on the entry id, so opening the editor for a different server resets every field,
    // while recompositions for the same server keep the edits.
    val name = remember(entry.id) { mutableStateOf(entry.name) }
    val mode = remember(entry.id) { mutableStateOf(entry.mode) }
    val m3uUrl = remember(entry.id) { mutableStateOf(entry.m3uUrl) }
    val extraUrls = remember(entry.id) { mutableStateOf(entry.extraM3uUrlsText) }
    val host = remember(entry.id) { mutableStateOf(entry.xtreamBaseUrl) }
    val user = remember(entry.id) { mutableStateOf(entry.xtreamUser) }
    val pass = remember(entry.id) { mutableStateOf(entry.xtreamPass) }
    // Saving trims every text field. Fields of the modes that are not selected are kept in the
    // copy, because the copy takes all of them whatever the mode.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onSave(
                        entry.copy(
                            name = name.value.trim(),
                            mode = mode.value,
                            m3uUrl = m3uUrl.value.trim(),
                            extraM3uUrlsText = extraUrls.value.trim(),
                            // Emptied so that the save migrates them afresh from the two URL fields.
                            playlistLines = emptyList(),
                            activePlaylistLineId = null,
                            xtreamBaseUrl = host.value.trim(),
                            xtreamUser = user.value.trim(),
                            xtreamPass = pass.value.trim(),
                        ),
                    )
                },
                content = { ServerDialogButtons.saveButton(this, currentComposer, 0) },
            )
        },
        dismissButton = {
            Row {
                // Delete passes the entry as it was received, not the edited values.
                TextButton(onClick = { onDelete(entry) }, content = { ServerDialogButtons.deleteButton(this, currentComposer, 0) })
                TextButton(onClick = onDismiss, content = { ServerDialogButtons.cancelButton(this, currentComposer, 0) })
            }
        },
        title = { Text("Edit server") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching mode only changes which fields are shown; values typed under
                    // another mode stay in their states.
                    FilterChip(mode.value == IptvSourceMode.M3U_URL, { mode.value = IptvSourceMode.M3U_URL }, { Text("M3U playlist") })
                    FilterChip(mode.value == IptvSourceMode.XTREAM, { mode.value = IptvSourceMode.XTREAM }, { Text("Xtream Codes") })
                    FilterChip(mode.value == IptvSourceMode.DEMO, { mode.value = IptvSourceMode.DEMO }, { Text("Demo") })
                }
                EditorField(name, "Server name")
                // The Demo mode shows only the name field.
                if (mode.value == IptvSourceMode.M3U_URL) {
                    EditorField(m3uUrl, "M3U URL")
                    EditorField(extraUrls, "Extra M3U URLs", singleLine = false)
                }
                if (mode.value == IptvSourceMode.XTREAM) {
                    EditorField(host, "URL (http://host:port)")
                    EditorField(user, "Username")
                    EditorField(pass, "Password", password = true)
                }
            }
        },
    )
}

@Composable
private fun EditorField(
    state: androidx.compose.runtime.MutableState<String>,
    label: String,
    singleLine: Boolean = true,
    password: Boolean = false,
) {
    // Each keystroke is written straight into the given state; the password variant masks what is
    // shown without changing the stored text.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = singleLine,
        visualTransformation = if (password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
    )
}

/** Toasts [message] from a click handler or a job's result, both on the main thread. */
fun showToast(context: Context, message: String) {
    // Uses the long toast duration.
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}

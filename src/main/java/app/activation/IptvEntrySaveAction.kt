/*
 * Packs two separate button actions into one function object: a subscription refresh and the save
 * of an edited IPTV entry. Each public constructor fixes variant and fills only the fields its
 * branch uses, leaving the rest null. invoke dereferences those fields with !!, so each branch
 * must stay matched to its fields. The refresh branch launches refreshAppSubscription in the given
 * scope. The save branch reads the form states at call time and checks them for the entry's mode,
 * then either calls onSave with a changed copy of the entry or reports one message through
 * onError.
 */
package app.activation

import android.content.Context
import androidx.compose.runtime.MutableState
import app.iptv.jobs.AppSettingsSnapshot
import com.selsarel.player01.data.ActivationStateStore
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvSourceMode
import com.selsarel.player01.data.iptv.PlaylistUrlLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *  - 0: activation refresh
 *  - 1: save entry
 */
class IptvEntrySaveAction private constructor(
    private val variant: Int,
    private val onError: ((String) -> Unit)?,
    private val onSave: ((IptvServerEntry) -> Unit)?,
    private val entry: IptvServerEntry?,
    private val deviceCode: String?,
    private val store: ActivationStateStore?,
    private val context: Context?,
    private val onActivated: (() -> Unit)?,
    private val scope: CoroutineScope?,
    private val nameState: MutableState<String>?,
    private val usernameState: MutableState<String>?,
    private val passwordState: MutableState<String>?,
    private val serverUrlState: MutableState<String>?,
    private val urlListState: MutableState<String>?,
    private val loadingState: MutableState<Boolean>?,
    private val errorState: MutableState<String?>?,
    private val settingsState: MutableState<AppSettingsSnapshot>?,
) : () -> Unit {

    override fun invoke() {
        // Only 0 selects the refresh; every other value, including the 1 set by the save
        // constructor, takes the save path.
        when (variant) {
            0 -> {
                // Returns as soon as the coroutine is launched, and loading and error feedback
                // arrive later through the passed states.
                scope!!.launch {
                    // settingsState is read when invoke runs, so the refresh uses the latest
                    // snapshot rather than one captured at construction.
                    refreshAppSubscription(
                        state = settingsState!!.value,
                        deviceCode = deviceCode!!,
                        store = store!!,
                        context = context!!,
                        onActivated = onActivated!!,
                        loadingState = loadingState!!,
                        errorState = errorState!!,
                    )
                }
            }
            else -> {
                val entry = entry!!
                // A blank or whitespace-only name keeps the entry's existing name.
                val nameFinal = nameState!!.value.trim().ifEmpty { entry.name }
                when (entry.mode) {
                    IptvSourceMode.M3U_URL -> {
                        val lines = urlListState!!.value.lines().map { it.trim() }.filter { it.startsWith("http") }
                        // Nothing is saved when no line passes the filter; the user sees the
                        // message and the entry stays unchanged.
                        if (lines.isEmpty()) { onError!!("Add at least one valid http(s) URL"); return }
                        val now = System.currentTimeMillis()
                        // Adding the index keeps addedAtEpochMs distinct and in order: three URLs at
                        // now=1000 get 1000, 1001 and 1002.
                        val urlEntries = lines.mapIndexed { i, url ->
                            PlaylistUrlLine(url = url, addedAtEpochMs = now + i)
                        }
                        // The first kept URL becomes both m3uUrl and the active line.
                        onSave!!(
                            entry.copy(
                                name = nameFinal,
                                m3uUrl = lines.first(),
                                extraM3uUrlsText = lines.joinToString("\n"),
                                playlistLines = urlEntries,
                                activePlaylistLineId = urlEntries.first().id,
                            ),
                        )
                    }
                    IptvSourceMode.XTREAM -> {
                        // All three fields are trimmed, the password included, so its leading and
                        // trailing spaces are not stored.
                        val serverUrl = serverUrlState!!.value.trim()
                        val username = usernameState!!.value.trim()
                        val password = passwordState!!.value.trim()
                        // Any field that is empty after trimming stops the save before onSave
                        // runs.
                        if (serverUrl.isEmpty() || username.isEmpty() || password.isEmpty()) {
                            onError!!("Fill Xtream URL, username, and password"); return
                        }
                        // Only the name and the three Xtream fields change; every other entry
                        // field is copied as it was.
                        onSave!!(entry.copy(name = nameFinal, xtreamBaseUrl = serverUrl, xtreamUser = username, xtreamPass = password))
                    }
                    else -> onSave!!(entry.copy(name = nameFinal))
                }
            }
        }
    }

    /** Saves the edited IPTV entry. */
    constructor(
        onError: (String) -> Unit,
        onSave: (IptvServerEntry) -> Unit,
        nameState: MutableState<String>,
        urlListState: MutableState<String>,
        serverUrlState: MutableState<String>,
        usernameState: MutableState<String>,
        passwordState: MutableState<String>,
        entry: IptvServerEntry,
    ) : this(
        variant = 1,
        onError = onError,
        onSave = onSave,
        entry = entry,
        deviceCode = null,
        store = null,
        context = null,
        onActivated = null,
        scope = null,
        nameState = nameState,
        usernameState = usernameState,
        passwordState = passwordState,
        serverUrlState = serverUrlState,
        urlListState = urlListState,
        loadingState = null,
        errorState = null,
        settingsState = null,
    )

    /** Activation refresh. */
    constructor(
        scope: CoroutineScope,
        deviceCode: String,
        store: ActivationStateStore,
        context: Context,
        onActivated: () -> Unit,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        settingsState: MutableState<AppSettingsSnapshot>,
    ) : this(
        variant = 0,
        onError = null,
        onSave = null,
        entry = null,
        deviceCode = deviceCode,
        store = store,
        context = context,
        onActivated = onActivated,
        scope = scope,
        nameState = null,
        usernameState = null,
        passwordState = null,
        serverUrlState = null,
        urlListState = null,
        loadingState = loadingState,
        errorState = errorState,
        settingsState = settingsState,
    )
}

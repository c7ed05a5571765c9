/*
 * Builds the Compose settings UI for choosing and saving an IPTV source, from small pieces: a
 * titled box, a text field, a primary-coloured button and a colour-circle row. sourceSection reads
 * the view model's categories and credentials flows and copies the credentials into local
 * MutableState holders. A keyed LaunchedEffect keeps those holders in step with later credential
 * changes. The same holders go to IptvScreenItem and to the text fields, so edits from either side
 * land in one place, and the Save and Import buttons pass the current values to the view model.
 * The SettingsScreens object re-exposes these composables as static members for Java, with
 * overloads that take a Composer and draw through composeIn.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.helpers.CommonHelpers
import app.helpers.composeIn
import app.iptv.jobs.IptvViewModel
import app.theme.ColorTokens
import com.selsarel.player01.data.iptv.IptvSourceMode

/**
 * Shows the label above a wrapping row of tileColorCircles. The value is passed through
 * normalizeHex before it reaches the circles, while onClick is forwarded unchanged.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun tileColorRow(
    label: String,
    value: String,
    onClick: (String) -> Unit,
) {
    val normalizedValue = normalizeHex(value)
    Text(
        text = label,
        style = MaterialTheme.typography.labelSmall,
        color = ColorTokens.text,
    )
    // When the circles are wider than the available space, FlowRow wraps them onto further lines,
    // with 8dp gaps both between circles and between lines.
    FlowRow(
        modifier = Modifier.padding(top = 4.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        tileColorCircles(
            value = normalizedValue,
            onClick = onClick,
        )
    }
}

/**
 * Thin wrapper over OutlinedTextField. singleLine defaults to false, so a caller that omits it,
 * such as the additional M3U URLs field, gets a multi-line field that accepts line breaks.
 */
@Composable
fun labeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    singleLine: Boolean = false,
    modifier: Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = MaterialTheme.typography.bodyMedium,
        label = { Text(label) },
        singleLine = singleLine,
    )
}

/**
 * The container takes the scheme's primary colour, but the content colour is fixed to white rather
 * than taken from the scheme.
 */
@Composable
fun primaryButton(
    label: String,
    onSelected: () -> Unit,
) {
    Button(
        onClick = onSelected,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White,
            ),
    ) {
        Text(label)
    }
}

/**
 * The outer container padding is always 12dp. The padding argument is only the vertical gap
 * between the title and each child that content emits, because content runs inside the Column.
 */
@Composable
@JvmName("labeledBox")
fun labeledBox(
    title: String,
    padding: Dp,
    content: @Composable () -> Unit,
) {
    CommonHelpers.ContentContainer(
        modifier = Modifier.fillMaxWidth(),
        padding = 12.dp,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(padding)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
                color = ColorTokens.text,
            )
            content()
        }
    }
}

/**
 * Edits stay local until a Save button hands them to the view model. mode is the UI's own
 * selection and changes only on button presses; the Demo, Save and demo-import paths also call the
 * view model.
 */
@Composable
fun sourceSection(
    viewModel: IptvViewModel,
    tv: Boolean,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // recomposes on each new value.
    val categories by viewModel.categoriesFlow.collectAsStateWithLifecycle()
    val credentials by viewModel.credentialsFlow.collectAsStateWithLifecycle()
    // Mode index: 0 = demo, 1 = M3U URL, 2 = Xtream
    val modeState = remember {
        // remember has no keys, so this initial mapping runs only on first composition. Later
        // credential changes reach modeState through the LaunchedEffect below instead.
        mutableStateOf(
            when (credentials.mode) {
                IptvSourceMode.DEMO -> 0
                IptvSourceMode.M3U_URL -> 1
                IptvSourceMode.XTREAM -> 2
            },
        )
    }
    // Each field keeps its MutableState object alongside a delegated var. The var is read and
    // written here, while the state object itself is shared with IptvScreenItem.
    var mode by modeState
    val m3uUrlState = remember { mutableStateOf(credentials.m3uUrl) }
    var m3uUrl by m3uUrlState
    val extraM3uUrlsState = remember { mutableStateOf(credentials.extraM3uUrlsText) }
    var extraM3uUrls by extraM3uUrlsState
    val serverNameState = remember { mutableStateOf(credentials.serverName) }
    var serverName by serverNameState
    val xtreamBaseUrlState = remember { mutableStateOf(credentials.xtreamBaseUrl) }
    var xtreamBaseUrl by xtreamBaseUrlState
    val xtreamUserState = remember { mutableStateOf(credentials.xtreamUser) }
    var xtreamUser by xtreamUserState
    val xtreamPassState = remember { mutableStateOf(credentials.xtreamPass) }
    var xtreamPass by xtreamPassState

    // Re-sync the editable fields whenever the stored credentials change
    LaunchedEffect(
        credentials.mode,
        credentials.m3uUrl,
        credentials.extraM3uUrlsText,
        credentials.serverName,
        credentials.xtreamBaseUrl,
        credentials.xtreamUser,
        credentials.xtreamPass,
    ) {
        // The effect restarts whenever any of the seven keys differs, and it overwrites every
        // local field, including ones edited but not saved. For example, with a half-typed m3uUrl,
        // a change only to credentials.xtreamUser still resets m3uUrl to the stored value.
        mode =
            when (credentials.mode) {
                IptvSourceMode.DEMO -> 0
                IptvSourceMode.M3U_URL -> 1
                IptvSourceMode.XTREAM -> 2
            }
        m3uUrl = credentials.m3uUrl
        extraM3uUrls = credentials.extraM3uUrlsText
        serverName = credentials.serverName
        xtreamBaseUrl = credentials.xtreamBaseUrl
        xtreamUser = credentials.xtreamUser
        xtreamPass = credentials.xtreamPass
    }

    // The TV layout is denser: 6dp inner spacing and 8dp between sections, against 8dp and 10dp
    // otherwise.
    val pad = if (tv) 6.dp else 8.dp
    val gap = if (tv) 8.dp else 10.dp
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(gap),
    ) {
        item {
            // IptvScreenItem receives pad as a raw Float (6f or 8f) plus the same state holders
            // the fields below use, so any write through them shows up in those fields and the
            // other way round. It is invoked with the lazy item scope, the current composer and 0.
            IptvScreenItem(pad.value, modeState, serverNameState, m3uUrlState, extraM3uUrlsState, xtreamBaseUrlState, xtreamUserState, xtreamPassState, viewModel, context)(this, currentComposer, 0)
        }
        item {
            labeledBox("Mode", pad) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The M3U and Xtream buttons only switch the local mode; nothing is stored
                    // until that section's Save is pressed. Demo also calls loadDemo at once.
                    primaryButton("M3U") {
                        mode = 1
                    }
                    primaryButton("Xtream") {
                        mode = 2
                    }
                    primaryButton("Demo") {
                        mode = 0
                        viewModel.loadDemo()
                    }
                }
            }
        }
        item {
            labeledBox("Source", pad) {
                labeledTextField(
                    label = "M3U URL (remote)",
                    value = m3uUrl,
                    onValueChange = { m3uUrl = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                labeledTextField(
                    label = "Additional M3U URLs",
                    value = extraM3uUrls,
                    onValueChange = { extraM3uUrls = it },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Save sets mode to 1 before saving, so saving this section selects M3U even if
                // another mode button was pressed last. The toast follows the call without
                // checking any result.
                primaryButton("Save") {
                    mode = 1
                    viewModel.saveM3uUrl(m3uUrl, extraM3uUrls)
                    showToast(context, "Saved")
                }
            }
        }
        item {
            labeledBox("Xtream Codes", pad) {
                labeledTextField(
                    label = "Server name",
                    value = serverName,
                    onValueChange = { serverName = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                labeledTextField(
                    label = "http://host:port",
                    value = xtreamBaseUrl,
                    onValueChange = { xtreamBaseUrl = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                labeledTextField(
                    label = "Username",
                    value = xtreamUser,
                    onValueChange = { xtreamUser = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                labeledTextField(
                    label = "Password",
                    value = xtreamPass,
                    onValueChange = { xtreamPass = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Same pattern for Xtream: mode becomes 2, and the four current field values are
                // passed in the order name, base URL, user, password.
                primaryButton("Save") {
                    mode = 2
                    viewModel.saveXtream(
                        serverName,
                        xtreamBaseUrl,
                        xtreamUser,
                        xtreamPass,
                    )
                    showToast(context, "Saved")
                }
            }
        }
        item {
            labeledBox("Import", pad) {
                // Importing from the saved source leaves mode unchanged; only the demo import
                // resets it to 0.
                primaryButton("Import from saved source") {
                    viewModel.importFromSavedSource()
                }
                primaryButton("Import demo list") {
                    mode = 0
                    viewModel.loadDemo()
                }
            }
        }
        item {
            labeledBox("Kategooriad", pad) {
                // The count comes from categoriesFlow as collected above, so it updates whenever
                // the view model emits a new list.
                caption("${categories.size} loaded")
            }
        }
        item {
            caption("2.5.0")
        }
    }
}

/**
 * Uses Toast.LENGTH_LONG, and the caller supplies the context. sourceSection passes
 * LocalContext.current.
 */
fun showToast(
    context: android.content.Context,
    message: String,
) {
    android.widget.Toast
        .makeText(context, message, android.widget.Toast.LENGTH_LONG)
        .show()
}

@JvmField
val gradientPalettes =
    listOf(
        Pair("sunset", listOf(Color(0xFFC8310A), Color(0xFFE85030))),
        Pair("ruby", listOf(Color(0xFFB5123A), Color(0xFFDF315B))),
        Pair("ocean", listOf(Color(0xFF0A6AC8), Color(0xFF2F86E8))),
        Pair("emerald", listOf(Color(0xFF0F8D60), Color(0xFF1FB37E))),
        Pair("violet", listOf(Color(0xFF6D3DD6), Color(0xFF8A5DF0))),
        Pair("amber", listOf(Color(0xFFD97706), Color(0xFFF59E0B))),
        Pair("cyan", listOf(Color(0xFF0891B2), Color(0xFF06B6D4))),
        Pair("teal", listOf(Color(0xFF0D9488), Color(0xFF14B8A6))),
        Pair("indigo", listOf(Color(0xFF4F46E5), Color(0xFF6366F1))),
        Pair("rose", listOf(Color(0xFFE11D48), Color(0xFFFB7185))),
        Pair("lime", listOf(Color(0xFF65A30D), Color(0xFF84CC16))),
        Pair("magenta", listOf(Color(0xFFA21CAF), Color(0xFFC026D3))),
        Pair("slate", listOf(Color(0xFF475569), Color(0xFF64748B))),
        Pair("honey", listOf(Color(0xFFB45309), Color(0xFFD97706))),
        Pair("mint", listOf(Color(0xFF059669), Color(0xFF10B981))),
        Pair("coral", listOf(Color(0xFFEA580C), Color(0xFFFB923C))),
    )

/**
 * The settings screens under the name the lambda classes call them by. Java reads the composables
 * here; the members taking (…, composer, changed) draw their composable in the composition of
 * the composer they are handed.
 */
object SettingsScreens {
    // Each @JvmStatic member here only forwards to the top-level function of the same name or
    // purpose, so behaviour changes belong in those functions.
    @JvmStatic
    fun showToast(context: android.content.Context, message: String) = app.settings.showToast(context, message)

    @JvmStatic
    @Composable
    fun sourceSection(viewModel: IptvViewModel, tv: Boolean, modifier: Modifier) = app.settings.sourceSection(viewModel, tv, modifier)

    // Despite its name, this overload draws tileColorRow. The other settingsItem below takes a
    // title and draws settingsSection.
    @JvmStatic
    @Composable
    fun settingsItem(label: String, value: String, onClick: (String) -> Unit) = app.settings.tileColorRow(label, value, onClick)

    // Accepts content that returns Any? and wraps it in a Unit lambda that drops the result, so
    // Java lambdas with a return value fit the top-level signature.
    @JvmStatic
    @Composable
    @JvmName("labeledBox")
    fun labeledBox(title: String, padding: Dp, content: @Composable () -> Any?) = app.settings.labeledBox(title, padding) { content() }

    /** A settings section titled [title] around [content] (settingsSection). */
    fun settingsItem(title: String, paddingBottom: Float, content: @Composable ColumnScope.() -> Unit, composer: Composer, changed: Int) =
        composeIn(composer) { settingsSection(title, paddingBottom.dp, content) }

    /** A home tile colour row: [label] over the preset circles, [hex] ringed (the tileColorRow composable). */
    fun tileColorRow(label: String, hex: String, onHex: (String) -> Unit, composer: Composer, changed: Int) =
        composeIn(composer) { app.settings.tileColorRow(label, hex, onHex) }

    // Draws the top-level caption in the handed composer's composition, the same composable
    // sourceSection uses for its category count.
    @JvmStatic
    fun caption(text: String, composer: Composer, changed: Int) = composeIn(composer) { app.settings.caption(text) }
}

/*
 * Draws the IPTV source form: a hint, a row of three chips that choose the mode held in modeState,
 * fields that depend on that mode, save and fetch buttons, and a closing hint. Each text field
 * reads its MutableState during composition and writes back through a setter held in a composer
 * slot. Chip clicks and field setters are built once per slot and reused on later passes. The save
 * and fetch actions are rebuilt whenever viewModel or context differs from the previous pass. All
 * states belong to the caller and are only read or assigned here.
 */
package app.settings

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.helpers.composeIn
import app.iptv.menu.StateAction
import app.input.TextInputSetter
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvPlaylistUrlSupport

/**
 * Keeps the caller's states, viewModel and context so that invoke can pass them on to remembered
 * setters and actions. invoke gets the scope, composer and changed flags as untyped arguments.
 */
class IptvSourceForm(
    val modeState: MutableState<Int>,
    val serverState: MutableState<String>,
    val m3uUrlState: MutableState<String>,
    val extraUrlsState: MutableState<String>,
    val hostState: MutableState<String>,
    val userState: MutableState<String>,
    val passState: MutableState<String>,
    val viewModel: IptvViewModel,
    val context: Context,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // composerArg must be a Composer and changedArg a Number, or these casts throw before
        // anything is drawn.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Same skip check as the section items. With changed = 16 the masked value is 16, and the
        // form is skipped only if skipping also holds. With changed = 17 it is 17, so the else branch
        // runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping leaves the form's earlier nodes and remembered slots as they were, so no
            // setter or action is rebuilt.
            composer.skipToGroupEnd()
        } else {
            composeIn(composer) {
                SettingsComposables.hint("Channels in Library \u2192 Live TV use this source. Demo = no playlist (empty list). Xtream base = http://host:port (no trailing path). Very large playlists need enough device RAM.", composer, 6)
                // A rowGap of 6dp spaces the chip row and the button row, and in mode 1 it also
                // sets the gap under the extensions hint.
                val rowGap = 6f
                val modifier = Modifier
                val alignment = Alignment.Top
                // Composer.Empty is what rememberedValue returns for a slot that has never been
                // written, so a comparison with it tells a first pass from a later one.
                val empty = Composer.Empty

                // Row holding the three source mode chips
                Row(horizontalArrangement = Arrangement.spacedBy(rowGap.dp), verticalAlignment = alignment) {
                    // Mode 0: demo
                    val demoSelected = (modeState.value as Number).toInt() == 0
                    // Each remember block sits in its own replace group with a fixed, distinct
                    // key, so the composer finds its slot at the same position on every pass.
                    composer.startReplaceGroup(-1031698953)
                    // Each click action is built only while the slot holds empty, then remembered so
                    // later passes reuse it. The three chips differ only in the compared mode and the
                    // action index (21, 22, 23).
                    var demoClick = composer.rememberedValue()
                    if (demoClick === empty) {
                        demoClick = StateAction(modeState, 21)
                        composer.updateRememberedValue(demoClick)
                    }
                    // This cast requires StateAction to be a no-argument function; the chip's
                    // onClick lambda calls it.
                    val onDemo = demoClick as () -> Any?
                    composer.endReplaceGroup()
                    // demoSelected is worked out again on each pass from modeState, so the
                    // highlighted chip follows the current mode even though the click action is
                    // remembered only once.
                    FilterChip(demoSelected, { onDemo() }, { SettingItems.demoLabel.invoke(currentComposer, 0) })

                    // Mode 1: M3U
                    val m3uSelected = (modeState.value as Number).toInt() == 1
                    composer.startReplaceGroup(-1031692041)
                    var m3uClick = composer.rememberedValue()
                    if (m3uClick === empty) {
                        m3uClick = StateAction(modeState, 22)
                        composer.updateRememberedValue(m3uClick)
                    }
                    val onM3u = m3uClick as () -> Any?
                    composer.endReplaceGroup()
                    FilterChip(m3uSelected, { onM3u() }, { SettingItems.m3uUrlLabel.invoke(currentComposer, 0) })

                    // Mode 2: Xtream
                    val xtreamSelected = (modeState.value as Number).toInt() == 2
                    composer.startReplaceGroup(-1031685033)
                    var xtreamClick = composer.rememberedValue()
                    if (xtreamClick === empty) {
                        xtreamClick = StateAction(modeState, 23)
                        composer.updateRememberedValue(xtreamClick)
                    }
                    val onXtream = xtreamClick as () -> Any?
                    composer.endReplaceGroup()
                    FilterChip(xtreamSelected, { onXtream() }, { SettingItems.xtreamLabel.invoke(currentComposer, 0) })
                }

                // The mode is read again after the chip row. Any value other than 1 or 2 goes to
                // the else branch, including 0. For example, mode 3 draws only the 4dp spacer.
                val mode = (modeState.value as Number).toInt()
                when (mode) {
                    1 -> {
                        // The three branches open groups with different keys. When the mode
                        // changes, the composer drops the old branch's group, along with its
                        // remembered setters and scroll state, and builds the new branch from
                        // empty slots.
                        composer.startReplaceGroup(-594790017)
                        val fieldGap = 8f
                        Spacer(modifier.height(fieldGap.dp))
                        // The list of accepted playlist extensions comes from
                        // IptvPlaylistUrlSupport and appears only in M3U mode.
                        SettingsComposables.hint(IptvPlaylistUrlSupport.extensionsHint(), composer, 0)
                        Spacer(modifier.height(rowGap.dp))
                        // horizontalScroll lets the fixed-width fields run past the screen edge.
                        // The scroll position is remembered inside this branch's group, so it
                        // resets when the mode leaves 1.
                        val scrollModifier = modifier.horizontalScroll(rememberScrollState())
                        Row(scrollModifier, Arrangement.spacedBy(fieldGap.dp), alignment) {
                            val server = serverState.value as String
                            composer.startReplaceGroup(-1031661223)
                            var serverSetter = composer.rememberedValue()
                            if (serverSetter === empty) {
                                // Setters use indices 2, 3 and 4 here, and 5, 0 and 1 in mode 2,
                                // so each field has its own remembered instance. StateTextSetter
                                // stores the text in the same way for every index.
                                serverSetter = StateTextSetter(serverState, 2)
                                composer.updateRememberedValue(serverSetter)
                            }
                            val onServerChange = serverSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            labeledTextField("Server name", server, { onServerChange(it) }, false, modifier.width(160.dp))

                            val m3uUrl = m3uUrlState.value as String
                            composer.startReplaceGroup(-1031651950)
                            var m3uUrlSetter = composer.rememberedValue()
                            if (m3uUrlSetter === empty) {
                                m3uUrlSetter = StateTextSetter(m3uUrlState, 3)
                                composer.updateRememberedValue(m3uUrlSetter)
                            }
                            val onM3uUrlChange = m3uUrlSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            val urlMinWidth = 260f
                            // The 260dp minimum sets the lower bound that the later width is
                            // fitted into. Inside the scrolling row the maximum width is
                            // unbounded, so the field comes out 480dp wide.
                            val urlBox = modifier.widthIn(min = urlMinWidth.dp)
                            val urlWidth = 480f
                            labeledTextField("M3U playlist URL", m3uUrl, { onM3uUrlChange(it) }, false, urlBox.width(urlWidth.dp))

                            val extraUrls = extraUrlsState.value as String
                            composer.startReplaceGroup(-1031639944)
                            var extraUrlsSetter = composer.rememberedValue()
                            if (extraUrlsSetter === empty) {
                                extraUrlsSetter = StateTextSetter(extraUrlsState, 4)
                                composer.updateRememberedValue(extraUrlsSetter)
                            }
                            val onExtraUrlsChange = extraUrlsSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            // The extra URLs field uses the same 260dp minimum and 480dp width as
                            // the playlist URL field. Its setter writes to extraUrlsState, which
                            // mode 2 shares.
                            labeledTextField("More M3U URLs (one per line)", extraUrls, { onExtraUrlsChange(it) }, false, modifier.widthIn(min = urlMinWidth.dp).width(urlWidth.dp))
                        }
                        // The row and the replace group end the branch, and mode 2 ends the same way.
                        // The fallback branch opens no row, so it needs only endReplaceGroup().
                        composer.endReplaceGroup()
                    }
                    2 -> {
                        // The Xtream branch has no extensions hint, so the 8dp spacer is followed
                        // directly by the scrolling row of fields.
                        composer.startReplaceGroup(-593292996)
                        val fieldGap = 8f
                        Spacer(modifier.height(fieldGap.dp))
                        val scrollModifier = modifier.horizontalScroll(rememberScrollState())
                        Row(scrollModifier, Arrangement.spacedBy(fieldGap.dp), alignment) {
                            val server = serverState.value as String
                            composer.startReplaceGroup(-1031617255)
                            var serverSetter = composer.rememberedValue()
                            if (serverSetter === empty) {
                                serverSetter = StateTextSetter(serverState, 5)
                                composer.updateRememberedValue(serverSetter)
                            }
                            val onServerChange = serverSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            val narrowWidth = 140f
                            // A narrowWidth of 140dp is shared by the server, user and pass
                            // fields. In mode 1 the server field is 160dp instead.
                            labeledTextField("Server name", server, { onServerChange(it) }, false, modifier.width(narrowWidth.dp))

                            val host = hostState.value as String
                            composer.startReplaceGroup(-1031607821)
                            var hostSetter = composer.rememberedValue()
                            if (hostSetter === empty) {
                                // The host and user fields use TextInputSetter with their own
                                // indices, 28 and 29, not StateTextSetter. Like every other
                                // setter, it is cast to a one-argument function.
                                hostSetter = TextInputSetter(hostState, 28)
                                composer.updateRememberedValue(hostSetter)
                            }
                            val onHostChange = hostSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            val hostWidth = 220f
                            labeledTextField("Host (http://\u2026:port)", host, { onHostChange(it) }, false, modifier.width(hostWidth.dp))

                            val user = userState.value as String
                            composer.startReplaceGroup(-1031599085)
                            var userSetter = composer.rememberedValue()
                            if (userSetter === empty) {
                                userSetter = TextInputSetter(userState, 29)
                                composer.updateRememberedValue(userSetter)
                            }
                            val onUserChange = userSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            labeledTextField("User", user, { onUserChange(it) }, false, modifier.width(narrowWidth.dp))

                            val pass = passState.value as String
                            composer.startReplaceGroup(-1031590349)
                            var passSetter = composer.rememberedValue()
                            if (passSetter === empty) {
                                // The pass field's setter writes each edit straight into
                                // passState, just as the other fields do with their states.
                                passSetter = StateTextSetter(passState, 0)
                                composer.updateRememberedValue(passSetter)
                            }
                            val onPassChange = passSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            labeledTextField("Pass", pass, { onPassChange(it) }, false, modifier.width(narrowWidth.dp))

                            val extraUrls = extraUrlsState.value as String
                            composer.startReplaceGroup(-1031580648)
                            var extraUrlsSetter = composer.rememberedValue()
                            if (extraUrlsSetter === empty) {
                                extraUrlsSetter = StateTextSetter(extraUrlsState, 1)
                                composer.updateRememberedValue(extraUrlsSetter)
                            }
                            val onExtraUrlsChange = extraUrlsSetter as (Any?) -> Any?
                            composer.endReplaceGroup()
                            // This field has a 220dp minimum, taken from hostWidth, and a width of
                            // 400dp. Mode 1 uses 260dp and 480dp for the same state.
                            labeledTextField("Extra M3U URLs (one per line)", extraUrls, { onExtraUrlsChange(it) }, false, modifier.widthIn(min = hostWidth.dp).width(400.dp))
                        }
                        composer.endReplaceGroup()
                    }
                    else -> {
                        // The fallback branch also opens and closes a group of its own, so every
                        // mode leaves a balanced group behind, even though it draws only a 4dp
                        // spacer.
                        composer.startReplaceGroup(1920581760)
                        Spacer(modifier.height(4.dp))
                        composer.endReplaceGroup()
                    }
                }

                // This 8dp spacer separates the mode-specific content from the buttons in every
                // mode.
                Spacer(modifier.height(8.dp))

                // Row holding the save and fetch buttons
                Row(horizontalArrangement = Arrangement.spacedBy(rowGap.dp), verticalAlignment = alignment) {
                    composer.startReplaceGroup(-1031564286)
                    // Kotlin's infix or does not short-circuit, so both changed calls run on every
                    // pass. Each changed call reads and updates a slot of its own, and skipping
                    // the second one would shift every later slot.
                    val saveInputsChanged = composer.changed(viewModel) or composer.changed(context)
                    var saveAction = composer.rememberedValue()
                    if (saveInputsChanged || saveAction === empty) {
                        // SaveCredentialsLambda gets every state, along with viewModel and
                        // context. The last argument, 0 here and 1 for fetch, is the only
                        // difference between the save and fetch actions.
                        saveAction = SaveCredentialsLambda(viewModel, modeState, m3uUrlState, extraUrlsState, serverState, hostState, userState, passState, context, 0)
                        composer.updateRememberedValue(saveAction)
                    }
                    val onSave = saveAction as () -> Any?
                    composer.endReplaceGroup()
                    // The button gets the remembered or rebuilt action. Clicking it runs that
                    // action with the state values current at the time of the click.
                    SettingsComposables.actionButton("Save IPTV", onSave, composer, 6)

                    composer.startReplaceGroup(-1031532206)
                    // This repeats the save check with a separate slot, so the fetch action is
                    // rebuilt under the same viewModel or context change.
                    val fetchInputsChanged = composer.changed(viewModel) or composer.changed(context)
                    var fetchAction = composer.rememberedValue()
                    if (fetchInputsChanged || fetchAction === empty) {
                        fetchAction = SaveCredentialsLambda(viewModel, modeState, m3uUrlState, extraUrlsState, serverState, hostState, userState, passState, context, 1)
                        composer.updateRememberedValue(fetchAction)
                    }
                    val onFetch = fetchAction as () -> Any?
                    composer.endReplaceGroup()
                    SettingsComposables.actionButton("Fetch playlist now", onFetch, composer, 6)
                }
                // The closing hint is drawn after the button row in every mode.
                SettingsComposables.hint("Open Library (Live TV) after saving; use the \u22ee menu \u201cUpdate IPTV playlist\u201d to refresh without leaving the screen.", composer, 6)
            }
        }
        // Both the skipped and the drawn path return Unit, since the function type has to return a
        // value.
        return Unit
    }
}

package app.settings

import O.I_2
import S.W_2
import android.content.Context
import androidx.compose.foundation.layout.c_2
import app.actions.StateAction
import app.input.TextInputSetter
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.iptv.IptvPlaylistUrlSupport
import p3.f
import z.b0_2

/**
 * IPTV source form: three mode chips, then the fields for the chosen mode, then save and fetch
 * buttons. Mode 0 shows no fields, 1 the M3U fields, 2 the Xtream fields.
 */
class IptvSourceForm(
    val modeState: W_2,
    val serverState: W_2,
    val m3uUrlState: W_2,
    val extraUrlsState: W_2,
    val hostState: W_2,
    val userState: W_2,
    val passState: W_2,
    val viewModel: IptvViewModel,
    val context: Context,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val set = p1 as z.y_2
        val composer = p2 as S.o_2
        val changed = (p3 as Number).toInt()
        // Same skip check as the section items. With changed = 16 the masked value is 16, and the
        // form is skipped only if B() also holds. With changed = 17 it is 17, so the else branch
        // runs.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            SettingsComposables.hint("Channels in Library \u2192 Live TV use this source. Demo = no playlist (empty list). Xtream base = http://host:port (no trailing path). Very large playlists need enough device RAM.", composer, 6)
            val rowGap = 6f
            val modifier = e0.n_2.a
            val alignment = e0.b_2.B

            // Row holding the three source mode chips
            val modeRowPolicy = b0_2.b(z.g_2(rowGap), alignment, composer, 6)
            val modeRowKeyHash = composer.P
            val modeRowLocals = composer.m()
            val modeRowModifier = e0.a_2.d(composer, modifier)
            // nodeFactory and the four setter constants read here are reused by the field column
            // and the button row below.
            val nodeFactory = C0.j.b
            // This sequence repeats for each row and column below: Z(), node creation or reuse,
            // measure policy, locals, key hash, then modifier. Keep the copies in the same order.
            composer.Z()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = C0.j.f
            S.d_2.V(setMeasurePolicy, composer, modeRowPolicy)
            val setLocals = C0.j.e
            S.d_2.V(setLocals, composer, modeRowLocals)
            val setKeyHash = C0.j.g
            if (composer.O || composer.K() != modeRowKeyHash) {
                androidx.media3.common.util.a_2.q(modeRowKeyHash, composer, modeRowKeyHash, setKeyHash)
            }
            val setModifier = C0.j.d
            S.d_2.V(setModifier, composer, modeRowModifier)

            // Mode 0: demo
            val demoSelected = (modeState.value as Number).toInt() == 0
            // Chip selection follows modeState, so at most one chip is selected and a mode outside
            // 0..2 selects none. The value must be a Number or the cast throws.
            composer.V(-1031698953)
            // Each click action is built only while the slot holds empty, then stored with f0 so
            // later passes reuse it. The three chips differ only in the compared mode and the
            // action index (21, 22, 23).
            var demoClick = composer.K()
            val empty = S.k.a
            if (demoClick === empty) {
                demoClick = StateAction(modeState, 21)
                composer.f0(demoClick)
            }
            val onDemo = demoClick as () -> Any?
            composer.p(false)
            I_2.a(demoSelected, onDemo, SettingsLambdas.demoLabel, null, false, null, null, null, null, null, null, null, composer, 432, 0, 4088)

            // Mode 1: M3U
            val m3uSelected = (modeState.value as Number).toInt() == 1
            composer.V(-1031692041)
            var m3uClick = composer.K()
            if (m3uClick === empty) {
                m3uClick = StateAction(modeState, 22)
                composer.f0(m3uClick)
            }
            val onM3u = m3uClick as () -> Any?
            composer.p(false)
            I_2.a(m3uSelected, onM3u, SettingsLambdas.m3uLabel, null, false, null, null, null, null, null, null, null, composer, 432, 0, 4088)

            // Mode 2: Xtream
            val xtreamSelected = (modeState.value as Number).toInt() == 2
            composer.V(-1031685033)
            var xtreamClick = composer.K()
            if (xtreamClick === empty) {
                xtreamClick = StateAction(modeState, 23)
                composer.f0(xtreamClick)
            }
            val onXtream = xtreamClick as () -> Any?
            composer.p(false)
            I_2.a(xtreamSelected, onXtream, SettingsLambdas.xtreamLabel, null, false, null, null, null, null, null, null, null, composer, 432, 0, 4088)
            composer.p(true)

            // Mode is read once for the branch. Any value other than 1 or 2, including 0, shows
            // only a 4f spacer.
            val mode = (modeState.value as Number).toInt()
            when (mode) {
                1 -> {
                    composer.V(-594790017)
                    val fieldGap = 8f
                    z.c_2.b(composer, c_2.h(modifier, fieldGap))
                    // Only M3U mode shows the supported-extensions hint above its fields.
                    SettingsComposables.hint(IptvPlaylistUrlSupport.extensionsHint(), composer, 0)
                    z.c_2.b(composer, c_2.h(modifier, rowGap))
                    val scrollModifier = f.J(modifier, f.R(composer))
                    val fieldsPolicy = b0_2.b(z.g_2(fieldGap), alignment, composer, 6)
                    val fieldsKeyHash = composer.P
                    val fieldsLocals = composer.m()
                    val fieldsModifier = e0.a_2.d(composer, scrollModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.d_2.V(setMeasurePolicy, composer, fieldsPolicy)
                    S.d_2.V(setLocals, composer, fieldsLocals)
                    if (composer.O || composer.K() != fieldsKeyHash) {
                        androidx.media3.common.util.a_2.q(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash)
                    }
                    S.d_2.V(setModifier, composer, fieldsModifier)

                    val server = serverState.value as String
                    composer.V(-1031661223)
                    var serverSetter = composer.K()
                    if (serverSetter === empty) {
                        // Server and extra-URL fields get different setter indices in the two
                        // modes: 2 and 4 here, 5 and 1 in Xtream mode. StateTextSetter stores the
                        // String the same way for every index.
                        serverSetter = StateTextSetter(serverState, 2)
                        composer.f0(serverSetter)
                    }
                    val onServerChange = serverSetter as (Any?) -> Any?
                    composer.p(false)
                    SettingsComposables.textField("Server name", server, onServerChange, false, c_2.q(modifier, 160f), composer, 24966, 8)

                    val m3uUrl = m3uUrlState.value as String
                    composer.V(-1031651950)
                    var m3uUrlSetter = composer.K()
                    if (m3uUrlSetter === empty) {
                        m3uUrlSetter = StateTextSetter(m3uUrlState, 3)
                        composer.f0(m3uUrlSetter)
                    }
                    val onM3uUrlChange = m3uUrlSetter as (Any?) -> Any?
                    composer.p(false)
                    // Both M3U URL fields share the 260f and 480f sizes. The Xtream extra-URL
                    // field uses 220f and 400f instead.
                    val urlMinWidth = 260f
                    val urlBox = c_2.r(urlMinWidth, 0f, 2)
                    val urlWidth = 480f
                    SettingsComposables.textField("M3U playlist URL", m3uUrl, onM3uUrlChange, false, c_2.q(urlBox, urlWidth), composer, 28038, 0)

                    val extraUrls = extraUrlsState.value as String
                    composer.V(-1031639944)
                    var extraUrlsSetter = composer.K()
                    if (extraUrlsSetter === empty) {
                        extraUrlsSetter = StateTextSetter(extraUrlsState, 4)
                        composer.f0(extraUrlsSetter)
                    }
                    val onExtraUrlsChange = extraUrlsSetter as (Any?) -> Any?
                    composer.p(false)
                    SettingsComposables.textField("More M3U URLs (one per line)", extraUrls, onExtraUrlsChange, false, c_2.q(c_2.r(urlMinWidth, 0f, 2), urlWidth), composer, 28038, 0)
                    // These two calls end the branch, and mode 2 ends the same way. The fallback
                    // branch opens no column, so it needs only p(false).
                    composer.p(true)
                    composer.p(false)
                }
                2 -> {
                    composer.V(-593292996)
                    val fieldGap = 8f
                    z.c_2.b(composer, c_2.h(modifier, fieldGap))
                    val scrollModifier = f.J(modifier, f.R(composer))
                    val fieldsPolicy = b0_2.b(z.g_2(fieldGap), alignment, composer, 6)
                    val fieldsKeyHash = composer.P
                    val fieldsLocals = composer.m()
                    val fieldsModifier = e0.a_2.d(composer, scrollModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.d_2.V(setMeasurePolicy, composer, fieldsPolicy)
                    S.d_2.V(setLocals, composer, fieldsLocals)
                    if (composer.O || composer.K() != fieldsKeyHash) {
                        androidx.media3.common.util.a_2.q(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash)
                    }
                    S.d_2.V(setModifier, composer, fieldsModifier)

                    val server = serverState.value as String
                    composer.V(-1031617255)
                    var serverSetter = composer.K()
                    if (serverSetter === empty) {
                        serverSetter = StateTextSetter(serverState, 5)
                        composer.f0(serverSetter)
                    }
                    val onServerChange = serverSetter as (Any?) -> Any?
                    composer.p(false)
                    val narrowWidth = 140f
                    SettingsComposables.textField("Server name", server, onServerChange, false, c_2.q(modifier, narrowWidth), composer, 24966, 8)

                    val host = hostState.value as String
                    composer.V(-1031607821)
                    var hostSetter = composer.K()
                    if (hostSetter === empty) {
                        // Host and user use TextInputSetter with indices 28 and 29. Server,
                        // password and URL fields use StateTextSetter.
                        hostSetter = TextInputSetter(hostState, 28)
                        composer.f0(hostSetter)
                    }
                    val onHostChange = hostSetter as (Any?) -> Any?
                    composer.p(false)
                    val hostWidth = 220f
                    SettingsComposables.textField("Host (http://\u2026:port)", host, onHostChange, false, c_2.q(modifier, hostWidth), composer, 24966, 8)

                    val user = userState.value as String
                    composer.V(-1031599085)
                    var userSetter = composer.K()
                    if (userSetter === empty) {
                        userSetter = TextInputSetter(userState, 29)
                        composer.f0(userSetter)
                    }
                    val onUserChange = userSetter as (Any?) -> Any?
                    composer.p(false)
                    SettingsComposables.textField("User", user, onUserChange, false, c_2.q(modifier, narrowWidth), composer, 24966, 8)

                    val pass = passState.value as String
                    composer.V(-1031590349)
                    var passSetter = composer.K()
                    if (passSetter === empty) {
                        passSetter = StateTextSetter(passState, 0)
                        composer.f0(passSetter)
                    }
                    val onPassChange = passSetter as (Any?) -> Any?
                    composer.p(false)
                    SettingsComposables.textField("Pass", pass, onPassChange, false, c_2.q(modifier, narrowWidth), composer, 24966, 8)

                    val extraUrls = extraUrlsState.value as String
                    composer.V(-1031580648)
                    var extraUrlsSetter = composer.K()
                    if (extraUrlsSetter === empty) {
                        extraUrlsSetter = StateTextSetter(extraUrlsState, 1)
                        composer.f0(extraUrlsSetter)
                    }
                    val onExtraUrlsChange = extraUrlsSetter as (Any?) -> Any?
                    composer.p(false)
                    SettingsComposables.textField("Extra M3U URLs (one per line)", extraUrls, onExtraUrlsChange, false, c_2.q(c_2.r(hostWidth, 0f, 2), 400f), composer, 28038, 0)
                    composer.p(true)
                    composer.p(false)
                }
                else -> {
                    composer.V(1920581760)
                    z.c_2.b(composer, c_2.h(modifier, 4f))
                    composer.p(false)
                }
            }

            // An 8f spacer separates the mode fields from the buttons in every mode.
            z.c_2.b(composer, c_2.h(modifier, 8f))

            // Row holding the save and fetch buttons
            val buttonRowPolicy = b0_2.b(z.g_2(rowGap), alignment, composer, 6)
            val buttonRowKeyHash = composer.P
            val buttonRowLocals = composer.m()
            val buttonRowModifier = e0.a_2.d(composer, modifier)
            composer.Z()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.i0()
            }
            S.d_2.V(setMeasurePolicy, composer, buttonRowPolicy)
            S.d_2.V(setLocals, composer, buttonRowLocals)
            if (composer.O || composer.K() != buttonRowKeyHash) {
                androidx.media3.common.util.a_2.q(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
            }
            S.d_2.V(setModifier, composer, buttonRowModifier)

            composer.V(-1031564286)
            // The checks on viewModel and context are joined with `or`, not `||`, so both always
            // run. A new action is built when either returns true or the slot is empty.
            val saveInputsChanged = composer.h(viewModel) or composer.h(context)
            var saveAction = composer.K()
            if (saveInputsChanged || saveAction === empty) {
                // Save and fetch both use SaveCredentialsLambda with the same states. Only the
                // last argument differs: 0 for save, 1 for fetch.
                saveAction = SaveCredentialsLambda(viewModel, modeState, m3uUrlState, hostState, userState, passState, serverState, extraUrlsState, context, 0)
                composer.f0(saveAction)
            }
            val onSave = saveAction as () -> Any?
            composer.p(false)
            SettingsComposables.actionButton("Save IPTV", onSave, composer, 6)

            composer.V(-1031532206)
            val fetchInputsChanged = composer.h(viewModel) or composer.h(context)
            var fetchAction = composer.K()
            if (fetchInputsChanged || fetchAction === empty) {
                fetchAction = SaveCredentialsLambda(viewModel, modeState, m3uUrlState, hostState, userState, passState, serverState, extraUrlsState, context, 1)
                composer.f0(fetchAction)
            }
            val onFetch = fetchAction as () -> Any?
            composer.p(false)
            SettingsComposables.actionButton("Fetch playlist now", onFetch, composer, 6)
            composer.p(true)
            SettingsComposables.hint("Open Library (Live TV) after saving; use the \u22ee menu \u201cUpdate IPTV playlist\u201d to refresh without leaving the screen.", composer, 6)
        }
        return Unit
    }
}

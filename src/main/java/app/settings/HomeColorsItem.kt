package app.settings

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.IptvViewModel

/**
 * Places the home screen tile colors section with the given spacing. Its content is
 * SettingsTileCard, with the viewModel, context and tileState it needs.
 */
class HomeColorsItem(
    val spacing: Float,
    val viewModel: IptvViewModel,
    val context: Context,
    val tileState: State<AppSettingsSnapshot>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Nothing changed and the composer may skip: keep the previous content
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content = SettingsTileCard(viewModel, context, tileState)
            SettingsComposables.section("Home screen tile colors", spacing, content, composer, 390)
        }
        return Unit
    }
}

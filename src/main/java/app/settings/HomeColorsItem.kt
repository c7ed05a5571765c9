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
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Nothing changed and the composer may skip: keep the previous content
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val c = SettingsTileCard(viewModel, context, tileState)
            SettingsComposables.section("Home screen tile colors", spacing, c, composer, 390)
        }
        return Unit
    }
}

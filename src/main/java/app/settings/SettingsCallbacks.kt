package app.settings

import app.ui.image.ChannelActions
import app.iptv.jobs.IptvViewModel

/**
 * Index picks the patch. 1–3 take a hex String and send ChannelActions codes 7–9. 0 and 4–6 take a
 * Float through SettingsPatch. Any other index also takes a Float.
 */
class SettingsCallbacks(
    val viewModel: IptvViewModel,
    val index: Int,
) : (Any?) -> Any? {
    override fun invoke(newValue: Any?): Any? {
        when (index) {
            0 -> {
                // This is a cast, not a conversion. An Int or Double argument throws
                // ClassCastException.
                val value = newValue as Float
                viewModel.patch(SettingsPatch(value, 0))
            }
            1 -> {
                val hex = newValue as String
                viewModel.patch(ChannelActions(hex, 7))
            }
            2 -> {
                val hex = newValue as String
                viewModel.patch(ChannelActions(hex, 8))
            }
            3 -> {
                val hex = newValue as String
                viewModel.patch(ChannelActions(hex, 9))
            }
            4 -> {
                val value = newValue as Float
                viewModel.patch(SettingsPatch(value, 2))
            }
            5 -> {
                val value = newValue as Float
                viewModel.patch(SettingsPatch(value, 1))
            }
            6 -> {
                val value = newValue as Float
                viewModel.patch(SettingsPatch(value, 4))
            }
            else -> {
                // Every index outside 0–6 lands here and patches listBgOverlayPercent through
                // SettingsPatch index 3.
                val value = newValue as Float
                viewModel.patch(SettingsPatch(value, 3))
            }
        }
        return Unit
    }
}

package app.settings

import S.W_2
import android.content.Context
import app.iptv.jobs.IptvViewModel

/**
 * Items are added to the scope in the order of the calls below. SettingsSectionItems 0 and 1 come
 * right after the first item, and the Reset panel always comes last.
 */
class SettingsLazyContent(
    val paddingBottom: Float,
    val viewModel: IptvViewModel,
    val refreshingApp: W_2,
    val context: Context,
    val accentPresetIndex: W_2,
    val selectedTileGradientIndex: W_2,
    val homeTileCustomHexA: W_2,
    val homeTileCustomHexB: W_2,
    val selectedOptionBgGradientIndex: W_2,
    val selectedContentBgGradientIndex: W_2,
    val extraTileState: W_2,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as A.i_2
        A.i_2.P(scope, ColorOption.firstItemContent)
        // Each wrapper gets its own fixed integer key. Section indices 0–5 are split around the
        // title, home-tile and About items.
        A.i_2.P(scope, a0.a_2(-25066477, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 0), true))
        A.i_2.P(scope, a0.a_2(-2030557356, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 1), true))
        A.i_2.P(
            scope,
            a0.a_2(258919061, SettingsSectionTitleLambda(paddingBottom, viewModel, context, refreshingApp), true)
        )
        A.i_2.P(scope, a0.a_2(-1746571818, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 2), true))
        A.i_2.P(scope, a0.a_2(542904599, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 3), true))
        A.i_2.P(
            scope,
            a0.a_2(
                -1462586280,
                HomeTileSettingsItem(
                    paddingBottom,
                    accentPresetIndex,
                    selectedTileGradientIndex,
                    homeTileCustomHexA,
                    homeTileCustomHexB,
                    selectedOptionBgGradientIndex,
                    selectedContentBgGradientIndex,
                    extraTileState,
                    viewModel,
                    context,
                ),
                true
            )
        )
        A.i_2.P(scope, a0.a_2(826890137, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 4), true))
        A.i_2.P(scope, a0.a_2(-1178600742, SettingsSectionItems(paddingBottom, viewModel, refreshingApp, 5), true))
        A.i_2.P(scope, a0.a_2(1110875675, AboutItem(paddingBottom), true))
        // Index 1 selects the Reset branch of PanelContentLambda, which needs viewModel and
        // context in these two slots.
        A.i_2.P(scope, a0.a_2(-1134882859, PanelContentLambda(paddingBottom, viewModel, context, 1), true))
        return Unit
    }
}

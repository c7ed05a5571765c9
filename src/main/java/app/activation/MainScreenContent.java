package app.activation;

import app.iptv.ui.IptvDialogKeys;
import app.iptv.ui2.ChannelListScreenKt;
import app.iptv.ui2.ComposableLambdas;
import core.Unit;
import functions.ClickAction;
import functions.SuspendAction;
import graphics.ColorKt2;
import graphics.SolidFill;
import icons.IconCache;
import material.AppThemeTokens;
import material.AppThemeTokensKey;
import material.DropdownMenuHost;
import material.IconView;
import material.ProgressIndicator;
import material.TextFrame;
import paths.PathBuilder;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerEmpty2;
import runtime.MutableState;
import screens.ScreenLambdas;
import text.TextStyle;
import theme.ColorsKt;
import ui.ModifierCompanion;
import vector.VectorDefaults;
import vector.VectorIcon;
import vector.VectorIconBuilder;

/**
 * One class serves several composable slots: index picks the body, and searchQuery is the single
 * state each body reads or hands to a StateAction. The state must hold a String for cases 3, 5, 7
 * and 8 and a Boolean for cases 6, 9 and 10, or the casts fail.
 */
public final class MainScreenContent implements SuspendAction {
    public final int index;
    public final MutableState searchQuery;

    public MainScreenContent(MutableState mutableState, int i) {
        this.index = i;
        this.searchQuery = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        ComposerEmpty composerEmpty = ComposerEmpty2.EMPTY;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.searchQuery;
        // Every case uses the same gate. The body runs unless the low two bits of the second
        // argument equal 2 and the composer reports it is skipping; in that case skipToGroupEnd
        // keeps the group structure intact.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
                    // The replace group around rememberedValue keys the cached StateAction, so the
                    // same click callback survives recomposition instead of being rebuilt on every
                    // pass. composerEmpty marks a slot that has nothing remembered yet.
                    composer.startReplaceGroup(-2121049488);
                    Object next$iv = composer.rememberedValue();
                    if (next$iv == composerEmpty) {
                        // Each dropdown case passes its own code to StateAction (3, 6, 14, 15,
                        // 25); keep each code paired with its case.
                        next$iv = new StateAction(mutableState, 3);
                        composer.updateRememberedValue(next$iv);
                    }
                    composer.endReplaceGroup(false);
                    // Across the dropdown cases only the click action and the content lambda
                    // change; the trailing integer arguments are the same in all of them.
                    DropdownMenuHost.draw((ClickAction) next$iv, null, false, null, null, null, null, null, null, ActivationLambdas.okButton, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.isSkipping()) {
                    composer2.startReplaceGroup(616585064);
                    Object next$iv2 = composer2.rememberedValue();
                    if (next$iv2 == composerEmpty) {
                        next$iv2 = new StateAction(mutableState, 6);
                        composer2.updateRememberedValue(next$iv2);
                    }
                    composer2.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv2, null, false, null, null, null, null, null, null, IptvDialogKeys.urlHintKey, composer2, 805306374, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.isSkipping()) {
                    composer3.startReplaceGroup(-2022801095);
                    Object next$iv3 = composer3.rememberedValue();
                    if (next$iv3 == composerEmpty) {
                        next$iv3 = new StateAction(mutableState, 14);
                        composer3.updateRememberedValue(next$iv3);
                    }
                    composer3.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv3, null, false, null, null, null, null, null, null, ComposableLambdas.rtlToggleLambda, composer3, 805306374, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer4.isSkipping()) {
                    int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    String str = (String) mutableState.getValue();
                    // A null string draws nothing at all, unlike case 8, which falls back to an
                    // empty string.
                    if (str != null) {
                        String str2 = str;
                        TextFrame.draw(str2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer5.isSkipping()) {
                    composer5.startReplaceGroup(-2022745030);
                    Object next$iv4 = composer5.rememberedValue();
                    if (next$iv4 == composerEmpty) {
                        next$iv4 = new StateAction(mutableState, 15);
                        composer5.updateRememberedValue(next$iv4);
                    }
                    composer5.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv4, null, false, null, null, null, null, null, null, ComposableLambdas.searchLambda, composer5, 805306374, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer6.isSkipping()) {
                    int i2 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    String str3 = (String) mutableState.getValue();
                    if (str3 != null) {
                        String str4 = str3;
                        TextFrame.draw(str4, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.isSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Builds the search icon once and caches it.
                    VectorIcon materialIcon = IconCache.searchIcon;
                    // The static cache is read and written without a lock; concurrent first calls
                    // could each build an icon, and the last write wins.
                    if (materialIcon == null) {
                        VectorIconBuilder materialIcon2 = new VectorIconBuilder("Filled.Search", false);
                        int i3 = VectorDefaults.defaultFillType;
                        SolidFill solidFill = new SolidFill(ColorKt2.BLACK);
                        PathBuilder pathParser = new PathBuilder(3);
                        pathParser.moveTo(15.5f, 14.0f);
                        pathParser.horizontalLineToRelative(-0.79f);
                        pathParser.lineToRelative(-0.28f, -0.27f);
                        pathParser.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                        pathParser.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                        pathParser.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
                        pathParser.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
                        pathParser.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                        pathParser.lineToRelative(0.27f, 0.28f);
                        pathParser.verticalLineToRelative(0.79f);
                        pathParser.lineToRelative(5.0f, 4.99f);
                        pathParser.lineTo(20.49f, 19.0f);
                        pathParser.lineToRelative(-4.99f, -5.0f);
                        pathParser.close();
                        pathParser.moveTo(9.5f, 14.0f);
                        pathParser.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                        pathParser.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
                        pathParser.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
                        pathParser.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
                        pathParser.close();
                        VectorIconBuilder.addPath(materialIcon2, pathParser.nodes, solidFill);
                        materialIcon = materialIcon2.build();
                        IconCache.searchIcon = materialIcon;
                    }
                    int i4 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    // The tint follows the Boolean state: accent while true, neutral otherwise. A
                    // null state value throws when unboxed.
                    IconView.draw(materialIcon, "Search channels", null, ((Boolean) mutableState.getValue()).booleanValue() ? ColorsKt.accent : ColorKt2.NEUTRAL, composer7, 48, 4);
                }
                return unit;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer8.isSkipping()) {
                    int i5 = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                    String str5 = (String) mutableState.getValue();
                    TextStyle m = ((AppThemeTokens) composer8.consume(AppThemeTokensKey.LOCAL)).labelStyle;
                    // Unlike cases 3 and 5, a null value is not filtered here; it goes straight to
                    // TextFrame.draw with the primary colour and the theme's label style.
                    TextFrame.draw(str5, null, ColorsKt.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, m, composer8, 384, 3072, 57338);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer9.isSkipping()) {
                    String str6 = (String) mutableState.getValue();
                    // A missing value becomes an empty string, so a text element is still drawn.
                    if (str6 == null) {
                        str6 = "";
                    }
                    String str7 = str6;
                    TextStyle m2 = ((AppThemeTokens) composer9.consume(AppThemeTokensKey.LOCAL)).bodyStyle;
                    long j = ColorKt2.NEUTRAL;
                    TextFrame.draw(str7, androidx.compose.foundation.layout.a_2.i(modifierCompanion, 10, 6), j, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, m2, composer9, 432, 3120, 55288);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer10.isSkipping()) {
                    // The indicator is drawn only while the state is true; cases 9 and 10 draw
                    // exactly the same thing.
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        ProgressIndicator.draw(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20), ChannelListScreenKt.backgroundColor, 2, 0L, 0, composer10, 438, 24);
                    }
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer11.isSkipping()) {
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        ProgressIndicator.draw(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20), ChannelListScreenKt.backgroundColor, 2, 0L, 0, composer11, 438, 24);
                    }
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            // Any index not listed above lands here, not just 11, and draws the icon-content
            // dropdown.
            default:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer12.isSkipping()) {
                    composer12.startReplaceGroup(-1898858167);
                    Object next$iv5 = composer12.rememberedValue();
                    if (next$iv5 == composerEmpty) {
                        next$iv5 = new StateAction(mutableState, 25);
                        composer12.updateRememberedValue(next$iv5);
                    }
                    composer12.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv5, null, false, null, null, null, null, null, null, ScreenLambdas.iconContent, composer12, 805306374, 510);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
        }
    }
}

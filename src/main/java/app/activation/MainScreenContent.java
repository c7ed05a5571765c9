/*
 * Implements a SuspendAction that draws one of twelve small UI pieces, chosen by index and all fed
 * from the same captured MutableState. Menu branches remember a StateAction built around that
 * state on the first pass and hand it to DropdownMenuHost with a fixed content lambda. Text
 * branches draw the state's string with TextFrame. The icon branch builds and caches a search
 * vector and tints it from a Boolean, and the spinner branches show a ProgressIndicator while that
 * Boolean is true. Every branch first checks whether it may skip, then returns Unit.
 */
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
import vector.VectorIcon;
import vector.VectorIconBuilder;

public final class MainScreenContent implements SuspendAction {
    /**
     * Selects which of the twelve bodies invoke runs; 0 to 10 are explicit cases, and any other
     * value falls through to the default menu.
     */
    public final int index;
    /**
     * Shared by every branch but read as different types: a String in cases 3, 5, 7 and 8, a
     * Boolean in 6, 9 and 10, and otherwise only handed to StateAction in the menu cases. The
     * index and the state's content must therefore agree, or the casts fail.
     */
    public final MutableState searchQuery;

    public MainScreenContent(MutableState searchQuery, int index) {
        this.index = index;
        this.searchQuery = searchQuery;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Used only by cases 8, 9 and 10 as the base for their modifiers.
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        // Sentinel that rememberedValue returns when nothing has been stored yet; the menu cases
        // compare against it by identity.
        ComposerEmpty composerEmpty = ComposerEmpty2.EMPTY;
        Unit unit = Unit.INSTANCE;
        MutableState searchQuery = this.searchQuery;
        switch (this.index) {
            case 0:
                Composer okMenuComposer = (Composer) composerArg;
                // Every branch uses the same skip rule: draw unless the low two bits of changedArg
                // equal 2 and the composer is skipping. For example, changedArg 2 with a skipping
                // composer jumps to the group end, while 3 always draws.
                if ((((Number) changedArg).intValue() & 3) != 2 || !okMenuComposer.isSkipping()) {
                    // The replace group brackets the remembered lookup and is closed again by
                    // endReplaceGroup before the menu is drawn.
                    okMenuComposer.startReplaceGroup(-2121049488);
                    Object next$iv = okMenuComposer.rememberedValue();
                    // On the first pass a StateAction with selector 3 is created and stored, so
                    // later passes reuse that same object as the menu's click action instead of
                    // making a new one.
                    if (next$iv == composerEmpty) {
                        next$iv = new StateAction(searchQuery, 3);
                        okMenuComposer.updateRememberedValue(next$iv);
                    }
                    okMenuComposer.endReplaceGroup(false);
                    // The remembered action becomes the menu host's first argument and
                    // ActivationLambdas.okButton its content; the other menu branches differ only
                    // in group key, StateAction selector and content.
                    DropdownMenuHost.draw((ClickAction) next$iv, null, false, null, null, null, null, null, null, ActivationLambdas.okButton, okMenuComposer, 805306374, 510);
                } else {
                    okMenuComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer urlHintMenuComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !urlHintMenuComposer.isSkipping()) {
                    // Same remembered-action pattern as case 0, with its own group key, selector 6
                    // and IptvDialogKeys.urlHintKey as content.
                    urlHintMenuComposer.startReplaceGroup(616585064);
                    Object next$iv2 = urlHintMenuComposer.rememberedValue();
                    if (next$iv2 == composerEmpty) {
                        next$iv2 = new StateAction(searchQuery, 6);
                        urlHintMenuComposer.updateRememberedValue(next$iv2);
                    }
                    urlHintMenuComposer.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv2, null, false, null, null, null, null, null, null, IptvDialogKeys.urlHintKey, urlHintMenuComposer, 805306374, 510);
                } else {
                    urlHintMenuComposer.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer rtlMenuComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !rtlMenuComposer.isSkipping()) {
                    // Selector 14, with ComposableLambdas.rtlToggleLambda as content, under its
                    // own group key.
                    rtlMenuComposer.startReplaceGroup(-2022801095);
                    Object next$iv3 = rtlMenuComposer.rememberedValue();
                    if (next$iv3 == composerEmpty) {
                        next$iv3 = new StateAction(searchQuery, 14);
                        rtlMenuComposer.updateRememberedValue(next$iv3);
                    }
                    rtlMenuComposer.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv3, null, false, null, null, null, null, null, null, ComposableLambdas.rtlToggleLambda, rtlMenuComposer, 805306374, 510);
                } else {
                    rtlMenuComposer.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer textComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !textComposer.isSkipping()) {
                    // A null string draws nothing at all rather than an empty text.
                    String text = (String) searchQuery.getValue();
                    if (text != null) {
                        TextFrame.draw(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, textComposer, 0, 0, 131070);
                    }
                } else {
                    textComposer.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer searchMenuComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !searchMenuComposer.isSkipping()) {
                    // Selector 15, with ComposableLambdas.searchLambda as content.
                    searchMenuComposer.startReplaceGroup(-2022745030);
                    Object next$iv4 = searchMenuComposer.rememberedValue();
                    if (next$iv4 == composerEmpty) {
                        next$iv4 = new StateAction(searchQuery, 15);
                        searchMenuComposer.updateRememberedValue(next$iv4);
                    }
                    searchMenuComposer.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv4, null, false, null, null, null, null, null, null, ComposableLambdas.searchLambda, searchMenuComposer, 805306374, 510);
                } else {
                    searchMenuComposer.skipToGroupEnd();
                }
                return unit;
            case 5:
                Composer otherTextComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !otherTextComposer.isSkipping()) {
                    // Case 5 is identical to case 3: the state string is drawn with TextFrame
                    // defaults, or nothing is drawn when it is null.
                    String text = (String) searchQuery.getValue();
                    if (text != null) {
                        TextFrame.draw(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, otherTextComposer, 0, 0, 131070);
                    }
                } else {
                    otherTextComposer.skipToGroupEnd();
                }
                return unit;
            case 6:
                Composer searchIconComposer = (Composer) composerArg;
                // This branch tests the skip condition the other way round, so the skip path comes
                // first; the outcome is the same as in the other cases.
                if ((((Number) changedArg).intValue() & 3) == 2 && searchIconComposer.isSkipping()) {
                    searchIconComposer.skipToGroupEnd();
                } else {
                    // Builds the search icon once and caches it.
                    VectorIcon searchIcon = IconCache.searchIcon;
                    // When the static cache is still null the vector is built here; once it is
                    // stored, later draws reuse it and go straight to IconView.draw.
                    if (searchIcon == null) {
                        VectorIconBuilder iconBuilder = new VectorIconBuilder("Filled.Search", false);
                        SolidFill solidFill = new SolidFill(ColorKt2.BLACK);
                        // Two subpaths follow, each ended by close(), and their nodes are added to
                        // the builder with a solid black fill.
                        PathBuilder path = new PathBuilder(3);
                        path.moveTo(15.5f, 14.0f);
                        path.horizontalLineToRelative(-0.79f);
                        path.lineToRelative(-0.28f, -0.27f);
                        path.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                        path.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                        path.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
                        path.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
                        path.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                        path.lineToRelative(0.27f, 0.28f);
                        path.verticalLineToRelative(0.79f);
                        path.lineToRelative(5.0f, 4.99f);
                        path.lineTo(20.49f, 19.0f);
                        path.lineToRelative(-4.99f, -5.0f);
                        path.close();
                        path.moveTo(9.5f, 14.0f);
                        path.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                        path.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
                        path.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
                        path.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
                        path.close();
                        VectorIconBuilder.addPath(iconBuilder, path.nodes, solidFill);
                        searchIcon = iconBuilder.build();
                        IconCache.searchIcon = searchIcon;
                    }
                    // Here the state is a Boolean: true tints the icon with ColorsKt.accent and
                    // false with ColorKt2.NEUTRAL, and "Search channels" is passed as the icon's
                    // description text.
                    IconView.draw(searchIcon, "Search channels", null, ((Boolean) searchQuery.getValue()).booleanValue() ? ColorsKt.accent : ColorKt2.NEUTRAL, searchIconComposer, 48, 4);
                }
                return unit;
            case 7:
                Composer labelComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !labelComposer.isSkipping()) {
                    String label = (String) searchQuery.getValue();
                    // The label style is read from the theme tokens supplied through
                    // AppThemeTokensKey.LOCAL at this point of composition.
                    TextStyle labelStyle = ((AppThemeTokens) labelComposer.consume(AppThemeTokensKey.LOCAL)).labelStyle;
                    // Unlike cases 3, 5 and 8, the string is passed without a null check or
                    // fallback, drawn in ColorsKt.primaryText with the theme label style.
                    TextFrame.draw(label, null, ColorsKt.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, labelStyle, labelComposer, 384, 3072, 57338);
                } else {
                    labelComposer.skipToGroupEnd();
                }
                return unit;
            case 8:
                Composer bodyComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !bodyComposer.isSkipping()) {
                    String body = (String) searchQuery.getValue();
                    // A null body becomes an empty string, so TextFrame.draw still runs even when
                    // there is no content.
                    if (body == null) {
                        body = "";
                    }
                    // The body style comes from the same theme tokens as case 7; the text is drawn
                    // in ColorKt2.NEUTRAL on a modifier built from the companion with 10 and 6.
                    TextStyle bodyStyle = ((AppThemeTokens) bodyComposer.consume(AppThemeTokensKey.LOCAL)).bodyStyle;
                    long textColor = ColorKt2.NEUTRAL;
                    TextFrame.draw(body, androidx.compose.foundation.layout.a_2.i(modifierCompanion, 10, 6), textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, bodyStyle, bodyComposer, 432, 3120, 55288);
                } else {
                    bodyComposer.skipToGroupEnd();
                }
                return unit;
            case 9:
                Composer spinnerComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !spinnerComposer.isSkipping()) {
                    // The spinner shows only while the Boolean state is true; when it is false
                    // this branch emits nothing.
                    if (((Boolean) searchQuery.getValue()).booleanValue()) {
                        ProgressIndicator.draw(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20), ChannelListScreenKt.backgroundColor, 2, 0L, 0, spinnerComposer, 438, 24);
                    }
                } else {
                    spinnerComposer.skipToGroupEnd();
                }
                return unit;
            case 10:
                Composer otherSpinnerComposer = (Composer) composerArg;
                // Case 10 repeats case 9 exactly.
                if ((((Number) changedArg).intValue() & 3) != 2 || !otherSpinnerComposer.isSkipping()) {
                    if (((Boolean) searchQuery.getValue()).booleanValue()) {
                        ProgressIndicator.draw(androidx.compose.foundation.layout.c_2.m(modifierCompanion, 20), ChannelListScreenKt.backgroundColor, 2, 0L, 0, otherSpinnerComposer, 438, 24);
                    }
                } else {
                    otherSpinnerComposer.skipToGroupEnd();
                }
                return unit;
            default:
                // Every index above 10, and any negative one, lands here: selector 25, with
                // ScreenLambdas.iconContent as the menu content.
                Composer iconMenuComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !iconMenuComposer.isSkipping()) {
                    iconMenuComposer.startReplaceGroup(-1898858167);
                    Object next$iv5 = iconMenuComposer.rememberedValue();
                    if (next$iv5 == composerEmpty) {
                        next$iv5 = new StateAction(searchQuery, 25);
                        iconMenuComposer.updateRememberedValue(next$iv5);
                    }
                    iconMenuComposer.endReplaceGroup(false);
                    DropdownMenuHost.draw((ClickAction) next$iv5, null, false, null, null, null, null, null, null, ScreenLambdas.iconContent, iconMenuComposer, 805306374, 510);
                } else {
                    iconMenuComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}

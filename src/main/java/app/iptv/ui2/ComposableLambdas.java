/*
 * Holds shared composable lambdas as static fields, all created once in the static initializer
 * when the class is first used. Seventeen fields wrap a ComposableSingletons instance in a
 * ComposableLambdaImpl, and the other fourteen reuse the content of a ButtonLabels entry. Callers
 * such as MainScreenContent cast these fields to a Function type and hand them straight to Compose
 * as slot content, so every use shares the same lambda object.
 */
package app.iptv.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Abstract and made only of static members, so it cannot be instantiated directly and serves only
 * as a holder for the fields.
 */
public abstract class ComposableLambdas {
    public static final ComposableLambda backLabel;
    public static final ComposableLambda moreIcon;
    public static final ComposableLambda rtlToggleLabel;
    public static final ComposableLambda pipLabel;
    public static final ComposableLambda enableLockLabelAlt;
    public static final ComposableLambda disableLockLabelAlt;
    public static final ComposableLambda searchLabel;
    public static final ComposableLambda showTabsLabel;
    public static final ComposableLambda showTabsLabelAlt;
    public static final ComposableLambda saveLabel;
    public static final ComposableLambda cancelLabel;
    public static final ComposableLambda enableLockLabel;
    public static final ComposableLambda pinLabel;
    public static final ComposableLambda confirmLabel;
    public static final ComposableLambda cancelLabel2;
    public static final ComposableLambda disableLockLabel;
    public static final ComposableLambda pinLabelAlt;
    public static final ComposableLambda fullscreenButton;
    public static final ComposableLambda liveGroupsLabel;
    public static final ComposableLambda channelsLabel;
    public static final ComposableLambda movieCategoriesLabel;
    public static final ComposableLambda seriesCategoriesLabel;
    public static final ComposableLambda resetLabel;
    public static final ComposableLambda saveLabel2;
    public static final ComposableLambda resetOrderLabel;
    public static final ComposableLambda saveLabel3;
    public static final ComposableLambda resetLabel2;
    public static final ComposableLambda saveLabel4;
    public static final ComposableLambda resetLabel3;
    public static final ComposableLambda saveLabel5;
    public static final ComposableLambda closeLabel;

    static {
        // Each wrapper takes a fixed integer key as its first argument, with a different value for
        // every field, and false for the second flag; the third argument is the singleton whose
        // index selects the drawn content.
        backLabel = new ComposableLambdaImpl(1857788740, false, ComposableSingletons.backLabel);
        moreIcon = new ComposableLambdaImpl(288197578, false, ComposableSingletons.moreIcon);
        rtlToggleLabel = new ComposableLambdaImpl(-2053409977, false, ComposableSingletons.rtlToggleLabel);
        pipLabel = new ComposableLambdaImpl(911647920, false, ComposableSingletons.pipLabel);
        // enableLockLabelAlt and enableLockLabel wrap different singletons, indices 12 and 1, that
        // render the same text; the disable-lock pair and the two PIN fields are likewise separate
        // objects with identical output.
        enableLockLabelAlt = new ComposableLambdaImpl(1032591925, false, ComposableSingletons.enableLockLabelAlt);
        disableLockLabelAlt = new ComposableLambdaImpl(1353364108, false, ComposableSingletons.disableLockLabelAlt);
        searchLabel = new ComposableLambdaImpl(-1753115130, false, ComposableSingletons.searchLabel);
        showTabsLabel = new ComposableLambdaImpl(336914506, false, ComposableSingletons.showTabsLabel);
        showTabsLabelAlt = new ComposableLambdaImpl(756555068, false, ComposableSingletons.showTabsLabelAlt);
        // The ButtonLabels entries are composable lambdas of their own, used as they are.
        saveLabel = (ComposableLambda) (Object) ButtonLabels.SAVE_LABEL.getContent();
        cancelLabel = (ComposableLambda) (Object) ButtonLabels.CANCEL_LABEL.getContent();
        // Fields are filled in declaration order, switching between the two sources. No field
        // reads another, so the order does not change any value.
        enableLockLabel = new ComposableLambdaImpl(-1870274206, false, ComposableSingletons.enableLockLabel);
        pinLabel = new ComposableLambdaImpl(1059002419, false, ComposableSingletons.pinLabel);
        confirmLabel = (ComposableLambda) (Object) ButtonLabels.CONFIRM_LABEL.getContent();
        cancelLabel2 = (ComposableLambda) (Object) ButtonLabels.CANCEL_LABEL_2.getContent();
        disableLockLabel = new ComposableLambdaImpl(-978145717, false, ComposableSingletons.disableLockLabel);
        pinLabelAlt = new ComposableLambdaImpl(853112028, false, ComposableSingletons.pinLabelAlt);
        fullscreenButton = (ComposableLambda) (Object) ButtonLabels.FULLSCREEN_BUTTON.getContent();
        // These four wrap singleton indices 5, 7, 8 and 9, the only labels drawn with the theme's
        // labelLarge style.
        liveGroupsLabel = new ComposableLambdaImpl(2035798256, false, ComposableSingletons.liveGroupsLabel);
        channelsLabel = new ComposableLambdaImpl(-1266811623, false, ComposableSingletons.channelsLabel);
        movieCategoriesLabel = new ComposableLambdaImpl(-821274312, false, ComposableSingletons.movieCategoriesLabel);
        seriesCategoriesLabel = new ComposableLambdaImpl(-375737001, false, ComposableSingletons.seriesCategoriesLabel);
        resetLabel = (ComposableLambda) (Object) ButtonLabels.RESET_LABEL.getContent();
        saveLabel2 = (ComposableLambda) (Object) ButtonLabels.SAVE_LABEL_2.getContent();
        resetOrderLabel = (ComposableLambda) (Object) ButtonLabels.RESET_ORDER_LABEL.getContent();
        saveLabel3 = (ComposableLambda) (Object) ButtonLabels.SAVE_LABEL_3.getContent();
        resetLabel2 = (ComposableLambda) (Object) ButtonLabels.RESET_LABEL_2.getContent();
        saveLabel4 = (ComposableLambda) (Object) ButtonLabels.SAVE_LABEL_4.getContent();
        resetLabel3 = (ComposableLambda) (Object) ButtonLabels.RESET_LABEL_3.getContent();
        saveLabel5 = (ComposableLambda) (Object) ButtonLabels.SAVE_LABEL_5.getContent();
        closeLabel = (ComposableLambda) (Object) ButtonLabels.CLOSE_LABEL.getContent();
    }
}

package app.iptv.ui2;

import internal.ComposableLambda;

/**
 * Wrappers created once when the class is loaded. Each int key must stay distinct so the runtime
 * can tell these groups apart between compositions.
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
    /**
     * Names that differ only by a number suffix, such as cancelLabel2 or saveLabel2 to saveLabel5,
     * are separate instances with separate keys. They are not aliases of one another.
     */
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
        // Reading ComposableSingletons here triggers that class's own static initialization first,
        // so its fields are already set when they are wrapped.
        backLabel = new ComposableLambda(1857788740, ComposableSingletons.backLabel, false);
        moreIcon = new ComposableLambda(288197578, ComposableSingletons.moreIcon, false);
        rtlToggleLabel = new ComposableLambda(-2053409977, ComposableSingletons.rtlToggleLabel, false);
        pipLabel = new ComposableLambda(911647920, ComposableSingletons.pipLabel, false);
        // enableLockLabelAlt and enableLockLabel wrap different instances that draw the same text,
        // and each has its own key. The same holds for the disable and PIN pairs.
        enableLockLabelAlt = new ComposableLambda(1032591925, ComposableSingletons.enableLockLabelAlt, false);
        disableLockLabelAlt = new ComposableLambda(1353364108, ComposableSingletons.disableLockLabelAlt, false);
        searchLabel = new ComposableLambda(-1753115130, ComposableSingletons.searchLabel, false);
        showTabsLabel = new ComposableLambda(336914506, ComposableSingletons.showTabsLabel, false);
        showTabsLabelAlt = new ComposableLambda(756555068, ComposableSingletons.showTabsLabelAlt, false);
        // The ButtonLabels entries follow the same rule: one key per field, never shared.
        saveLabel = new ComposableLambda(1112923931, ButtonLabels.SAVE_LABEL, false);
        cancelLabel = new ComposableLambda(937801629, ButtonLabels.CANCEL_LABEL, false);
        enableLockLabel = new ComposableLambda(-1870274206, ComposableSingletons.enableLockLabel, false);
        pinLabel = new ComposableLambda(1059002419, ComposableSingletons.pinLabel, false);
        confirmLabel = new ComposableLambda(1132077508, ButtonLabels.CONFIRM_LABEL, false);
        cancelLabel2 = new ComposableLambda(343269830, ButtonLabels.CANCEL_LABEL_2, false);
        disableLockLabel = new ComposableLambda(-978145717, ComposableSingletons.disableLockLabel, false);
        pinLabelAlt = new ComposableLambda(853112028, ComposableSingletons.pinLabelAlt, false);
        fullscreenButton = new ComposableLambda(17804434, ButtonLabels.FULLSCREEN_BUTTON, false);
        liveGroupsLabel = new ComposableLambda(2035798256, ComposableSingletons.liveGroupsLabel, false);
        channelsLabel = new ComposableLambda(-1266811623, ComposableSingletons.channelsLabel, false);
        movieCategoriesLabel = new ComposableLambda(-821274312, ComposableSingletons.movieCategoriesLabel, false);
        seriesCategoriesLabel = new ComposableLambda(-375737001, ComposableSingletons.seriesCategoriesLabel, false);
        resetLabel = new ComposableLambda(-1264282742, ButtonLabels.RESET_LABEL, false);
        saveLabel2 = new ComposableLambda(-1853850701, ButtonLabels.SAVE_LABEL_2, false);
        resetOrderLabel = new ComposableLambda(464662693, ButtonLabels.RESET_ORDER_LABEL, false);
        saveLabel3 = new ComposableLambda(-1526355058, ButtonLabels.SAVE_LABEL_3, false);
        resetLabel2 = new ComposableLambda(-1686820442, ButtonLabels.RESET_LABEL_2, false);
        saveLabel4 = new ComposableLambda(617129103, ButtonLabels.SAVE_LABEL_4, false);
        resetLabel3 = new ComposableLambda(-781620987, ButtonLabels.RESET_LABEL_3, false);
        saveLabel5 = new ComposableLambda(-1434926994, ButtonLabels.SAVE_LABEL_5, false);
        closeLabel = new ComposableLambda(-1045507287, ButtonLabels.CLOSE_LABEL, false);
    }
}

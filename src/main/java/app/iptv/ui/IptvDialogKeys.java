/*
 * Builds, once when the class loads, the composable lambdas that the dialog screens use for
 * labels, the back icon and buttons. Each pairs a fixed integer key with a block from
 * DialogContentLambda or ServerDialogButtons. The fields are static finals assigned in the static
 * block, so every screen reads the same lambda objects rather than creating new ones in each
 * composition. Reading any field first runs the static block, which in turn initializes
 * DialogContentLambda and ServerDialogButtons.
 */
package app.iptv.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class IptvDialogKeys {
    /**
     * A field's name and the block it wraps are paired only in the static block below; for
     * example, confirmKey wraps DialogContentLambda id 8 and closeKey wraps id 9.
     */
    public static final ComposableLambdaImpl activateKey;
    public static final ComposableLambdaImpl backKey;
    public static final ComposableLambdaImpl deleteButtonKey;
    public static final ComposableLambdaImpl addButtonKey;
    public static final ComposableLambdaImpl saveButtonKey;
    public static final ComposableLambdaImpl activateButtonKey;
    public static final ComposableLambdaImpl savedServersItemKey;
    public static final ComposableLambdaImpl fallbackCancelButtonKey;
    public static final ComposableLambdaImpl deleteOutlinedButtonKey;
    public static final ComposableLambdaImpl cancelButtonKey;
    public static final ComposableLambdaImpl cancelKey;
    public static final ComposableLambdaImpl closeKey;
    public static final ComposableLambdaImpl confirmKey;
    public static final ComposableLambdaImpl demoKey;
    public static final ComposableLambdaImpl deleteKey;
    public static final ComposableLambdaImpl deleteServerKey;
    public static final ComposableLambdaImpl editServerKey;
    public static final ComposableLambdaImpl m3uPlaylistKey;
    public static final ComposableLambdaImpl m3uUrlKey;
    public static final ComposableLambdaImpl editButtonKey;
    public static final ComposableLambdaImpl playlistUrlsKey;
    public static final ComposableLambdaImpl saveKey;
    public static final ComposableLambdaImpl serverNameKey;
    public static final ComposableLambdaImpl urlPortKey;
    public static final ComposableLambdaImpl usernameKey;
    public static final ComposableLambdaImpl xtreamCodesKey;

    static {
        // The arguments are the lambda's key, the tracked flag (false for all of them) and the
        // block. Each of the 26 fields gets its own key value.
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(-1953082537, false, DialogContentLambda.INSTANCE);
        backKey = composableLambda;
        // Reading ServerDialogButtons.addButton here means that loading this class also
        // initializes ServerDialogButtons. Nine of the fields wrap its blocks.
        ComposableLambdaImpl composableLambda2 = new ComposableLambdaImpl(1012736356, false, ServerDialogButtons.addButton);
        addButtonKey = composableLambda2;
        // Blocks are not assigned in id order; this line takes id 10 while backKey above took id
        // 0. Each of the seventeen DialogContentLambda instances is wrapped exactly once across
        // the block.
        ComposableLambdaImpl composableLambda3 = new ComposableLambdaImpl(-829391757, false, DialogContentLambda.INSTANCE$10);
        m3uPlaylistKey = composableLambda3;
        ComposableLambdaImpl composableLambda4 = new ComposableLambdaImpl(-1917672278, false, DialogContentLambda.INSTANCE$11);
        xtreamCodesKey = composableLambda4;
        ComposableLambdaImpl composableLambda5 = new ComposableLambdaImpl(1788360491, false, DialogContentLambda.INSTANCE$12);
        demoKey = composableLambda5;
        ComposableLambdaImpl composableLambda6 = new ComposableLambdaImpl(713810742, false, DialogContentLambda.INSTANCE$13);
        serverNameKey = composableLambda6;
        ComposableLambdaImpl composableLambda7 = new ComposableLambdaImpl(-2038005743, false, DialogContentLambda.INSTANCE$14);
        m3uUrlKey = composableLambda7;
        ComposableLambdaImpl composableLambda8 = new ComposableLambdaImpl(975812616, false, DialogContentLambda.INSTANCE$15);
        urlPortKey = composableLambda8;
        ComposableLambdaImpl composableLambda9 = new ComposableLambdaImpl(1103284972, false, DialogContentLambda.INSTANCE$16);
        usernameKey = composableLambda9;
        ComposableLambdaImpl composableLambda10 = new ComposableLambdaImpl(-1670862109, false, DialogContentLambda.INSTANCE$1);
        deleteServerKey = composableLambda10;
        ComposableLambdaImpl composableLambda11 = new ComposableLambdaImpl(497849417, false, DialogContentLambda.INSTANCE$2);
        editServerKey = composableLambda11;
        ComposableLambdaImpl composableLambda12 = new ComposableLambdaImpl(-315769332, false, ServerDialogButtons.deleteButton);
        deleteButtonKey = composableLambda12;
        ComposableLambdaImpl composableLambda13 = new ComposableLambdaImpl(1944474003, false, ServerDialogButtons.cancelButton);
        cancelButtonKey = composableLambda13;
        ComposableLambdaImpl composableLambda14 = new ComposableLambdaImpl(1244407633, false, ServerDialogButtons.activateButton);
        activateButtonKey = composableLambda14;
        ComposableLambdaImpl composableLambda15 = new ComposableLambdaImpl(858734892, false, DialogContentLambda.INSTANCE$3);
        playlistUrlsKey = composableLambda15;
        ComposableLambdaImpl composableLambda16 = new ComposableLambdaImpl(-1108684821, false, ServerDialogButtons.editButton);
        editButtonKey = composableLambda16;
        ComposableLambdaImpl composableLambda17 = new ComposableLambdaImpl(1456108459, false, ServerDialogButtons.deleteOutlinedButton);
        deleteOutlinedButtonKey = composableLambda17;
        ComposableLambdaImpl composableLambda18 = new ComposableLambdaImpl(1973811682, false, ServerDialogButtons.saveButton);
        saveButtonKey = composableLambda18;
        ComposableLambdaImpl composableLambda19 = new ComposableLambdaImpl(1685646883, false, ServerDialogButtons.savedServersItem);
        savedServersItemKey = composableLambda19;
        ComposableLambdaImpl composableLambda20 = new ComposableLambdaImpl(2071509285, false, ServerDialogButtons.fallbackCancelButton);
        fallbackCancelButtonKey = composableLambda20;
        // The last six fields take DialogContentLambda ids 4 through 9 in order.
        ComposableLambdaImpl composableLambda21 = new ComposableLambdaImpl(-1785437910, false, DialogContentLambda.INSTANCE$4);
        activateKey = composableLambda21;
        ComposableLambdaImpl composableLambda22 = new ComposableLambdaImpl(-154057413, false, DialogContentLambda.INSTANCE$5);
        saveKey = composableLambda22;
        ComposableLambdaImpl composableLambda23 = new ComposableLambdaImpl(247716787, false, DialogContentLambda.INSTANCE$6);
        deleteKey = composableLambda23;
        ComposableLambdaImpl composableLambda24 = new ComposableLambdaImpl(2001262684, false, DialogContentLambda.INSTANCE$7);
        cancelKey = composableLambda24;
        ComposableLambdaImpl composableLambda25 = new ComposableLambdaImpl(1057449363, false, DialogContentLambda.INSTANCE$8);
        confirmKey = composableLambda25;
        ComposableLambdaImpl composableLambda26 = new ComposableLambdaImpl(220654420, false, DialogContentLambda.INSTANCE$9);
        closeKey = composableLambda26;
    }
}

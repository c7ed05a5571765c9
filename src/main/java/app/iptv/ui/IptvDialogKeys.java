package app.iptv.ui;

import internal.ComposableLambdaImpl;

/**
 * Shared composable wrappers, built once when the class is first loaded and never reassigned. Each
 * one pairs a fixed integer key with a draw lambda. The key tells the composer which lambda this
 * is, so changing it makes the composer treat the content as a new group. Two wrappers must never
 * share a key.
 */
public abstract class IptvDialogKeys {
    public static final ComposableLambdaImpl activateKey;
    public static final ComposableLambdaImpl backKey;
    public static final ComposableLambdaImpl cachedKeyA;
    public static final ComposableLambdaImpl cachedKeyB;
    public static final ComposableLambdaImpl cachedKeyD;
    public static final ComposableLambdaImpl cachedKeyG;
    public static final ComposableLambdaImpl cachedKeyH;
    public static final ComposableLambdaImpl cachedKeyI;
    public static final ComposableLambdaImpl cachedKeyK;
    public static final ComposableLambdaImpl cachedKeyN;
    public static final ComposableLambdaImpl cancelKey;
    public static final ComposableLambdaImpl closeKey;
    public static final ComposableLambdaImpl confirmKey;
    public static final ComposableLambdaImpl demoKey;
    public static final ComposableLambdaImpl deleteKey;
    public static final ComposableLambdaImpl deleteServerKey;
    public static final ComposableLambdaImpl editServerKey;
    public static final ComposableLambdaImpl m3uPlaylistKey;
    public static final ComposableLambdaImpl m3uUrlKey;
    public static final ComposableLambdaImpl passwordHintKey;
    public static final ComposableLambdaImpl playlistUrlsKey;
    public static final ComposableLambdaImpl saveKey;
    public static final ComposableLambdaImpl serverNameKey;
    public static final ComposableLambdaImpl urlPortKey;
    public static final ComposableLambdaImpl usernameKey;
    public static final ComposableLambdaImpl xtreamCodesKey;

    static {
        // What a wrapper shows comes from the lambda it holds, not from the field name. For
        // example, deleteServerKey shows "Password", saveKey shows "Server name" and closeKey
        // shows "Password". Check the matching DialogContentLambda case before reusing a field for
        // a label.
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(-1953082537, DialogContentLambda.INSTANCE, false);
        backKey = composableLambda;
        // Wrappers built around ServerDialogButtons instances are set up in the same way. Their
        // content is defined in that class.
        ComposableLambdaImpl composableLambda2 = new ComposableLambdaImpl(1012736356, ServerDialogButtons.INSTANCE$34, false);
        cachedKeyB = composableLambda2;
        ComposableLambdaImpl composableLambda3 = new ComposableLambdaImpl(-829391757, DialogContentLambda.INSTANCE$10, false);
        m3uPlaylistKey = composableLambda3;
        ComposableLambdaImpl composableLambda4 = new ComposableLambdaImpl(-1917672278, DialogContentLambda.INSTANCE$11, false);
        xtreamCodesKey = composableLambda4;
        ComposableLambdaImpl composableLambda5 = new ComposableLambdaImpl(1788360491, DialogContentLambda.INSTANCE$12, false);
        demoKey = composableLambda5;
        ComposableLambdaImpl composableLambda6 = new ComposableLambdaImpl(713810742, DialogContentLambda.INSTANCE$13, false);
        serverNameKey = composableLambda6;
        ComposableLambdaImpl composableLambda7 = new ComposableLambdaImpl(-2038005743, DialogContentLambda.INSTANCE$14, false);
        m3uUrlKey = composableLambda7;
        ComposableLambdaImpl composableLambda8 = new ComposableLambdaImpl(975812616, DialogContentLambda.INSTANCE$15, false);
        urlPortKey = composableLambda8;
        ComposableLambdaImpl composableLambda9 = new ComposableLambdaImpl(1103284972, DialogContentLambda.INSTANCE$16, false);
        usernameKey = composableLambda9;
        ComposableLambdaImpl composableLambda10 = new ComposableLambdaImpl(-1670862109, DialogContentLambda.INSTANCE$1, false);
        deleteServerKey = composableLambda10;
        ComposableLambdaImpl composableLambda11 = new ComposableLambdaImpl(497849417, DialogContentLambda.INSTANCE$2, false);
        editServerKey = composableLambda11;
        ComposableLambdaImpl composableLambda12 = new ComposableLambdaImpl(-315769332, ServerDialogButtons.INSTANCE$35, false);
        cachedKeyA = composableLambda12;
        ComposableLambdaImpl composableLambda13 = new ComposableLambdaImpl(1944474003, ServerDialogButtons.INSTANCE$36, false);
        cachedKeyN = composableLambda13;
        ComposableLambdaImpl composableLambda14 = new ComposableLambdaImpl(1244407633, ServerDialogButtons.INSTANCE$37, false);
        cachedKeyG = composableLambda14;
        ComposableLambdaImpl composableLambda15 = new ComposableLambdaImpl(858734892, DialogContentLambda.INSTANCE$3, false);
        playlistUrlsKey = composableLambda15;
        ComposableLambdaImpl composableLambda16 = new ComposableLambdaImpl(-1108684821, ServerDialogButtons.INSTANCE$38, false);
        passwordHintKey = composableLambda16;
        ComposableLambdaImpl composableLambda17 = new ComposableLambdaImpl(1456108459, ServerDialogButtons.INSTANCE$39, false);
        cachedKeyK = composableLambda17;
        ComposableLambdaImpl composableLambda18 = new ComposableLambdaImpl(1973811682, ServerDialogButtons.INSTANCE$40, false);
        cachedKeyD = composableLambda18;
        ComposableLambdaImpl composableLambda19 = new ComposableLambdaImpl(1685646883, ServerDialogButtons.INSTANCE$41, false);
        cachedKeyH = composableLambda19;
        ComposableLambdaImpl composableLambda20 = new ComposableLambdaImpl(2071509285, ServerDialogButtons.INSTANCE$42, false);
        cachedKeyI = composableLambda20;
        ComposableLambdaImpl composableLambda21 = new ComposableLambdaImpl(-1785437910, DialogContentLambda.INSTANCE$4, false);
        activateKey = composableLambda21;
        ComposableLambdaImpl composableLambda22 = new ComposableLambdaImpl(-154057413, DialogContentLambda.INSTANCE$5, false);
        saveKey = composableLambda22;
        ComposableLambdaImpl composableLambda23 = new ComposableLambdaImpl(247716787, DialogContentLambda.INSTANCE$6, false);
        deleteKey = composableLambda23;
        ComposableLambdaImpl composableLambda24 = new ComposableLambdaImpl(2001262684, DialogContentLambda.INSTANCE$7, false);
        cancelKey = composableLambda24;
        ComposableLambdaImpl composableLambda25 = new ComposableLambdaImpl(1057449363, DialogContentLambda.INSTANCE$8, false);
        confirmKey = composableLambda25;
        ComposableLambdaImpl composableLambda26 = new ComposableLambdaImpl(220654420, DialogContentLambda.INSTANCE$9, false);
        closeKey = composableLambda26;
    }
}

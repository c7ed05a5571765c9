/*
 * Draws one fixed piece of dialog content for each id. Id 0 shows the back icon and ids 1 to 16
 * each show one text label, so an instance holds no state beyond its id and can be shared. The
 * seventeen static instances are built once when the class loads, and IptvDialogKeys wraps them
 * into composable lambdas. Every branch first asks whether Compose may skip it: when the low two
 * bits of the changed mask equal 2 and the composer is skipping, it jumps to the group end instead
 * of emitting anything. The result is always Unit.INSTANCE.
 */
package app.iptv.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Has the (Composer, Integer changed) shape of Function2, so it can be the block of a
 * ComposableLambdaImpl.
 */
public final class DialogContentLambda implements Function2 {
    /**
     * One shared instance per id: INSTANCE is id 0 and INSTANCE$n is id n, so a given id never
     * needs a second object.
     */
    public static final DialogContentLambda INSTANCE = new DialogContentLambda(0);
    public static final DialogContentLambda INSTANCE$1 = new DialogContentLambda(1);
    public static final DialogContentLambda INSTANCE$2 = new DialogContentLambda(2);
    public static final DialogContentLambda INSTANCE$3 = new DialogContentLambda(3);
    /**
     * Separate instances can show the same text: ids 1 and 9 both render "Password", ids 5 and 13
     * "Server name", ids 7 and 15 the URL hint, and ids 8 and 16 "Username". Editing one branch
     * leaves its twin unchanged.
     */
    public static final DialogContentLambda INSTANCE$4 = new DialogContentLambda(4);
    public static final DialogContentLambda INSTANCE$5 = new DialogContentLambda(5);
    public static final DialogContentLambda INSTANCE$6 = new DialogContentLambda(6);
    public static final DialogContentLambda INSTANCE$7 = new DialogContentLambda(7);
    public static final DialogContentLambda INSTANCE$8 = new DialogContentLambda(8);
    public static final DialogContentLambda INSTANCE$9 = new DialogContentLambda(9);
    public static final DialogContentLambda INSTANCE$10 = new DialogContentLambda(10);
    public static final DialogContentLambda INSTANCE$11 = new DialogContentLambda(11);
    public static final DialogContentLambda INSTANCE$12 = new DialogContentLambda(12);
    public static final DialogContentLambda INSTANCE$13 = new DialogContentLambda(13);
    public static final DialogContentLambda INSTANCE$14 = new DialogContentLambda(14);
    public static final DialogContentLambda INSTANCE$15 = new DialogContentLambda(15);
    public static final DialogContentLambda INSTANCE$16 = new DialogContentLambda(16);
    /**
     * Picks the branch in invoke. Only 0 to 15 have their own case; every other value reaches the
     * default branch.
     */
    public final int classId;

    /**
     * The constructor is public and accepts any int, but an id outside 0 to 15 behaves exactly
     * like 16.
     */
    public DialogContentLambda(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // The seventeen branches differ only in what they draw; each repeats the same skip check
        // on its own composer variable.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                // changedObj must be a Number. For example, a mask of 6 gives 6 & 3 = 2, so a
                // skipping composer leaves the icon as it was. A mask of 1 gives 1, so the icon is
                // drawn again.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Moves the composer past the rest of this group, so the output from the
                    // previous composition stays in place.
                    composer.skipToGroupEnd();
                } else {
                    // BackIcon passes "Back" as the icon's description.
                    ServerLabelsKt.BackIcon(composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Only the label string varies between the Text calls in ids 1 to 16; every
                    // other argument, including the trailing integers, is identical.
                    TextKt.Text("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    TextKt.Text("Extra M3U URLs", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    TextKt.Text("Delete server?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    TextKt.Text("Edit server", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    TextKt.Text("Server name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // This is display text only; nothing in this class splits the input into
                    // lines.
                    TextKt.Text("Playlist URLs (one per line)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // The same hint string appears again in id 15.
                    TextKt.Text("URL (http://host:port)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    TextKt.Text("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Repeats the label of id 1 under a separate id.
                    TextKt.Text("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    TextKt.Text("M3U playlist", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    TextKt.Text("Xtream Codes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    TextKt.Text("Demo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    // Repeats the label of id 5 under a separate id.
                    TextKt.Text("Server name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    TextKt.Text("M3U URL", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    TextKt.Text("URL (http://host:port)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            // Covers id 16 and any id outside 0 to 15, all drawing the same "Username" text as id
            // 8.
            default:
                Composer composer17 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    TextKt.Text("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Restart lambda that calls ServerEditorScreen again with the captured server entry, the dismiss
 * callback, and the save and delete callbacks, each of which takes one argument.
 */
package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

public final class ServerSaveLambda implements Function2 {
    public final int $changed;
    public final IptvServerEntry $server;
    public final Function0 $onDismiss;
    public final Function1 $onSave;
    public final Function1 $onDelete;

    public ServerSaveLambda(IptvServerEntry server, Function0 onDismiss, Function1 onSave, Function1 onDelete, int changed) {
        this.$server = server;
        this.$onDismiss = onDismiss;
        this.$onSave = onSave;
        this.$onDelete = onDelete;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Uses the captured flags with bit 1 set, so 2 becomes 3, and ignores the incoming changed
        // value after checking that it is an Integer.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ServerScreensKt.ServerEditorScreen(this.$server, this.$onDismiss, this.$onSave, this.$onDelete, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}

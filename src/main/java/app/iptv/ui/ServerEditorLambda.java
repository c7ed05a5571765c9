package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

/**
 * Restart lambda for ServerStatsCard. It keeps the exact arguments of the first call and replays
 * them when the composer recomposes that scope. The constructor takes the two booleans second and
 * third, before the three callbacks, which differs from the field order.
 */
public final class ServerEditorLambda implements Function2 {
    public final int $changed;
    public final IptvServerEntry $server;
    public final Function0 $showDelete;
    public final Function0 $showEdit;
    public final Function0 $onConfirm;
    public final boolean $onDismiss;
    public final boolean $onDelete;

    public ServerEditorLambda(IptvServerEntry iptvServerEntry, boolean onDismiss, boolean onDelete, Function0 showDelete, Function0 showEdit, Function0 onConfirm, int i) {
        this.$server = iptvServerEntry;
        this.$showDelete = showDelete;
        this.$showEdit = showEdit;
        this.$onConfirm = onConfirm;
        this.$onDismiss = onDismiss;
        this.$onDelete = onDelete;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // The flags passed in are unboxed and then ignored. Only the saved $changed is used.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        IptvServerEntry iptvServerEntry = this.$server;
        boolean onDismiss = this.$onDismiss;
        boolean onDelete = this.$onDelete;
        Function0 clickAction = this.$showDelete;
        Function0 clickAction2 = this.$showEdit;
        Function0 clickAction3 = this.$onConfirm;
        // Bit 0 is set on the saved flags before they are passed on. For example, a saved 6
        // becomes 7.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ServerScreensKt.ServerStatsCard(iptvServerEntry, onDismiss, onDelete, clickAction, clickAction2, clickAction3, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}

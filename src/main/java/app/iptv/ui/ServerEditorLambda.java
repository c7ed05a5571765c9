/*
 * Restart lambda that calls ServerStatsCard again with the arguments captured when the card was
 * first composed: the server entry, its active and loading flags, and the activate, edit and
 * delete callbacks. This lets the composer reproduce the same call when only that card has to be
 * recomposed.
 */
package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

public final class ServerEditorLambda implements Function2 {
    public final int $changed;
    public final IptvServerEntry $server;
    public final Function0 $onActivate;
    public final Function0 $onEdit;
    public final Function0 $onDelete;
    public final boolean $isActive;
    public final boolean $isLoading;

    public ServerEditorLambda(IptvServerEntry server, boolean isActive, boolean isLoading, Function0 onActivate, Function0 onEdit, Function0 onDelete, int changed) {
        this.$server = server;
        this.$onActivate = onActivate;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$isActive = isActive;
        this.$isLoading = isLoading;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        IptvServerEntry server = this.$server;
        boolean isActive = this.$isActive;
        boolean isLoading = this.$isLoading;
        Function0 onActivate = this.$onActivate;
        Function0 onEdit = this.$onEdit;
        Function0 onDelete = this.$onDelete;
        // Bit 1 is forced on before updateChangedFlags, so a captured 0 becomes 1.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ServerScreensKt.ServerStatsCard(server, isActive, isLoading, onActivate, onEdit, onDelete, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}

package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

/**
 * Restart lambda for ServerEditorScreen. It replays the captured server and the three callbacks
 * with the saved flags plus bit 0, for example 2 becomes 3. The incoming flags are ignored.
 */
public final class ServerSaveLambda implements Function2 {
    public final int $changed;
    public final IptvServerEntry $server;
    public final Function0 $onSave;
    public final Function1 $onSuccess;
    public final Function1 $onFailure;

    public ServerSaveLambda(IptvServerEntry iptvServerEntry, Function0 onSave, Function1 onSuccess, Function1 onFailure, int i) {
        this.$server = iptvServerEntry;
        this.$onSave = onSave;
        this.$onSuccess = onSuccess;
        this.$onFailure = onFailure;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ServerScreensKt.ServerEditorScreen(this.$server, this.$onSave, this.$onSuccess, this.$onFailure, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}

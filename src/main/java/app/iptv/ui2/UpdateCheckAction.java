package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.activity.ComponentActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import update.UpdateCheckCoroutine;

import com.selsarel.player01.data.update.AndroidUpdateManifest;

/**
 * One class for two actions, chosen by constructor. Kind 0 restores the stored selection and may
 * call showIfPlaying. Kind 1 launches an update check. Field roles differ per kind, so the casts
 * in invoke rely on the constructor used.
 */
public final class UpdateCheckAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final MutableState loadingState;
    public final Object context;
    public final Object target;
    public final MutableState indexState;
    public final MutableState messageState;

    public UpdateCheckAction(MutableState loadingState, MutableState indexState, MutableState messageState,
            CoroutineScope owner, AndroidUpdateManifest target, ComponentActivity context) {
        this.kind = 1;
        this.owner = owner;
        this.loadingState = loadingState;
        this.context = context;
        this.target = target;
        this.indexState = indexState;
        this.messageState = messageState;
    }

    public UpdateCheckAction(IptvLibraryViewModel iptvLibraryViewModel, PlayerViewModel playerViewModel,
            MutableState mutableState, MutableIntState counterState, MutableState mutableState2,
            MutableState mutableState3) {
        this.kind = 0;
        this.owner = iptvLibraryViewModel;
        this.context = playerViewModel;
        this.loadingState = mutableState;
        this.target = counterState;
        this.indexState = mutableState2;
        this.messageState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.loadingState.setValue(Boolean.TRUE);
                IptvLibraryViewModel owner = (IptvLibraryViewModel) this.owner;
                Integer value = (Integer) owner.selectedChannelState.getValue();
                MutableIntState target = (MutableIntState) this.target;
                if (value != null) {
                    int i = value.intValue();
                    // Only stored indices 0 to 5 are copied into target. For example, 6 or -1
                    // leave the current index alone.
                    if (i >= 0 && i < 6) {
                        ChannelListScreenKt.setIndex(target, i);
                    }
                }
                Integer value2 = (Integer) owner.seriesEpisodesState.getValue();
                // With no stored episode value, target's current index is used, so indexState is
                // never set to null here.
                if (value2 == null) {
                    value2 = Integer.valueOf(target.getIntValue());
                }
                this.indexState.setValue(value2);
                ChannelListScreenKt.setVisible(this.messageState, false);
                PlayerViewModel context = (PlayerViewModel) this.context;
                if (context.isLoading()) {
                    context.showIfPlaying();
                }
                return Unit.INSTANCE;
            default:
                // loadingState is set before the job is launched, so it is already true when the
                // job starts.
                this.loadingState.setValue(Boolean.TRUE);
                UpdateCheckCoroutine job = new UpdateCheckCoroutine(
                        (ComponentActivity) this.context, (AndroidUpdateManifest) this.target,
                        this.loadingState, this.indexState, this.messageState, null);
                BuildersKt.launch((CoroutineScope) this.owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return Unit.INSTANCE;
        }
    }
}

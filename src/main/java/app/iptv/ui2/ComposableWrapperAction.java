/*
 * Chooses one of three ChannelListScreenKt composables by mode and casts the shared content field
 * to the type that target takes. Mode 0 calls liveScoresSection and mode 1 calls ReorderLists,
 * both with an IptvLibraryViewModel; every other mode calls LiveMatchBanner with a LiveMatchUi.
 * The enabled flag, the Composer and the updated flags are passed the same way in each branch.
 */
package app.iptv.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.iptv.IptvLibraryViewModel;
import com.selsarel.player01.LiveMatchUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperAction implements Function2 {
    public final int mode;
    /**
     * Typed as Object because its class depends on mode; a mismatch, such as a LiveMatchUi stored
     * with mode 0, throws ClassCastException only when invoke runs, not at construction.
     */
    public final Object content;
    public final boolean enabled;
    public final int flags;

    /**
     * mode is the last parameter here but the first field assigned, so callers pass it after
     * flags.
     */
    public ComposableWrapperAction(Object content, boolean enabled, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // flagsArg is only cast to Integer and is otherwise unused. Each branch passes this.flags,
        // with bit 0 set, through updateChangedFlags.
        switch (mode) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.liveScoresSection((IptvLibraryViewModel) content, enabled, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.ReorderLists((IptvLibraryViewModel) content, enabled, composer, changed);
                return Unit.INSTANCE;
            }
            // Reached for every mode other than 0 and 1, including negatives and values such as 2
            // or 7.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Object content = this.content;
                boolean enabled = this.enabled;
                ChannelListScreenKt.LiveMatchBanner((LiveMatchUi) content, enabled, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

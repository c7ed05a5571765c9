/*
 * Zero-argument callback whose kind picks one of four small state updates. Kinds 0, 2 and 3 end by
 * passing false to setVisible for flagState. Before that, kind 0 passes true to setExpanded for
 * valueState, kind 2 clears valueState to null, and kind 3 stores TRUE in valueState.
 */
package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class StateResetAction implements Function0 {
    public final int kind;
    public final MutableState valueState;
    public final MutableState flagState;

    public StateResetAction(MutableState valueState, MutableState flagState, int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState valueState = this.valueState;
                ChannelListScreenKt.setExpanded(valueState, true);
                ChannelListScreenKt.setVisible(this.flagState, false);
                return Unit.INSTANCE;
            case 1:
                // valueState must hold an Iterable or the cast fails. toList makes a new list, so
                // later changes to the source do not reach flagState.
                this.flagState.setValue(CollectionsKt.toList((Iterable) this.valueState.getValue()));
                return Unit.INSTANCE;
            case 2:
                this.valueState.setValue(null);
                ChannelListScreenKt.setVisible(this.flagState, false);
                return Unit.INSTANCE;
            case 3:
                {
                    // Sets TRUE first, then passes false to setVisible for the flag state.
                    this.valueState.setValue(Boolean.TRUE);
                    ChannelListScreenKt.setVisible(this.flagState, false);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any kind other than 0 to 3, such as 4 or -1, does exactly what kind 3 does.
                    this.valueState.setValue(Boolean.TRUE);
                    ChannelListScreenKt.setVisible(this.flagState, false);
                    return Unit.INSTANCE;
                }
        }
    }
}

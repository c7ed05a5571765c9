/*
 * Sends a fixed UiCallbacks code to IptvViewModel.refreshServers when invoked, with the code
 * chosen by an integer kind fixed at construction. Each invoke builds a fresh UiCallbacks, so
 * repeated invokes send the same code again.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.UiCallbacks;
import kotlin.Unit;

public final class SettingChangeLambda implements Function0<Unit> {
    /**
     * Unchecked at construction: any kind outside 0 to 5, including negatives, reaches the default
     * code.
     */
    public final int kind;
    /**
     * Shared with the caller; this class only calls refreshServers on it.
     */
    public final IptvViewModel viewModel;

    public SettingChangeLambda(IptvViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Maps kind to the UiCallbacks code: 0→15, 1→16, 2→17, 3→20, 4→19, 5→21, any other
        // value→22. Note that 3 and 4 are not in code order.
        switch (this.kind) {
            case 0:
                this.viewModel.refreshServers(new UiCallbacks(15));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.refreshServers(new UiCallbacks(16));
                return Unit.INSTANCE;
            case 2:
                this.viewModel.refreshServers(new UiCallbacks(17));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.refreshServers(new UiCallbacks(20));
                return Unit.INSTANCE;
            case 4:
                this.viewModel.refreshServers(new UiCallbacks(19));
                return Unit.INSTANCE;
            case 5:
                this.viewModel.refreshServers(new UiCallbacks(21));
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshServers(new UiCallbacks(22));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument callback that runs the wrapped action exactly once and returns Unit. Every branch
 * of the switch does the same thing, so the kind given at construction has no effect on behaviour.
 */
package app.iptv.ui2;

import functions.Function0;
import lang.Unit;

public final class LabeledBoxUpdater implements Function0 {
    public final int kind;
    public final Function0 action;

    public LabeledBoxUpdater(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}

package app.iptv.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.settings.SettingsScreens;
import kotlin.Unit;

/**
 * Two restart lambdas in one class. Id 0 replays SectionBox and needs content to be a composable
 * lambda. Any other id replays caption and needs content to be a String. A
 * mismatched pair throws ClassCastException on recomposition.
 */
public final class ActionLambda implements Function2 {
    public final int $r8$classId;
    public final int changed;
    public final Object content;

    public ActionLambda(int changed, int classId, Object content) {
        this.$r8$classId = classId;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int iUpdateChangedFlags;
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The saved flags get bit 0 set, so 4 becomes 5, before updateChangedFlags. The
                // incoming value is ignored.
                int i = this.changed | 1;
                iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i);
                ServerScreensKt.SectionBox((Function2) this.content, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int i2 = this.changed | 1;
                iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2);
                SettingsScreens.caption((String) this.content, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}

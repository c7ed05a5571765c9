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
    public final int classId;
    public final int changed;
    public final Object content;

    public ActionLambda(int changed, int classId, Object content) {
        this.classId = classId;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int updatedFlags;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The saved flags get bit 0 set, so 4 becomes 5, before updateChangedFlags. The
                // incoming value is ignored.
                int sectionFlags = this.changed | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(sectionFlags);
                ServerScreensKt.SectionBox((Function2) this.content, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer captionComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int captionFlags = this.changed | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(captionFlags);
                SettingsScreens.caption((String) this.content, captionComposer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}

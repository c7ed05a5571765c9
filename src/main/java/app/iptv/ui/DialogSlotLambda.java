/*
 * Restart lambdas that call one of three composables again with the arguments captured at
 * construction. Id 0 calls AddServerScreen, id 1 calls PlayerLabel and any other id calls
 * sourceSection. The two constructors fill the same fields, with $lead and $extra holding
 * different types depending on the id, and invoke casts them back to match the branch.
 */
package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui2.ChannelListScreenKt;
import app.settings.SettingsScreens;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;

public final class DialogSlotLambda implements Function2 {
    public final int $changed;
    public final boolean $enabled;
    /**
     * Holds the IptvViewModel for id 0 and the default branch, and the Modifier for id 1. $extra
     * follows the same split: a Function0, a Shape or a Modifier.
     */
    public final Object $lead;
    public final int classId;
    public final Object $extra;

    /**
     * Always selects case 1, PlayerLabel. $lead holds a Modifier and $extra holds a Shape.
     */
    public DialogSlotLambda(Modifier modifier, Shape shape, boolean enabled, int changed) {
        this.classId = 1;
        this.$lead = modifier;
        this.$extra = shape;
        this.$enabled = enabled;
        this.$changed = changed;
    }

    /**
     * Id 0 replays AddServerScreen and needs extra to be a Function0. Any other id except 1
     * replays sourceSection and needs extra to be a Modifier. Passing 1 here would cast the
     * view model to Modifier and throw.
     */
    public DialogSlotLambda(IptvViewModel iptvViewModel, boolean enabled, Object extra, int changed, int classId) {
        this.classId = classId;
        this.$lead = iptvViewModel;
        this.$enabled = enabled;
        this.$extra = extra;
        this.$changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Bit 1 is set on the captured flags before updateChangedFlags, so a captured 4
                // becomes 5. The incoming changedObj is only checked to be an Integer, and its
                // value is dropped.
                int addServerFlags = this.$changed | 1;
                ServerScreensKt.AddServerScreen((IptvViewModel) this.$lead, this.$enabled, (Function0) this.$extra, composer, RecomposeScopeImplKt.updateChangedFlags(addServerFlags));
                return Unit.INSTANCE;
            case 1:
                Composer playerLabelComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int playerLabelFlags = this.$changed | 1;
                ChannelListScreenKt.PlayerLabel((Modifier) this.$lead, (Shape) this.$extra, this.$enabled, playerLabelComposer, RecomposeScopeImplKt.updateChangedFlags(playerLabelFlags));
                return Unit.INSTANCE;
            // Catches every id except 0 and 1, so ids 2 and 7 both reach sourceSection and need
            // $extra to be a Modifier.
            default:
                Composer sourceSectionComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int sourceSectionFlags = this.$changed | 1;
                SettingsScreens.sourceSection((IptvViewModel) this.$lead, this.$enabled, (Modifier) this.$extra, sourceSectionComposer, RecomposeScopeImplKt.updateChangedFlags(sourceSectionFlags));
                return Unit.INSTANCE;
        }
    }
}

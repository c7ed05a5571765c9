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

/**
 * Three restart lambdas share this class. The two Object fields hold different types per case, and
 * every cast in invoke depends on classId matching what the constructor stored.
 */
public final class DialogSlotLambda implements Function2 {
    public final int $changed;
    public final boolean $enabled;
    public final Object $modifier;
    public final int $r8$classId;
    public final Object $usbSource;

    /**
     * Always selects case 1, PlayerLabel. $modifier holds a Modifier and $usbSource holds a Shape.
     */
    public DialogSlotLambda(Modifier modifier, Shape shape, boolean enabled, int changed) {
        this.$r8$classId = 1;
        this.$modifier = modifier;
        this.$usbSource = shape;
        this.$enabled = enabled;
        this.$changed = changed;
    }

    /**
     * Id 0 replays AddServerScreen and needs usbSource to be a Function0. Any other id except 1
     * replays sourceSection and needs usbSource to be a Modifier. Passing 1 here would cast the
     * view model to Modifier and throw.
     */
    public DialogSlotLambda(IptvViewModel iptvViewModel, boolean enabled, Object usbSource, int changed, int classId) {
        this.$r8$classId = classId;
        this.$modifier = iptvViewModel;
        this.$enabled = enabled;
        this.$usbSource = usbSource;
        this.$changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // In every case the saved flags get bit 0 set before being passed on. The flags
                // handed to invoke are discarded.
                int i = this.$changed | 1;
                ServerScreensKt.AddServerScreen((IptvViewModel) this.$modifier, this.$enabled, (Function0) this.$usbSource, composer, RecomposeScopeImplKt.updateChangedFlags(i));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int i2 = this.$changed | 1;
                ChannelListScreenKt.PlayerLabel((Modifier) this.$modifier, (Shape) this.$usbSource, this.$enabled, composer2, RecomposeScopeImplKt.updateChangedFlags(i2));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int i3 = this.$changed | 1;
                SettingsScreens.sourceSection((IptvViewModel) this.$modifier, this.$enabled, (Modifier) this.$usbSource, composer3, RecomposeScopeImplKt.updateChangedFlags(i3));
                return Unit.INSTANCE;
        }
    }
}

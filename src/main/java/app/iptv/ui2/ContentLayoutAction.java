/*
 * Captures the arguments of one ChannelListScreenKt.LibraryScreen call: two Function0 callbacks,
 * the player and library view models, a settings snapshot, the expanded and tvMode booleans, the
 * screen callbacks and two paddings. Each invoke passes them unchanged, in that order, with the
 * Composer from the first argument and the adjusted flags.
 */
package app.iptv.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import app.iptv.jobs.AppSettingsSnapshot;
import callbacks.ScreenCallbacks;
import kotlin.Unit;

public final class ContentLayoutAction implements Function2 {
    public final Function0 onBack;
    public final Function0 onRequestPictureInPicture;
    public final PlayerViewModel playback;
    public final IptvLibraryViewModel libraryViewModel;
    public final AppSettingsSnapshot appSettings;
    public final boolean expanded;
    public final boolean tvMode;
    public final ScreenCallbacks keyEvents;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int flags;

    /**
     * Stores its arguments as given without checks, so a null is only noticed, if at all, when
     * invoke hands it to LibraryScreen.
     */
    public ContentLayoutAction(Function0 onBack, Function0 onRequestPictureInPicture, PlayerViewModel playback, IptvLibraryViewModel libraryViewModel, AppSettingsSnapshot appSettings, boolean expanded, boolean tvMode, ScreenCallbacks keyEvents, float horizontalPadding, float verticalPadding, int flags) {
        this.onBack = onBack;
        this.onRequestPictureInPicture = onRequestPictureInPicture;
        this.playback = playback;
        this.libraryViewModel = libraryViewModel;
        this.appSettings = appSettings;
        this.expanded = expanded;
        this.tvMode = tvMode;
        this.keyEvents = keyEvents;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        // Kept as the base changed-flags word; invoke never writes it, so every call starts from
        // the same value.
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The second argument must be an Integer, or the cast throws, but its value is never used.
        // Only this.flags with bit 0 set, passed through updateChangedFlags, reaches LibraryScreen.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // Fields are read into locals and passed in constructor order; adding a LibraryScreen
        // parameter means changing the fields, the constructor and this call together.
        Function0 onBack = this.onBack;
        Function0 onRequestPictureInPicture = this.onRequestPictureInPicture;
        boolean expanded = this.expanded;
        boolean tvMode = this.tvMode;
        float horizontalPadding = this.horizontalPadding;
        float verticalPadding = this.verticalPadding;
        ChannelListScreenKt.LibraryScreen(onBack, onRequestPictureInPicture, this.playback, this.libraryViewModel, this.appSettings, expanded, tvMode, this.keyEvents, horizontalPadding, verticalPadding, composer, changed);
        // Function2 must return an object, so Unit.INSTANCE is returned after the call.
        return Unit.INSTANCE;
    }
}

/*
 * Holds three ComposableLambda constants, each wrapping one of IconLambda's shared instances so
 * callers can pass subtitles, subtitles-off and close content into composables. All three are
 * created once in the static initializer.
 */
package app.player.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PlayerIcons {
    public static final ComposableLambda subtitlesToggle;
    public static final ComposableLambda subtitlesOffToggle;
    public static final ComposableLambda closeToggle;
    static {
        IconLambda subtitlesIcon = IconLambda.subtitlesIcon;
        // Each wrapper delegates to the matching IconLambda kind: 0, 1 and 2 in turn.
        subtitlesToggle = new ComposableLambdaImpl(190878632, false, subtitlesIcon);
        
        IconLambda subtitlesOffAction = IconLambda.subtitlesOffAction;
        subtitlesOffToggle = new ComposableLambdaImpl(791073696, false, subtitlesOffAction);
        
        IconLambda closeAction = IconLambda.closeAction;
        closeToggle = new ComposableLambdaImpl(729640510, false, closeAction);
    }
}

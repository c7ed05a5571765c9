package app.player.ui;

/**
 * The three wrappers are created once, when the class loads. Each wraps one shared IconLambda, so
 * every caller gets the same objects.
 */
public abstract class PlayerIcons {
    public static final a0.a_2 subtitlesToggle;
    public static final a0.a_2 subtitlesOffToggle;
    public static final a0.a_2 closeToggle;
    static {
        IconLambda subtitlesIcon = IconLambda.subtitlesIcon;
        subtitlesToggle = new a0.a_2(190878632, subtitlesIcon, false);
        
        IconLambda subtitlesOffAction = IconLambda.subtitlesOffAction;
        subtitlesOffToggle = new a0.a_2(791073696, subtitlesOffAction, false);
        
        IconLambda closeAction = IconLambda.closeAction;
        closeToggle = new a0.a_2(729640510, closeAction, false);
    }
}

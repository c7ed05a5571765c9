package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The Subtitles icon of the player's overlay, built on first use and kept here. */
public final class SubtitlesIcons {
    public static ImageVector cachedIcon;
}

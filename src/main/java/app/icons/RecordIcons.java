package app.icons;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The Record icon of the player's overlay, built on first use and kept here. */
public final class RecordIcons {
    public static ImageVector cachedIcon;
}

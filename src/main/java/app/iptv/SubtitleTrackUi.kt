/*
 * One subtitle track's display name and its position among the player's track groups.
 */
package app.iptv

internal data class SubtitleTrackUi(
    val label: String,
    val groupIndex: Int,
    val trackIndex: Int,
)

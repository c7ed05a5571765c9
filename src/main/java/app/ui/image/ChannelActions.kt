/*
 * One function object serves as many small callbacks: the kind and text fixed at construction
 * decide what invoke does with its single argument. Kinds 0, 3, 4 and 5 write accessibility
 * semantics on a SemanticsPropertyReceiver and return Unit. Kinds 1 and 2 test a ChannelItem
 * against text through IptvChannelRegistry. Kinds 6 through 10, and every other kind, return an
 * AppSettingsSnapshot copy with one field set to text. Arguments are cast unchecked, so a null or
 * wrongly typed argument throws.
 */
package app.ui.image

import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.library.ChannelItem
import app.iptv.jobs.AppSettingsSnapshot
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Any kind above 10, or any negative kind, falls to the last branch and replaces bgPreset; kind 11
 * and kind -1 both do this.
 */
class ChannelActions(val text: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 sets the text before the Image role. Kinds 3 and 4 set the Button role before
            // the text.
            0 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = text
                receiver.role = Role.Image
                return Unit
            }
            1 -> {
                val item: ChannelItem = p1 as ChannelItem
                // Returns whatever the registry gives for text used as the query; kind 2 does the
                // same with text used as the group.
                return IptvChannelRegistry.matchesQuery(text, item)
            }
            2 -> {
                val item: ChannelItem = p1 as ChannelItem
                return IptvChannelRegistry.matchesGroup(text, item)
            }
            3 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = text
                return Unit
            }
            4 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                // The text is spliced into a fixed sentence, so text 1234 gives "Activation code
                // 1234. Opens setup page…".
                receiver.contentDescription = "Activation code $text. Opens setup page to upload M3U or Xtream code."
                return Unit
            }
            5 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                // Kind 5 sets no role, only the description; text Settings gives "Open Settings".
                receiver.contentDescription = "Open $text"
                return Unit
            }
            6 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(accentPreset = text)
            }
            7 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(homeTileEmphasizeBgHex = text)
            }
            8 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(homeTileNormalBgHex = text)
            }
            9 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(homeTileSecondaryBgHex = text)
            }
            10 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(bgTheme = text)
            }
            else -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.copy(bgPreset = text)
            }
        }
    }
}

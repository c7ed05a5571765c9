package app.iptv.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

@Composable
fun BoxScope.GlassPanelContent(
    settings: IptvLibraryViewModel,
    item: PlayerViewModel,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    enabled: Boolean,
    visible: Boolean,
    onDismiss: () -> Unit,
    statusState: MutableState<Int?>,
    titleState: MutableState<String>,
    subtitleState: State<String?>,
    valueState: State<Boolean>
) {
    // A null status, or any value outside 0 to 5, renders no panel.
    when (statusState.value) {
        // This is the only panel that receives both titleState and subtitleState. valueState is
        // passed as a plain value, so these panels do not write it back.
        0 -> ChannelListContent(
            settings, item, titleState.value, subtitleState.value,
            onSave, onCancel, onDelete, enabled, visible, valueState.value
        )
        1 -> MoviesScreen(
            settings, item, onSave, onCancel, onDismiss, onDelete,
            valueState.value, enabled, visible
        )
        2 -> showSeriesSection(
            settings, item, onSave, onCancel, onDismiss, onDelete,
            valueState.value, enabled, visible
        )
        // This panel gets only the title, with no subtitle and only the onSave callback.
        3 -> showSportsSection(settings, item, titleState.value, onSave, enabled)
        4 -> ReorderLists(settings, enabled)
        5 -> liveScoresSection(settings, enabled)
    }
}

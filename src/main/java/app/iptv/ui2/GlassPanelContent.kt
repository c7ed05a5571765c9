package app.iptv.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
    subtitleState: MutableState<String>,
    valueState: MutableState<Boolean>
) {
    // A null status, or any value outside 0 to 5, renders no panel.
    when (statusState.value) {
        // This is the only panel that receives both titleState and subtitleState. valueState is
        // passed as a plain value, so these panels do not write it back.
        0 -> DualFieldPanel(
            settings, item, titleState.value, subtitleState.value,
            onSave, onCancel, onDelete, enabled, visible, valueState.value
        )
        1 -> PrimaryOptionsPanel(
            settings, item, onSave, onCancel, onDismiss, onDelete,
            valueState.value, enabled, visible
        )
        2 -> SecondaryOptionsPanel(
            settings, item, onSave, onCancel, onDismiss, onDelete,
            valueState.value, enabled, visible
        )
        // This panel gets only the title, with no subtitle and only the onSave callback.
        3 -> SingleFieldPanel(settings, item, titleState.value, onSave, enabled)
        4 -> LibraryPanel(settings, enabled)
        5 -> LibraryOptionsPanel(settings, enabled)
    }
}

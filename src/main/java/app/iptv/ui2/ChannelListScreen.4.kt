package app.iptv.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import theme.Colors
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

@Composable
fun GroupChip(
        name: String,
        onDismiss: () -> Unit,
        iptvLibraryViewModel: IptvLibraryViewModel,
        playerViewModel: PlayerViewModel,
        onPress: () -> Unit,
        selected: Boolean
) {
    // Both states are keyed on name, so a new name starts again from an empty list in the loading
    // state.
    var groupItems by remember(name) { mutableStateOf(emptyList<Any>()) }
    var loading by remember(name) { mutableStateOf(true) }
    // The effect restarts when name changes. loading is cleared only after loadGroupItems returns.
    LaunchedEffect(name) {
        groupItems = iptvLibraryViewModel.loadGroupItems(name)
        loading = false
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.background(Colors.background).padding(12.dp)) {
            Text(text = name, color = Color.White)
            if (loading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = ProgressColor)
            } else {
                LazyColumn {
                    items(groupItems) { item ->
                        Chip(
                                label = item.toString(),
                                onClick = {
                                    playerViewModel.play(item)
                                    onPress()
                                    onDismiss()
                                },
                                selected = selected
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a series' episode panel: a header row with a back button and a title, then one of three
 * bodies. The body is a spinner while loading, a message for an empty list, or a lazy column of
 * episodes. When kind is 0 the panel is drawn directly. Any other kind wraps the panel in a
 * rounded dark surface by calling itself again with kind 0. ListScreenAction builds the list body
 * from the shared episode state and callbacks.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel

class SeriesDetailContent(
    private val episodesState: MutableState<List<String>>,
    private val onRetry: () -> Unit,
    private val viewModel: IptvLibraryViewModel,
    private val playerViewModel: PlayerViewModel,
    private val onSeriesClick: () -> Unit,
    private val isExpanded: Boolean,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // Any non-zero kind takes the else branch. That branch recurses exactly once, because the
        // inner call passes 0.
        if (kind == 0) {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The back button calls onSeriesClick, and its label comes from
                    // backButtonContent.
                    TextButton(onClick = onSeriesClick, content = backButtonContent)
                    Text(
                        text = "Episodes",
                        modifier = Modifier.weight(1f),
                        color = Color.LightGray,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }

                // Both states are read during composition, so a change to either one recomposes
                // this panel and chooses the branch below again.
                val episodes = episodesState.value
                val isLoading = loadingState.value

                // Loading comes first: while loadingState is true, the spinner shows even if
                // episodes are already present. Only when loading is false does an empty list show
                // the message.
                when {
                    isLoading -> Box(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = accentColor)
                    }
                    episodes.isEmpty() -> Box(
                        modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "No episodes returned for this series.",
                            color = Color.Gray,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    else -> {
                        // The lambda is remembered on the states and callbacks it uses.
                        // loadingState and kind are not keys, since ListScreenAction does not take
                        // them. The episodes are passed as their state holder, not as the current
                        // list, so a new list on its own does not rebuild the lambda.
                        val listContent = remember(
                            episodesState,
                            onRetry,
                            viewModel,
                            playerViewModel,
                            onSeriesClick,
                            isExpanded
                        ) {
                            ListScreenAction(
                                onRetry,
                                onSeriesClick,
                                episodesState,
                                viewModel,
                                playerViewModel,
                                isExpanded
                            )
                        }
                        // weight(1f) gives the list whatever height is left under the header row
                        // inside the Column.
                        LazyColumn(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            content = listContent,
                        )
                    }
                }
            }
        } else {
            // Sheet surface hosting the kind-0 content
            Surface(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.82f),
                shape = RoundedCornerShape(14.dp),
                color = Color(0xFF1A1A1A),
            ) {
                // The inner panel's fillMaxSize fills the surface. The surface's
                // fillMaxHeight(0.82f) makes it 82% of the available height, for example 656dp of
                // 800dp.
                SeriesDetailContent(
                    episodesState,
                    onRetry,
                    viewModel,
                    playerViewModel,
                    onSeriesClick,
                    isExpanded,
                    loadingState,
                    0
                )()
            }
        }
    }
}

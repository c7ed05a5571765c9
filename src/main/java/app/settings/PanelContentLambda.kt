package app.settings

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.iptv.jobs.IptvViewModel

/** A settings section: a column of the title, a spacer and [content]. */
@Composable
fun settingsSection(title: String, paddingBottom: Dp, content: @Composable ColumnScope.() -> Unit) {
    // The vertical padding grows with paddingBottom. For example, paddingBottom 8 gives 12,
    // alongside the fixed horizontal 12.
    Column(Modifier.padding(12.dp, paddingBottom + 4.dp)) {
        Text(title, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        content()
    }
}

/** The "Reset" section: its button resets the UI settings through ResetUiLambda mode 0. */
@Composable
fun ResetPanel(paddingBottom: Dp, viewModel: IptvViewModel, context: Context) {
    settingsSection("Reset", paddingBottom) {
        Button(onClick = ResetUiLambda(viewModel, context, 0)) { Text("Reset UI defaults") }
    }
}

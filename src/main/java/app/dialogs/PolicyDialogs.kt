/*
 * Decides whether to offer an app update and shows a Material3 dialog for it. A keyed effect
 * fetches the manifest off the main thread, compares it with the installed and the dismissed
 * version codes, and writes a qualifying manifest into remembered prompt state. The dialog is
 * drawn only while that state is non-null, and each button, like a dismissal outside it, clears
 * the state. "Later" also patches the settings through the view model. That changes
 * lastDismissedUpdateVersionCode, a key of the effect, so the check runs again with the new bar.
 */
package app.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.DismissedVersionPatch
import app.iptv.jobs.IptvViewModel
import com.selsarel.player01.data.update.AndroidUpdateManifest
import com.selsarel.player01.data.update.AppUpdateManifestFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The update prompt: the manifest at `updateManifestUrl` is fetched whenever that address or the
 * dismissed version changes, and a build newer than the installed one and than the last dismissed
 * one, that runs on this device, is offered. "Later" stores its version as dismissed.
 */
@Composable
fun PolicyDialogs(settings: AppSettingsSnapshot, viewModel: IptvViewModel) {
    val context = LocalContext.current
    // Stays null, and nothing is drawn, until a check finds a build to offer.
    val prompt = remember { mutableStateOf<AndroidUpdateManifest?>(null) }
    // Restarting on these keys cancels a fetch still in flight for the old address.
    LaunchedEffect(settings.updateManifestUrl, settings.lastDismissedUpdateVersionCode) {
        val url = settings.updateManifestUrl.trim()
        // With no address configured there is no fetch, and the prompt keeps whatever it held.
        if (url.isEmpty()) return@LaunchedEffect
        // A failed fetch becomes null through getOrNull and ends the check silently.
        val manifest = withContext(Dispatchers.IO) { AppUpdateManifestFetcher.fetch(url) }.getOrNull()
            ?: return@LaunchedEffect
        val installed = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        // For example, installed 41 and dismissed 42: a manifest with 42 is not offered, but one
        // with 43 is, provided its minSdk is met and its APK address is not blank.
        if (manifest.versionCode > installed && manifest.versionCode > settings.lastDismissedUpdateVersionCode &&
            Build.VERSION.SDK_INT >= manifest.minSdk && manifest.apkUrl.isNotBlank()
        ) {
            prompt.value = manifest
        }
    }
    // With no prompt, the function returns before drawing a dialog.
    val manifest = prompt.value ?: return
    AlertDialog(
        onDismissRequest = { prompt.value = null },
        title = { Text("Update available") },
        text = {
            Column(Modifier.heightIn(max = 360.dp)) {
                Text("Version ${manifest.versionName} (build ${manifest.versionCode}) is ready to install.")
                if (manifest.releaseNotes.isNotBlank()) {
                    Text(
                        manifest.releaseNotes.replace("\\n", "\n"),
                        Modifier.verticalScroll(rememberScrollState()).padding(top = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                prompt.value = null
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(manifest.apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }) { Text("Install") }
        },
        dismissButton = {
            TextButton(onClick = {
                prompt.value = null
                viewModel.patch(DismissedVersionPatch(manifest.versionCode))
            }) { Text("Later") }
        },
    )
}

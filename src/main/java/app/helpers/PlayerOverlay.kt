/*
 * Draws the player's control bar as a translucent column: a row of icon buttons over optional
 * recording and error lines, all read from the PlayerViewModel on each recomposition. The subtitle
 * menu's open flag is the only state held here, and every tap goes through the action objects
 * built with the view model. A LaunchedEffect watches the current recording job so that the
 * recording line stays in step with it.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.iptv.PlayerViewModel
import app.iptv.ui2.SelectionResetAction
import app.player.ui.HideControllerAction
import app.player.ui.OverlayIconLambda
import app.player.ui.PlayerActionLambda
import app.player.ui.PlayerIcons

/**
 * The player's control overlay: Subtitles (the track list and "Subtitles off"), Aspect (the resize
 * mode), Record and Close, with the running recording's file and the player's last error below.
 */
object PlayerOverlay {
    /** The Close icon, built once by IconLambda. */
    @JvmField
    var closeIcon: ImageVector? = null

    @JvmStatic
    @Composable
    fun render(vm: PlayerViewModel) {
        // Remembered so the menu stays open across recompositions; it starts closed.
        val subtitlesMenu = remember { mutableStateOf(false) }
        // A recording whose stream ends is over too: the Record button stops showing it.
        val recording = vm.jobHolder.job
        // Keyed on the job, so a new job restarts the effect. The identity check stops an ended
        // job from clearing a newer one: if job A ends after job B replaced it, the holder holds B
        // and started stays true. With no job, join is skipped and started is cleared at once.
        LaunchedEffect(recording) { recording?.join(); if (vm.jobHolder.job === recording) vm.started.value = false }
        // Black at 45% opacity keeps the icons and white text readable over video.
        Column(Modifier.background(Color.Black.copy(alpha = 0.45f)).padding(4.dp), horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Box {
                    // The icons are (Composer, Int) lambdas, so the current composer is passed in
                    // by hand.
                    IconButton(onClick = { subtitlesMenu.value = true }) { PlayerIcons.subtitlesToggle.invoke(currentComposer, 0) }
                    // The menu's visibility follows the remembered flag, and dismissing it resets
                    // the flag.
                    DropdownMenu(subtitlesMenu.value, onDismissRequest = { subtitlesMenu.value = false }) {
                        // The off entry always comes first, so the menu is never empty, even when
                        // no tracks are listed.
                        DropdownMenuItem(
                            text = { PlayerIcons.subtitlesOffToggle.invoke(currentComposer, 0) },
                            onClick = { SelectionResetAction(1, subtitlesMenu, vm).invoke() },
                        )
                        // Each index is the track's position in vm.subtitleTracks. Because that
                        // list is Compose state, the entries are rebuilt when the player reports
                        // new tracks.
                        vm.subtitleTracks.value.forEachIndexed { index, track ->
                            DropdownMenuItem(
                                text = { Text(track.label) },
                                onClick = { HideControllerAction(index, subtitlesMenu, vm).invoke() },
                            )
                        }
                    }
                }
                IconButton(onClick = { PlayerActionLambda(vm, 2).invoke() }) { OverlayIconLambda(vm, 0).invoke(currentComposer, 0) }
                IconButton(onClick = { PlayerActionLambda(vm, 3).invoke() }) { OverlayIconLambda(vm, 1).invoke(currentComposer, 0) }
                IconButton(onClick = { PlayerActionLambda(vm, 0).invoke() }) { PlayerIcons.closeToggle.invoke(currentComposer, 0) }
            }
            val caption = MaterialTheme.typography.labelSmall
            // Shown only while vm.started is true, which the effect above clears when the job
            // ends.
            if (vm.started.value) Text("Recording: ${vm.recordingPath.value}", color = Color.White, style = caption)
            // Shown only when there is an error; a pale red marks it apart from the white
            // recording line.
            vm.errorText.value?.let { Text(it, color = Color(0xFFFFCDD2), style = caption) }
        }
    }
}

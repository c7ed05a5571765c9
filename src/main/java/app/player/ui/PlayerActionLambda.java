/*
 * Runs player button actions against a shared PlayerViewModel, selected by kind: 2 cycles the
 * resize mode in playbackIndex, 3 toggles recording of the current stream, and any other kind
 * calls resetPlayback. The recording branch keeps its running Job in the view model's JobHolder,
 * so a later invocation can find and cancel it.
 */
package app.player.ui;

import android.content.Context;
import android.os.Environment;

import app.download.DownloadTask;
import app.iptv.PlayerViewModel;
import app.player.JobHolder;

import androidx.compose.runtime.MutableState;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import okhttp3.OkHttpClient;

public final class PlayerActionLambda implements Function0 {
    /**
     * Fixed at construction; 0, 1 and unlisted values all end in resetPlayback.
     */
    public final int kind;
    public final PlayerViewModel playerState;
    public PlayerActionLambda(PlayerViewModel state, int kind) {
        this.kind = kind;
        playerState = state;
    }

    @Override
    public final Object invoke() {
        switch(kind){
            case 0: playerState.resetPlayback();
            break;
            case 1: playerState.resetPlayback();
            break;

            // cycle to the next resize mode
            case 2: {
                // The order is 0, 4, 3, 1, 2 and back to 0, which with OverlayIconLambda's labels
                // reads Fit, Zoom, Fill, Fixed width, Fixed height; any unknown mode resets to 0.
                int current = playerState.playbackIndex.getValue();
                int newMode;
                switch(current){
                    case 0: newMode = 4;
                    break;
                    case 1: newMode = 2;
                    break;
                    case 2: newMode = 0;
                    break;
                    case 3: newMode = 1;
                    break;
                    case 4: newMode = 3;
                    break;
                    default: newMode = 0;
                }
                playerState.playbackIndex.setValue(newMode);
                break;
            }
            
            // stop a running recording, or start recording an http stream to a file
            case 3: {
                // The currentUrl field wins; the value in streamUrlState is used only when
                // currentUrl is null.
                String url = playerState.currentUrl;
                if (url == null) {
                    url = (String) playerState.streamUrlState.getValue();
                }
                JobHolder recorder = playerState.jobHolder;
                Job job = recorder.job;
                MutableState started = playerState.started;
                // An active job means a recording is on. That job is cancelled, dropped from
                // the holder, and started is set false, while recordingPath keeps its previous
                // value.
                if (job != null && job.isActive()) {
                    Job runningJob = recorder.job;
                    if (runningJob != null) {
                        runningJob.cancel(null);
                    }
                    recorder.job = null;
                    started.setValue(Boolean.FALSE);
                } else if (StringsKt.startsWith(url, "http", true)) {
                    Job runningJob = recorder.job;
                    File file;
                    // If the holder's job reads as active here, no task is launched: file stays
                    // null, so started becomes false and recordingPath is cleared.
                    if (runningJob != null && runningJob.isActive()) {
                        file = null;
                    } else {
                        String directory = Environment.DIRECTORY_MOVIES;
                        Context context = recorder.application;
                        File externalFilesDir = context.getExternalFilesDir(directory);
                        // Falls back to internal app storage when the external Movies directory is
                        // unavailable; the file name is 01player_ plus the current epoch
                        // milliseconds with a .ts extension.
                        File dir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
                        file = new File(dir, "01player_" + System.currentTimeMillis() + ".ts");
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                        // A zero read timeout disables OkHttp's read timeout, so a long live
                        // stream is not cut off, while connecting may take up to 60 seconds.
                        clientBuilder.readTimeout(0L, TimeUnit.MILLISECONDS);
                        OkHttpClient client = clientBuilder.build();
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        DownloadTask task = new DownloadTask(url, client, file);
                        // The DownloadTask runs on the IO dispatcher in the holder's scope, and
                        // the returned Job is stored so the cancel branch above can stop it.
                        recorder.job = BuildersKt.launch(recorder.scope, dispatcher, CoroutineStart.DEFAULT, task);
                    }
                    started.setValue(file != null);
                    String filePath = file != null ? file.getAbsolutePath() : null;
                    playerState.recordingPath.setValue(filePath);
                }
                break;
            }

            default: playerState.resetPlayback();
        }
        return Unit.INSTANCE;
    }

}

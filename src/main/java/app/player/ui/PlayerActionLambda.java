package app.player.ui;

import S.d0_2;

import V4.D_2;
import V4.L;
import V4.n0_2;
import V4.u0_2;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import app.download.DownloadTask;
import app.iptv.PlayerViewModel;
import app.player.JobHolder;

import f5.v_2;
import f5.w_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 1, and any value above 3, reset playback. Kind 2 cycles the resize mode and kind 3
 * toggles recording.
 */
public final class PlayerActionLambda implements Function0 {
    public final int index;
    public final PlayerViewModel playerState;
    public PlayerActionLambda(PlayerViewModel state, int i) {
        this.index = i;
        playerState = state;
    }

    @Override
    public final Object invoke() {
        switch(index){
            case 0: playerState.resetPlayback();
            break;
            case 1: playerState.resetPlayback();
            break;

            // cycle to the next resize mode
            case 2: {
                int current = playerState.playbackIndex.getValue();
                int newMode;
                // The order is 0→4→3→1→2→0, which by the labels in OverlayIconLambda reads Fit,
                // Zoom, Fill, Fixed width, Fixed height. An unknown value restarts at 0.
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
                String url = playerState.streamUrl;
                // When no stream URL is set, the URL currently held by the view model is recorded
                // instead.
                if (url == null) {
                    url = (String) playerState.currentUrl.getValue();
                }
                JobHolder recorder = playerState.recorder;
                n0_2 job = (u0_2) recorder.job;
                String path = null;
                d0_2 started = playerState.started;
                boolean recording = true;
                // An active job means a recording is on. That job is given c(null), dropped from
                // the holder, and started is set false, while recordingPath keeps its previous
                // value.
                if (job != null && job.isActive()) {
                    n0_2 runningJob = (u0_2) recorder.job;
                    if (runningJob != null) {
                        runningJob.c(null);
                    }
                    recorder.job = null;
                    started.setValue(Boolean.FALSE);
                } else if (T4.o_2.X(url, "http", true)) {
                    n0_2 runningJob = (u0_2) recorder.job;
                    File file;
                    // If a job became active in the meantime, no file is created, started is set
                    // false and recordingPath is cleared to null.
                    if (runningJob != null && runningJob.isActive()) {
                        file = null;
                    } else {
                        String directory = Environment.DIRECTORY_MOVIES;
                        Context context = (Application) recorder.application;
                        File externalFilesDir = context.getExternalFilesDir(directory);
                        // getExternalFilesDir returns null when external storage is unavailable,
                        // so the app's internal files directory is used instead.
                        File dir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
                        // Current epoch milliseconds in the name keep successive recordings from
                        // overwriting each other.
                        file = new File(dir, "01player_" + System.currentTimeMillis() + ".ts");
                        v_2 clientBuilder = new v_2();
                        clientBuilder.b(60L, TimeUnit.SECONDS);
                        clientBuilder.c(0L, TimeUnit.MILLISECONDS);
                        w_2 client = new w_2(clientBuilder);
                        c5.d_2 dispatcher = L.b;
                        DownloadTask task = new DownloadTask(url, client, file, null);
                        recorder.job = D_2.u((R1.a_2) recorder.scope, dispatcher, null, task, 2);
                    }
                    // started is true only when a new file was created here.
                    started.setValue(file == null ? false : recording);
                    String filePath = file != null ? file.getAbsolutePath() : path;
                    playerState.recordingPath.setValue(filePath);
                }
                break;
            }

            default: playerState.resetPlayback();
        }
        return Unit.INSTANCE;
    }

}

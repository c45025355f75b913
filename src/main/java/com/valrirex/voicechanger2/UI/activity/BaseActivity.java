/*
 * Base activity that opens a track in EffectPlayingActivity and, when created, starts a background
 * library reload unless MediaLibrary already reports it is ready.
 */
package com.valrirex.voicechanger2.UI.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrirex.voicechanger2.UI.model.StudioTrack;
import com.valrirex.voicechanger2.provider.MediaLibrary;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Passes the track to EffectPlayingActivity under the extra key "track".
     */
    public void openTrack(StudioTrack studioTrack) {
        Intent intent= new Intent(this, EffectPlayingActivity.class);
        intent.putExtra("track", studioTrack);
        startActivity(intent);
    }



    /**
     * Static nested, so the task keeps no reference to the activity while reloadLibrary runs on a
     * worker thread.
     */
    private static class LibraryScanTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            MediaLibrary.getInstance().reloadLibrary();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scan the media library in the background unless it is already ready.
        if(MediaLibrary.getInstance().getState()!=MediaLibrary.STATE_READY){
            // The thread-pool executor lets this scan run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            new LibraryScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}

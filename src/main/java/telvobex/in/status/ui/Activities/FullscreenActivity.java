/*
 * Plays one video full-screen with ExoPlayer. onCreate picks the source (the local file through
 * the app's FileProvider, otherwise the remote URL) and builds a player with adaptive track
 * selection. It then prepares the player, seeks to the position passed in and starts playback.
 * onDestroy releases the player.
 */
package telvobex.in.status.ui.Activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import telvobex.in.status.R;

/**
 * Plays a video on the whole screen from the position VideoActivity passes: extras "video" (the
 * URL), "local" (a copy on the device, played instead when set) and "duration" (the position in
 * ms, as text).
 */
public class FullscreenActivity extends AppCompatActivity {

    public SimpleExoPlayerView playerView;
    public SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        playerView = findViewById(R.id.video_view_activity_fullscreen);
        String local = getIntent().getStringExtra("local");
        // A local path takes priority over the URL. The file is exposed through the
        // "<package>.provider" authority, so it must lie in a directory that provider covers.
        Uri uri = local != null
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(local))
                : Uri.parse(getIntent().getStringExtra("video"));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter feeds both the adaptive track selection and the data source factory.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        playerView.setPlayer(player);
        // resetPosition and resetState are true, so the player starts clean on this source and the
        // seek below sets the start point.
        player.prepare(new ExtractorMediaSource(uri, new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter), new DefaultExtractorsFactory(), null, null), true, true);
        // The position arrives as text in milliseconds; for example "15300" resumes 15.3 s in. A
        // missing or non-numeric extra makes parseLong throw.
        player.seekTo(Long.parseLong(getIntent().getStringExtra("duration")));
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources. The player is not used after this.
        player.release();
    }
}

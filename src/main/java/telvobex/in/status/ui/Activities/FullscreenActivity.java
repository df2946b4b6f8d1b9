package telvobex.in.status.ui.Activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;

import b.v.v;
import c.h.b.a.d0;
import c.h.b.a.m0.f_2;
import c.h.b.a.q0.l_2;
import c.h.b.a.q0.n;
import c.h.b.a.r0.u;
import telvobex.in.status.R;

/**
 * Plays a video on the whole screen from the position VideoActivity passes: extras "video" (the
 * URL), "local" (a copy on the device, played instead when set) and "duration" (the position in
 * ms, as text).
 */
public class FullscreenActivity extends AppCompatActivity {

    public SimpleExoPlayerView playerView;
    public d0 player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        playerView = findViewById(R.id.video_view_activity_fullscreen);
        String local = getIntent().getStringExtra("local");
        Uri uri = local != null
                ? FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(local))
                : Uri.parse(getIntent().getStringExtra("video"));
        l_2 bandwidthMeter = new l_2();
        player = v.a(this, new c.h.b.a.o0.c_2(new c.h.b.a.o0.a_2.a_3(bandwidthMeter)));
        playerView.setPlayer(player);
        player.a(new f_2(uri, new n(this, u.a(this, "mediaPlayerSample"), bandwidthMeter), new c.h.b.a.j0.c_2(), null, null), true, true);
        player.seekTo(Long.parseLong(getIntent().getStringExtra("duration")));
        player.b_4.a(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.a();
    }
}

/*
 * Plays one video full screen. onCreate reads the "url" extra, attaches a system MediaController
 * to the VideoView and starts playback at once, keeping no other state.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sysazo.videos.flash.bhojpuri.latest.collection.R;

/**
 * Full-screen player for the video in the "url" extra.
 */
public class FullScreenVideo extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_video);

        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view puts its play, pause and seek controls over
        // the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}

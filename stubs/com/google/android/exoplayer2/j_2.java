// Stand-in for ExoPlayer r2 (minified names), which is not served here: a renderer is not rebuilt.
// Player: a_2 = Player.EventListener (a(playWhenReady, state) = onPlayerStateChanged, a(error) = onPlayerError; e..l = the other callbacks).
package com.google.android.exoplayer2;

public interface j_2 {

    interface a_2 {
        void a(boolean playWhenReady, int playbackState);

        void a(i_2 error);

        void e();

        void f();

        void h();

        void i();

        void j();

        void k();

        void l();
    }
}

/*
 * Moves playback between the local player and a Cast session, using static fields on
 * Chandaya_VideoPlayerActivity as shared state. A started or resumed session runs syncCastSession.
 * That method picks a start position, sets castConnected and calls castVideo. An ended session
 * clears castConnected, stops subtitleServer when it is set, calls recordPlaybackState and
 * saveResumePosition, and passes castProgress back to the local player. Both paths rebuild the
 * options menu of the held activity, and the other session phases are ignored.
 */
package com.bridevex.hdmoviez2019.Chandaya_View.Chandaya_Activity;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

final class CastSessionListener implements SessionManagerListener<Session> {
    /**
     * Used only for invalidateOptionsMenu; every other value read or written here is a static of
     * Chandaya_VideoPlayerActivity, so these callbacks share it with all other code using that
     * class.
     */
    final Chandaya_VideoPlayerActivity activity;

    CastSessionListener(Chandaya_VideoPlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        // A new session and a resumed one take the same path; sessionId is not read.
        this.syncCastSession();
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // The error code is not read, so castConnected is reset to FALSE whatever ended the
        // session.
        Chandaya_VideoPlayerActivity.castConnected = Boolean.FALSE;
        // subtitleServer is stopped only when set; calling stop on null would throw
        // NullPointerException.
        if (Chandaya_VideoPlayerActivity.subtitleServer != null) {
            Chandaya_VideoPlayerActivity.subtitleServer.stop();
        }
        Chandaya_VideoPlayerActivity.recordPlaybackState();
        Chandaya_VideoPlayerActivity.saveResumePosition();
        // castProgress is an int widened to long here; it still holds the value chosen in
        // syncCastSession unless other code has changed it since.
        Chandaya_VideoPlayerActivity.player.a((long) Chandaya_VideoPlayerActivity.castProgress);
        Chandaya_VideoPlayerActivity.player.a(true);
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        this.syncCastSession();
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }

    // Hands playback over to the cast session, starting from the last known position
    private void syncCastSession() {
        // A streamUrl shorter than 10 characters makes the whole hand-over do nothing:
        // castConnected, castProgress and the local player are left as they were. streamUrl must
        // not be null, since length() is called on it.
        if (Chandaya_VideoPlayerActivity.streamUrl.length() >= 10) {
            // The session is fetched from the session manager instead of using the callback's
            // Session argument.
            Chandaya_VideoPlayerActivity.mCastSession = Chandaya_VideoPlayerActivity.mCastContext.getSessionManager().getCurrentCastSession();
            Chandaya_VideoPlayerActivity.recordPlaybackState();
            // A positive resumePosition wins; otherwise the long saved under the prefs key
            // resumePosition is used, defaulting to 0. For example, resumePosition 0 with 45000
            // saved gives castProgress 45000.
            if (Chandaya_VideoPlayerActivity.resumePosition > 0L) {
                Chandaya_VideoPlayerActivity.castProgress = (int) Chandaya_VideoPlayerActivity.resumePosition;
            } else {
                Chandaya_VideoPlayerActivity.castProgress = (int) Chandaya_VideoPlayerActivity.prefs.getLong("resumePosition", 0L);
            }
            Chandaya_VideoPlayerActivity.castConnected = Boolean.TRUE;
            Chandaya_VideoPlayerActivity.castVideo(Chandaya_VideoPlayerActivity.castProgress);
            // The menu is rebuilt only after castConnected has been set to TRUE.
            this.activity.invalidateOptionsMenu();
            Chandaya_VideoPlayerActivity.player.a(false);
        }
    }
}

/*
 * Repositions v0 when the anchor view is resized while v0 is showing. A layout change that moves
 * the view without changing its size is ignored.
 */
package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.g_2;

import java.util.Objects;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    public final g_2 playerView;

    public PopupLayoutChangeListener(g_2 playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onLayoutChange(
            View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        g_2 playerView = this.playerView;
        Objects.requireNonNull(playerView);
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) &&
                playerView.v0.isShowing()) {
            playerView.s();
            // For example, with a playerView width of 1080, a v0 width of 400 and x0 of 12, startX
            // is 1080 - 400 - 12 = 668. A v0 height of 300 gives a startY of -312.
            int startX = (playerView.getWidth() - playerView.v0.getWidth()) - playerView.x0;
            int startY = -playerView.v0.getHeight() - playerView.x0;
            playerView.v0.update(view, startX, startY, -1, -1);
        }
    }
}

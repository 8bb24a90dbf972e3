/*
 * Handles two message codes for the object held in artworkView. Code 0 calls d with its r and a
 * null bitmap, and code 1 calls d with r and the message's Bitmap. Any other code returns false,
 * so the Handler falls back to its own handleMessage.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ui.e_2;

import java.util.Objects;

import app.mapping.Restored;

public final class ArtworkHandlerCallback implements Handler.Callback {
    public final e_2 artworkView;

    public ArtworkHandlerCallback(e_2 artworkView) {
        this.artworkView = artworkView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        e_2 artwork = this.artworkView;
        Objects.requireNonNull(artwork);
        int what = message.what;
        boolean z = true;
        if (what != 0) {
            if (what != 1) {
                z = false;
            } else {
                Restored restored = artwork.r;
                // A code-1 message is dropped unless s is set and arg1 equals t. For example, arg1
                // 3 with t 4 is ignored.
                if (restored != null && artwork.s && artwork.t == message.arg1) {
                    artwork.d(restored, (Bitmap) message.obj);
                }
            }
        } else {
            Restored restored = artwork.r;
            if (restored != null) {
                artwork.d(restored, null);
            }
        }

        return z;
    }
}

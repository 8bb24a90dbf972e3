/*
 * Provides one shared, stateless audio focus listener; its callback has an empty body, so a single
 * instance can serve every registration.
 */
package app.audio;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener INSTANCE = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}

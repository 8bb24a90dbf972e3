/*
 * Hands one audio focus change code to the controller that owns the listener and turns it into
 * player commands and focus states. Codes -2, -1 and 1 each act directly. Code -3 leaves the
 * switch and is settled by the controller's audio settings, and any other code is only logged.
 */
package app.mapping;

import audio.AudioSettings;

public final class AudioFocusRunnable implements Runnable {
    public final AudioFocusController.FocusListener listener;
    public final int focusChange;

    public AudioFocusRunnable(AudioFocusController.FocusListener listener, int focusChange) {
        this.listener = listener;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusController.FocusListener focusListener = this.listener;
        int change = this.focusChange;
        AudioFocusController controller = focusListener.this$0;
        switch(change) {
            // Only this case breaks out of the switch; every other case returns, so the code after
            // the switch runs for -3 alone.
            case -3: {
                break;
            }
            case -2: {
                controller.executePlayerCommand(0);
                controller.setAudioFocusState(2);
                return;
            }
            case -1: {
                // Command -1 is sent before focus is abandoned, so the player gets its command
                // while the controller still holds focus.
                controller.executePlayerCommand(-1);
                controller.abandonAudioFocus();
                return;
            }
            case 1: {
                controller.setAudioFocusState(1);
                controller.executePlayerCommand(1);
                return;
            }
            default: {
                androidx.fragment.app.j0_2.j(38, "Unknown focus change type: ", change, "AudioFocusManager");
                return;
            }
        }
        // Ducking: playback pauses only for speech content.
        AudioSettings audioSettings = controller.audioSettings;
        // Null settings count the same as a content type other than 1: state 3 is set and no
        // player command is sent.
        if(audioSettings == null || audioSettings.contentType != 1) {
            controller.setAudioFocusState(3);
            return;
        }
        controller.executePlayerCommand(0);
        controller.setAudioFocusState(2);
    }
}

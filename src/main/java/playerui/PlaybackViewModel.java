package playerui;

import com.google.android.exoplayer2.Player;

/** The playing state of a media page, read from its player. */
public class PlaybackViewModel {
    public final PlayerState player;

    public PlaybackViewModel(Player player) {
        this.player = new PlayerState(player);
    }

    /** The player's playing flag and position (ms). */
    public static final class PlayerState {
        private final Player player;

        PlayerState(Player player) {
            this.player = player;
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public long getPosition() {
            return player.getCurrentPosition();
        }
    }

    /** What the page shows. */
    public abstract static class UiState {
        public static final class Progress extends UiState {
            public final boolean playing;
            public final long position;

            public Progress(boolean playing, long position) {
                this.playing = playing;
                this.position = position;
            }
        }
    }
}

/*
 * Declares the player interface together with its Builder, which holds every setting with a
 * default and turns them into a PlayerImpl. The renderer factory, source factory, track chooser
 * and throughput meter are stored as suppliers rather than instances, so those objects are created
 * only when the player asks for them. The fields are public and may be replaced between
 * construction and build, and each Builder may be built only once.
 */
package app.mapping;

import android.content.Context;
import android.os.Looper;

import audio.OutputAttributes;
import bandwidth.ThroughputMeter;
import common.SourceProvider;
import lazy.Provider;
import playback.Guards;
import playback.MediaUtil;
import playback.TimeSource;
import selection.StandardTrackChooser;
import selection.TrackChooser;

public interface MediaPlayer extends Restored {
    final class Builder {
        /**
         * build sets this, and a second build call fails in Guards.requireState.
         */
        public boolean built;
        public final Context context;
        public Provider<RendererFactory> rendererFactorySupplier;
        public Provider<SourceProvider.Factory> sourceFactorySupplier;
        public Provider<TrackChooser> trackChooserSupplier;
        public Provider<ThroughputMeter> meterSupplier;
        public Looper looper;
        public OutputAttributes attributes;
        public int mode;
        public boolean enabled;
        public SeekConfig seekConfig;
        public long backIncrementMs;
        public long forwardIncrementMs;
        public SpeedController speedController;
        public TimeSource timeSource;
        public long shortTimeoutMs;
        public long longTimeoutMs;

        public Builder(Context context) {
            ComponentSupplier rendererSupplier = new ComponentSupplier(context, 0);
            SourceSupplier sourceSupplier = new SourceSupplier(context);
            Provider trackChooserProvider = () -> new StandardTrackChooser(context);
            // Variant 0 returns the single process-wide StandardThroughputMeter, so players from
            // different builders share one meter.
            SingletonFactory meterFactory = new SingletonFactory(context, 0);
            this.context = context;
            this.rendererFactorySupplier = rendererSupplier;
            this.sourceFactorySupplier = sourceSupplier;
            this.trackChooserSupplier = trackChooserProvider;
            this.meterSupplier = meterFactory;
            // The looper is read when the Builder is constructed, so it comes from the creating
            // thread, not from the thread that later calls build.
            this.looper = MediaUtil.currentLooper();
            this.attributes = OutputAttributes.DEFAULT;
            this.mode = 1;
            this.enabled = true;
            this.seekConfig = SeekConfig.DEFAULT;
            this.backIncrementMs = 5000L;
            this.forwardIncrementMs = 15000L;
            // 20 ms and 500 ms are converted with MediaUtil.msToUs and passed to the speed
            // controller alongside its other fixed arguments.
            long lowUs = MediaUtil.msToUs(20L);
            long highUs = MediaUtil.msToUs(500L);
            this.speedController = new AdaptiveSpeedController(0.97F, 1.03F, 1000L, 1e-07F, lowUs, highUs, 0.999F, null);
            this.timeSource = TimeSource.DEFAULT;
            this.shortTimeoutMs = 500L;
            this.longTimeoutMs = 2000L;
        }

        public MediaPlayer build() {
            Guards.requireState(!this.built);
            this.built = true;
            // The Builder itself is handed over, so PlayerImpl reads the field values as they
            // stand at build time.
            return new PlayerImpl(this, null);
        }
    }

    interface StateListener {
        void onLoadingChanged(boolean enabled);

        void onSeekEnabledChanged(boolean enabled);
    }
}

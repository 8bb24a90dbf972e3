/*
 * Single-method contract: given a handler and video, audio, text and metadata listeners, an
 * implementation returns an array of ExoPlayer renderers.
 */
package app.mapping;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface RendererFactory {
    Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput);
}

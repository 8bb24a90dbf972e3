package app.mapping;

import android.os.Handler;

import app.mapping.d2_2;

/**
 * Builds the renderers, handing each the handler and the video, audio, text and metadata outputs.
 */
public interface RendererFactory {
    d2_2[] createRenderers(Handler handler, n3.q_2 videoListener, z1.p_2 audioListener, z2.n_2 textOutput, o2.e_2 metadataOutput);
}

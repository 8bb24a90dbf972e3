/*
 * Supplies a new DefaultMediaSourceFactory, built from the stored context with default extractors,
 * on every get call, returning it as a plain Object.
 */
package app.mapping;

import android.content.Context;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.common.base.Supplier;

public final class PlayerFactory implements Supplier<Object> {
    public final Context context;

    public PlayerFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
    }
}

package app.download2;

import app.stream.EmitterListener;

import app.stream.StreamEmitter;

import app.func.ValueMapper;

import app.util4.AppUtils;

import app.util2.Logger2;

/**
 * accept logs an enqueue error at debug level and does not rethrow. onSubscribe stores the emitter
 * as the active-downloads subject.
 */
public final class DownloadErrorHandler implements EmitterListener, ValueMapper {
    public final UnitContentDownloader downloader;

    public DownloadErrorHandler(UnitContentDownloader unitContentDownloader) {
        this.downloader = unitContentDownloader;
    }

    @Override // ValueMapper
    public final void accept(Object obj) {
        UnitContentDownloader this$0 = this.downloader;
        Throwable error = (Throwable) obj;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        Logger2 logger2 = this$0.logger;
        logger2.logDebug(AppUtils.concatStrings("⛔  Error enqueuing units: ", error), "UnitContentDownloader");
    }

    @Override // EmitterListener
    public final void onSubscribe(StreamEmitter emitter) {
        UnitContentDownloader this$0 = this.downloader;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        // The emitter must be assigned before publishActive runs, since publishing goes through
        // this field.
        this$0.activeDownloadsSubject = emitter;
        this$0.publishActive();
    }
}

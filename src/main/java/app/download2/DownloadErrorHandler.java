/*
 * Serves two roles for a UnitContentDownloader. As a Consumer it logs errors raised while
 * enqueuing units. As an ObservableOnSubscribe it hands the new subscriber's emitter to the
 * downloader and publishes the active download list straight away.
 */
package app.download2;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.functions.Consumer;

import app.util4.AppUtils;

import app.util2.Logger2;
import app.download.DownloadSession;
import java.util.List;

public final class DownloadErrorHandler implements ObservableOnSubscribe<List<DownloadSession>>, Consumer<Object> {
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
    public final void subscribe(ObservableEmitter<List<DownloadSession>> emitter) {
        UnitContentDownloader this$0 = this.downloader;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        // The emitter is stored before publishActive so that this call and later ones reach the
        // subscriber; a later subscription replaces it.
        this$0.activeDownloadsSubject = emitter;
        this$0.publishActive();
    }
}

/*
 * Runs one of two deferred actions chosen by kind: kind 0 stops a UnitContentDownloader's active
 * downloads with the paused state; any other kind invokes the target as a Function0.
 */
package app.download2;

import course.model.DownloadState;

import app.util4.AppUtils;

import kotlin.jvm.functions.Function0;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UnitContentDownloader this$0 = (UnitContentDownloader) this.target;
                AppUtils.checkNotNullParameter(this$0, "this$0");
                // The current size of activeDownloads is passed as the count, together with the
                // paused state.
                this$0.stopDownloads(this$0.activeDownloads.size(), DownloadState.paused);
                return;
            default:
                Function0 tmp0 = (Function0) this.target;
                AppUtils.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke();
                return;
        }
    }
}

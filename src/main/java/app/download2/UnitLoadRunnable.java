/*
 * Reads all status rows for one unit from the downloader's download store and passes the full list
 * to loadUnit each time the runnable is run.
 */
package app.download2;

import app.util4.AppUtils;

public final class UnitLoadRunnable implements Runnable {
    public final UnitContentDownloader downloader;
    public final int unitId;

    @Override // java.lang.Runnable
    public final void run() {
        UnitContentDownloader this$0 = this.downloader;
        int unitId = this.unitId;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        this$0.loadUnit(this$0.dbDownloads.findByUnitId(unitId));
    }

    public UnitLoadRunnable(UnitContentDownloader unitContentDownloader, int unitId) {
        this.downloader = unitContentDownloader;
        this.unitId = unitId;
    }
}

/*
 * Bundles two callbacks, and each one casts the three Object fields differently. As a Function it
 * turns the ApiResult of a domain lookup into a DomainResult after storing the domain and base url
 * on the repository's network parameters. As a Consumer it maps a download session's progress to a
 * DownloadState and writes it to the unit's status row through ProgressUpdater, then advances the
 * pending queue.
 */
package app.download2;

import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson;

import io.realm.k0_2;

import course.model.DownloadState;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.functions.Function;

import app.util4.AppUtils;

import app.model4.CourseProgress;

import app.download.DownloadPhase;

import app.download.DownloadProgress;

import app.download.DownloadSession;

import app.error.ApiErrorModel;

import app.api.ApiResult;

import app.api.DomainResult;

import app.api2.DomainRepository;

import app.training.stats.ReportSection;

import app.ref.ValueRef;

import app.enums.EnumOrdinals;

import unit.UnitContent;

public final class DownloadStatusMapper implements Consumer, Function {
    /**
     * For apply these hold a DomainRepository and the domain and subdomain strings; for accept
     * they hold a UnitContentDownloader, a CourseProgress row and a DownloadSession.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    public DownloadStatusMapper(Object owner, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override // Transformer
    public final Object apply(Object obj) {
        DomainResult.Reason notFound;
        String domain = (String) this.first;
        String subdomain = (String) this.second;
        DomainRepository this$0 = (DomainRepository) this.owner;
        ApiResult it = (ApiResult) obj;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        // Both values are set before the result is inspected, so they change even when the lookup
        // failed.
        this$0.networkParameters.setDomain(domain);
        this$0.networkParameters.setBaseUrl(subdomain);
        ApiErrorModel apiErrorModel = it.error;
        // Timeouts, no connection, network errors and server errors other than 401 and 404 become
        // a Failure that carries the error. Example: Server code 500 gives Failure, while Server
        // code 404 falls through to the next check.
        if (apiErrorModel == null || !((apiErrorModel instanceof ApiErrorModel.Timeout) || (apiErrorModel instanceof ApiErrorModel.NoConnection) || (apiErrorModel instanceof ApiErrorModel.Network) || (apiErrorModel instanceof ApiErrorModel.Server && ((ApiErrorModel.Server) apiErrorModel).code != 401 && ((ApiErrorModel.Server) apiErrorModel).code != 404))) {
            // Remaining Server errors (401 and 404) and Unknown give Reason.Unknown; any other
            // error, or no error, goes on to the url check.
            if (apiErrorModel == null || !((apiErrorModel instanceof ApiErrorModel.Server) || AppUtils.equalsNullable(apiErrorModel, ApiErrorModel.Unknown.INSTANCE))) {
                boolean hasUrl = false;
                DomainInfoJson data = (DomainInfoJson) it.data;
                String str;
                if (data != null && (str = data.url) != null) {
                    if (str.length() > 0) {
                        hasUrl = true;
                    }
                }
                // Only a non-empty url counts as found; null data, a null url or an empty string
                // gives NotFound.
                if (hasUrl) {
                    String url = ((DomainInfoJson) it.data).url;
                    return new DomainResult(true, url, null, (ReportSection) it.data);
                }
                notFound = DomainResult.Reason.NotFound.INSTANCE;
                return new DomainResult(false, null, notFound, null);
            }
            notFound = DomainResult.Reason.Unknown.INSTANCE;
            return new DomainResult(false, null, notFound, null);
        }
        DomainResult.Reason.Failure failure = new DomainResult.Reason.Failure(it.error);
        return new DomainResult(false, null, failure, null);
    }

    @Override // ValueMapper
    public final void accept(Object obj) {
        UnitContentDownloader this$0 = (UnitContentDownloader) this.owner;
        CourseProgress downloadStatus = (CourseProgress) this.first;
        DownloadSession activeDownload = (DownloadSession) this.second;
        DownloadProgress downloadProgress = (DownloadProgress) obj;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(downloadStatus, "$downloadStatus");
        AppUtils.checkNotNullParameter(activeDownload, "$activeDownload");
        // Nothing is written unless k0_2.za accepts the status row.
        if (k0_2.za(downloadStatus)) {
            ValueRef progressRef = new ValueRef<>();
            ValueRef unitContentRef = new ValueRef<>();
            DownloadPhase phase = activeDownload.getProgressInfo().getPhase();
            // The phase is translated through WhenMappings before the switch. Mapped values 1 to 3
            // mean downloading with no progress recorded. Values 4 to 6 also capture the percent
            // and the task's unit content. Value 7 is post-processing, and anything else is
            // queued.
            int mapped = UnitContentDownloader.WhenMappings.$EnumSwitchMapping$0[EnumOrdinals.ordinal(phase)];
            UnitContent emptyContent = null;
            DownloadState newState;
            switch (mapped) {
                case 1:
                case 2:
                case 3:
                    newState = DownloadState.downloading;
                    break;
                case 4:
                    {
                        progressRef.value = activeDownload.getProgressInfo().getProgressPercent();
                        UnitDownloadTask task;
                        if (activeDownload instanceof UnitDownloadTask) {
                            task = (UnitDownloadTask) activeDownload;
                        } else {
                            task = null;
                        }
                        // A session that is not a UnitDownloadTask leaves the unit content null.
                        unitContentRef.value = task != null ? task.unitContent : emptyContent;
                        newState = DownloadState.downloading;
                        break;
                    }
                case 5:
                    {
                        progressRef.value = activeDownload.getProgressInfo().getProgressPercent();
                        UnitDownloadTask task;
                        if (activeDownload instanceof UnitDownloadTask) {
                            task = (UnitDownloadTask) activeDownload;
                        } else {
                            task = null;
                        }
                        unitContentRef.value = task != null ? task.unitContent : emptyContent;
                        newState = DownloadState.completed;
                        break;
                    }
                case 6:
                    {
                        progressRef.value = activeDownload.getProgressInfo().getProgressPercent();
                        UnitDownloadTask task;
                        if (activeDownload instanceof UnitDownloadTask) {
                            task = (UnitDownloadTask) activeDownload;
                        } else {
                            task = null;
                        }
                        unitContentRef.value = task != null ? task.unitContent : emptyContent;
                        newState = DownloadState.completed_metadata_only;
                        break;
                    }
                case 7:
                    newState = DownloadState.post_processing;
                    break;
                default:
                    newState = DownloadState.queued;
                    break;
            }
            // only write when the phase or progress changed since the last report
            if (activeDownload.getProgressInfo().getPhase() != activeDownload.getProgressInfo().getPreviousPhase()
                    || !AppUtils.equalsNullable(activeDownload.getProgressInfo().getProgressPercent(), activeDownload.getProgressInfo().getPreviousProgressPercent())) {
                // The refs go to the updater as they are, so progress and content stay null for
                // phases that never set them.
                ProgressUpdater updater = new ProgressUpdater(newState, activeDownload, progressRef, this$0, unitContentRef);
                this$0.dbDownloads.update(downloadStatus, updater);
                // The queue advances after each write, not after skipped reports.
                this$0.startPendingDownloads();
            }
        }
    }
}

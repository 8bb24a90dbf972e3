package app.quiz2;

import java.util.List;
import app.content.ContentTypes;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import app.util2.Base64Utils;
import course.model.ContentType;
import course.model.Course;
import unit.UnitContent;
import unit.UnsupportedUnitReason;
import androidx.fragment.app.r0_2;

/**
 * R8 merged these into UnitContentSource: the first commit's copy of the download task's step that takes a unit's
 * looked-up content and starts or fails its download (UnitDownloadTask's b role, built with a download task). The
 * Kotlin UnitDownloadTask now does that work itself (beginDownload, download, fail). Nothing creates them: their only
 * creator is UnitDownloadSubscriber, itself created only by the first commit's copy of the task's start
 * (tabs.CallbackAdapter.subscribe(FlowableEmitter)). Left out of the build: a second copy of work the built
 * UnitDownloadTask does, written for the task's first-commit shape (state, readOnly, completed as fields).
 */
final class UnitContentSourceLeftOut {
    static final class UnitContentSource implements ol.e_2 {
        public final Object payload;
        public final Object unit;
        public final Object emitter;

        public UnitContentSource(UnitDownloadTask unitDownloadTask, Course currentUnit, kl.e_2 progressEmitter) {
            this.payload = unitDownloadTask;
            this.unit = currentUnit;
            this.emitter = progressEmitter;
        }

        @Override
        public void b(Object value) {
            UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.payload;
            Course currentUnit = (Course) this.unit;
            kl.e_2 progressEmitter = (kl.e_2) this.emitter;
            UnitContent unitContent = (UnitContent) value;
            x2.g_2.l(unitDownloadTask, "this$0");
            x2.g_2.l(currentUnit, "$currentUnit");
            x2.g_2.l(progressEmitter, "$emitter");
            // readOnly and unitContent are set before any branch, so they hold even when the download
            // fails.
            unitDownloadTask.readOnly = true;
            unitDownloadTask.unitContent = unitContent;
            String url = unitContent.url;
            List<UnsupportedUnitReason> reasons = unitContent.extraInfo;
            if (url != null && !(url.length() == 0)) {
                DownloadState state = unitDownloadTask.state;
                // The old url is kept in previousUrl when the new one is stored.
                String previousUrl = state.downloadUrl;
                state.downloadUrl = url;
                state.previousUrl = previousUrl;
                // Progress state is pushed only for a task that has not completed.
                if (!unitDownloadTask.completed) {
                    progressEmitter.b(unitDownloadTask.state);
                }
                unitDownloadTask.beginDownload(progressEmitter, url);
            } else if ((ContentTypes.getContentType(currentUnit) == ContentType.scorm || ContentTypes.getContentType(currentUnit) == ContentType.document) && !reasons.contains(UnsupportedUnitReason.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID)) {
                unitDownloadTask.state.setPhase(10);
                DownloadProgress.InstallingState installingState = DownloadProgress.InstallingState.INSTANCE;
                unitDownloadTask.fail(progressEmitter, new DownloadThrowable(installingState));
            } else if (ContentTypes.getContentType(currentUnit) == ContentType.vimeo) {
                unitDownloadTask.state.setPhase(10);
                DownloadProgress.RemovedState removedState = DownloadProgress.RemovedState.INSTANCE;
                unitDownloadTask.fail(progressEmitter, new DownloadThrowable(removedState));
            } else {
                if (!unitDownloadTask.completed) {
                    progressEmitter.b(unitDownloadTask.state);
                }
                unitDownloadTask.download(progressEmitter);
            }
        }
    }
}

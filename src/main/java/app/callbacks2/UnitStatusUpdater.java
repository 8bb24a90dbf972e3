/*
 * Takes one of two roles, set by the constructor used. Built with an EventTime, a MediaItem and an
 * int, invoke forwards an entry change to an AnalyticsListener. Built with a
 * UnitContentDownloader, mode and unit ids, b receives the existing status list and works out
 * which requested units need a new status record. It saves those records and starts downloads, or
 * observes the existing statuses when nothing new was saved. In that role mode goes to
 * getCourseById and startDownloads; in the other it is the int passed to onEntryChanged.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model3.CourseEntity;
import app.database.DownloadsDb;
import app.download2.UnitContentDownloader;
import course.model.Course;
import course.model.Assignment;
import app.model4.Quiz2;
import course.model.DownloadState;
import app.util3.CommonUtils;

import com.google.android.exoplayer2.MediaItem;


public final class UnitStatusUpdater implements ListenerSet.Event, ol.e_2 {

    @Override
    public void b(final Object p0) {
        final UnitContentDownloader this_ = (UnitContentDownloader) owner;
        final List unitIds = (List) payload;

        // p0 is the list of existing status records, each read as an Assignment below.
        final List existingStatuses2 = (List) p0;
        final List<CourseEntity> existingInitializingStatuses = this_.dbCourses.getCourseById(mode);
        // blockingFirst holds the calling thread until the stored units emit, so b blocks for that
        // long.
        final List<Quiz2> allUnits = (List<Quiz2>) this_.dbCourses.storedUnits(unitIds).blockingFirst();
        final CourseEntity contentEntity = um.o_2.O0(existingInitializingStatuses);
        // Without a course entity, or with no stored units, nothing is saved or started and only
        // an error is logged.
        if (contentEntity != null && !allUnits.isEmpty()) {

            // A combination of:
            // - existing units that are initializing
            // - newly initialized units

            final List unitsToDownloadOrObserve = um.o_2.r1(existingStatuses2);
            final ArrayList newUnits = new ArrayList<>();
            Iterator<Quiz2> unitIterator = allUnits.iterator();

            while (unitIterator.hasNext()) {
                Course requestedUnit = unitIterator.next();
                DownloadState requestedUnitAsCourseDownloadStatus = null;
                boolean resumed = false;
                boolean skip = false;

                Iterator statusIterator = existingStatuses2.iterator();

                while (statusIterator.hasNext()) {
                    Assignment unitStatus = (Assignment) statusIterator.next();
                    // Ids are compared with !=, and matching stops at the first status found for
                    // the unit.
                    if (requestedUnit.getId() != unitStatus.getUnitId()) {
                        continue;
                    }

                    // When the S check passes, the existing status value is copied into the new
                    // record. When it fails, the unit is skipped and gets no new record.
                    if (androidx.fragment.app.r0_2.S(unitStatus)) {
                        requestedUnitAsCourseDownloadStatus = unitStatus.getStatus();
                        resumed = true;
                    } else {
                        skip = true;
                    }
                    break;
                }

                // (The stored status record keeps no resumed flag: resumed only tells these cases apart.)
                if (!skip) {
                    // A unit with no matching status also reaches here and keeps whatever status
                    // createUnitStatus gave it.
                    Assignment requestedUnitAsDefaultDownloadStatus = this_.createUnitStatus(contentEntity, requestedUnit);

                    if (requestedUnitAsCourseDownloadStatus != null) {
                        requestedUnitAsDefaultDownloadStatus.setStatus(requestedUnitAsCourseDownloadStatus);
                    }

                    unitsToDownloadOrObserve.add(requestedUnitAsDefaultDownloadStatus);
                    newUnits.add(requestedUnitAsDefaultDownloadStatus);
                }
            }

            // For example, requested units 1, 2 and 3, with statuses only for 2 (S passes) and 3
            // (S fails), give new records for 1 and 2, so downloads start. If every unit had a
            // failing status, newUnits would be empty and the existing statuses would be observed
            // instead.
            boolean didInitializedNewUnits = true;
            if (!newUnits.isEmpty()) {
                DownloadsDb downloadsDb = this_.dbDownloads;
                // Each record is built by buildWithAllFields(status, null, 1), and all are saved
                // in one saveAll call before the log line and before downloads start.
                ArrayList records = new ArrayList<>(um.k_2.A0(newUnits, 10));
                for (Assignment unitStatus : (ArrayList<Assignment>) newUnits) {
                    records.add(CommonUtils.buildWithAllFields(unitStatus, null, 1));
                }
                downloadsDb.saveAll(records);
            } else {
               didInitializedNewUnits = false;
            }

            this_.logger.debug("*** INITIALIZED NEW STATUSES -> " + didInitializedNewUnits, "UnitContentDownloader");

            // newly initialized units start the downloads, otherwise the existing statuses are observed
            if (didInitializedNewUnits) {
                // startDownloads gets mode and the full requested id list, not just the ids of the
                // new units.
                this_.startDownloads(mode, unitIds);
                return;
            }

            // With nothing new and no existing statuses, neither downloads nor observation start.
            if (existingStatuses2.isEmpty()) {
                return;
            }

            this_.observeStatuses(existingStatuses2);
            return;
        }

        this_.logger.error("\u26d4 No course or units were found for `enqueueUnits`. This should never happen.", "UnitContentDownloader");
    }

    @Override
    public void invoke(final Object obj) {
        // invoke relies on the EventTime/MediaItem constructor, and mode is forwarded as the third
        // argument.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        MediaItem format = (MediaItem) payload;
        int value = mode;
        ((AnalyticsListener) obj).onEntryChanged(eventTime, format, value);
    }

    public UnitStatusUpdater(AnalyticsListener.EventTime eventTime, MediaItem format, int value) {
        this.owner = eventTime;
        this.payload = format;
        this.mode = value;
    }

    /**
     * The argument order differs from the other constructor: mode comes second and the id list
     * third.
     */
    public UnitStatusUpdater(UnitContentDownloader renderingFacade, int mode, List unitIds) {
        this.owner = renderingFacade;
        this.mode = mode;
        this.payload = unitIds;
    }


    public final Object owner;
    public final Object payload;
    public final int mode;

}

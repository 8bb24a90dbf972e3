/*
 * Maps an error from a course-unit sync into the SyncResultWithError captured at construction. The
 * constructor sets kind to 0, so apply takes the first branch. That branch clears the repository's
 * coursesRequested flag, sets the result's count to the captured position and its error to the
 * Throwable, and returns that result as a normal value.
 */
package data.repository;

import androidx.appcompat.widget.z_2;

import app.auth2.InitiateTestResult;

import app.callbacks2.MultiCallback;

import app.sync.SyncResultWithError;

import app.util.optional.Nullable;

import course.model.Attachment;

import course.model.PasswordError;

import java.util.Objects;

public final class ResultMapper implements ol.f_2 {
    /**
     * Picks the branch taken in apply.
     */
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object result;

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        int position = this.position;
        Object owner = this.owner;
        Object result = this.result;
        switch (kind) {
            case 0:
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) owner;
                SyncResultWithError syncResultWithError = (SyncResultWithError) result;
                Throwable error = (Throwable) obj;
                x2.g_2.l(courseUnitRepository, "this$0");
                x2.g_2.l(syncResultWithError, "$result");
                courseUnitRepository.coursesRequested = false;
                syncResultWithError.count = position;
                z_2.g(4, "<set-?>");
                syncResultWithError.error = error;
                // The returned object is the captured instance, so a second error overwrites its
                // count and error rather than producing a new result.
                return syncResultWithError;
            default:
                // kind 1 (the test start) is in ResultMapperLeftOut, out of the build; nothing creates this class with it.
                throw new IllegalArgumentException("ResultMapper kind " + kind);
        }
    }

    public ResultMapper(CourseUnitRepository courseUnitRepository, SyncResultWithError syncResultWithError, int i) {
        this.kind = 0;
        this.owner = courseUnitRepository;
        this.result = syncResultWithError;
        this.position = i;
    }
}

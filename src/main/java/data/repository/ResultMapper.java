package data.repository;

import androidx.appcompat.widget.z_2;

import app.bridge.TestsBridge;

import app.auth2.InitiateTestResult;

import app.callbacks2.MultiCallback;

import app.sync.SyncResultWithError;

import app.util.optional.Nullable;

import course.model.Attachment;

import course.model.PasswordError;

import java.util.Objects;

/**
 * kind 0 turns a sync failure into a finished result that carries the error. kind 1 starts a test
 * unless a password error is already present. The constructor used decides the kind.
 */
public final class ResultMapper implements ol.f_2 {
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
                // Clearing the flag on failure matches the empty-batch path, which resets it too.
                courseUnitRepository.coursesRequested = false;
                // count takes the number given at construction, not a value derived from the
                // error.
                syncResultWithError.count = position;
                z_2.g(4, "<set-?>");
                syncResultWithError.error = error;
                return syncResultWithError;
            default:
                TestsBridge testsBridge = (TestsBridge) owner;
                Attachment attachment = (Attachment) result;
                Nullable nullable = (Nullable) obj;
                x2.g_2.l(testsBridge, "this$0");
                x2.g_2.l(attachment, "$test");
                Object value = nullable.value;
                // A present value is a password error, so it is reported and no network call is
                // made.
                if (value != null) {
                    return new vl.w_2<>(new InitiateTestResult((PasswordError) value, null));
                }
                // With no error, the test is started for this position and attachment id. The
                // reply is combined with the attachment and the empty Nullable.
                kl.j_2 request = testsBridge.tests.initiateTest(position, attachment.getId());
                MultiCallback multiCallback = new MultiCallback(attachment, nullable, 8);
                Objects.requireNonNull(request);
                return new vl.x_2<>(request, multiCallback);
        }
    }

    public ResultMapper(TestsBridge testsBridge, int i, Attachment attachment) {
        this.kind = 1;
        this.owner = testsBridge;
        this.position = i;
        this.result = attachment;
    }

    public ResultMapper(CourseUnitRepository courseUnitRepository, SyncResultWithError syncResultWithError, int i) {
        this.kind = 0;
        this.owner = courseUnitRepository;
        this.result = syncResultWithError;
        this.position = i;
    }
}

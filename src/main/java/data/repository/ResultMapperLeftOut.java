package data.repository;

import app.bridge.TestsBridge;

import app.auth2.InitiateTestResult;
import app.callbacks2.MultiCallback;
import app.util.optional.Nullable;
import course.model.Attachment;
import course.model.PasswordError;
import java.util.Objects;

/**
 * R8 merged these into ResultMapper: its kind 1, which starts a unit's test on the server unless a password error is
 * already present, through a tests bridge that the tree no longer has. The repository now starts tests itself
 * (CourseUnitRepository.ensureTestInitiated posts them and reloads the unit), and nothing creates ResultMapper with
 * kind 1 (nothing creates data.repository.ResultMapper at all). Left out of the build: a second copy of that work.
 */
final class ResultMapperLeftOut {
    final Object owner = null;
    final int position = 0;
    final Object result = null;

    Object apply(Object obj) {
        switch (1) {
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
}

package app.mapping;

import app.assignment.reply.ReplyViewModel;
import app.assignment.reply.AssignmentFragment;
import app.util2.Logger2;
import course.model.ResponseStatus;
import app.ui.Navigator;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * R8 merged these into ActionDispatcher. Nothing creates them: the app makes ActionDispatcher with modes 1, 2, 6, 8
 * and 23, and mode 8 (MainApplication) only as a Consumer, so no instance maps with mode 7 or 8. Left out of the
 * build: mode 7 reads AssignmentFragment.getFilePicker() and its view model's requestCode, and mode 8
 * app.assignment.reply.ReplyViewModel; neither stands in the tree (AssignmentViewModel picks files and submits
 * the reply itself now).
 */
final class ActionDispatcherLeftOut {
    public final int variant;
    public final Object captured;

    public Object apply(Object obj) {
        switch (this.variant) {
            case 7: {
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.captured;
                assignmentFragment.getFilePicker().pick(assignmentFragment.getViewModel().requestCode, "*/*");
                return Unit.INSTANCE;
            }
            case 8: {
                ReplyViewModel replyViewModel = (ReplyViewModel) this.captured;
                // Every outcome maps to the same wrapped unit value, so the stream always
                // continues. The outcome only decides what gets logged.
                Navigator.Outcome outcome = (Navigator.Outcome) obj;
                if (outcome instanceof Navigator.Outcome.Success) {
                    ResponseStatus responseStatus = outcome.getValue();
                    // A success outcome that has no status, or whose status is not successful, is
                    // still logged as an API error.
                    if (responseStatus == null || !responseStatus.isSuccess()) {
                        Logger2 logger2 = replyViewModel.logger;
                        ResponseStatus responseStatus2 = outcome.getValue();
                        String message;
                        // A missing status or missing message is logged as the text "null".
                        if (responseStatus2 == null || (message = responseStatus2.getMessage()) == null) {
                            message = "null";
                        }
                        logger2.logWarning(Intrinsics.stringPlus("API error while trying to submit assignment reply!\nResponse message: ", message), null);
                    }
                } else if (outcome instanceof Navigator.Outcome.Failure) {
                    replyViewModel.logger.logWarning(Intrinsics.stringPlus("Error while trying to submit assignment reply: ", ((Navigator.Outcome.Failure) outcome).getError()), null);
                }
                Unit likeState = Unit.INSTANCE;
                return Observable.just(likeState);
            }
        }
        return null;
    }
}

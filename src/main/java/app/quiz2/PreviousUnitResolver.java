package app.quiz2;

import java.util.List;

import app.callbacks2.StateMapper;
import app.content.ContentTypes;
import app.courses.sync.FolderItemsAction;
import app.courses.sync.FolderRepository;
import app.mapping.AttachmentMapper;
import messaging.MessageFolder;
import app.model3.CourseEntity;
import app.util3.CommonUtils;

import course.model.AccessState;
import course.model.CompletionStatus;
import course.model.Course;
import course.model.TestSettings;

/**
 * apply re-evaluates blocked states against the previous unit only when the parent's isShuffled is
 * true. h reads the same three fields as a FolderRepository, an index and a folder, so each
 * instance is built for one of the two uses.
 */
// apply (the unit loader's previous-unit step) is in PreviousUnitResolverLeftOut, out of the build.
public final class PreviousUnitResolver implements io.reactivex.rxjava3.core.ObservableOnSubscribe<List<messaging.Message2>> {
    public final Object owner;
    public final Object course;
    public final Object unit;

    public PreviousUnitResolver(Object owner, Object course, Object unit) {
        this.owner = owner;
        this.course = course;
        this.unit = unit;
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<List<messaging.Message2>> emitter) {
        FolderRepository folderRepository = (FolderRepository) this.owner;
        Integer index = (Integer) this.course;
        MessageFolder messageFolder = (MessageFolder) this.unit;
        x2.g_2.l(folderRepository, "this$0");
        x2.g_2.l(messageFolder, "$folder");
        CommonUtils.useRealm(new FolderItemsAction(folderRepository, index, messageFolder, emitter));
    }
}

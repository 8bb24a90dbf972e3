// R8's name for the request-tracking step as RefreshFilesFunction calls it; the member passes through to CounterObservable.track.
// G0 (the app's own) is a question node in the form the unit update sends.
package androidx.appcompat.widget;

import app.rx2.CounterObservable;
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionUpdateJson;
import course.model.AnswerConversionsKt;
import course.model.Node;
import io.reactivex.rxjava3.core.Observable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class o_2 {
    private o_2() {
    }

    public static <T> Observable<T> J0(Observable<T> source, CounterObservable requests) {
        return requests.track(source);
    }

    /** The node's id, its answers and its child nodes, each in the same form. */
    public static QuestionUpdateJson G0(Node node, List<String> fields) {
        QuestionUpdateJson json = new QuestionUpdateJson();
        json.id = node.getId();
        json.answers = AnswerConversionsKt.toAnswersJson(node.answers());
        List<QuestionUpdateJson> items = new ArrayList<>();
        for (Node child : node.children()) {
            items.add(G0(child, fields));
        }
        json.items = items;
        return json;
    }

    /**
     * The check each discussion the server sent passes before it is stored (the single topic and
     * every topic of a page): it must be there. Nothing else needs doing: the server's topic already
     * is an app.threading.Discussion whose replies carry their parent ids, so the thread screen and
     * the store (StoredDiscussion.of) read it as it is.
     */
    public static void o0(app.threading.Discussion discussion) {
        Objects.requireNonNull(discussion, "discussion");
    }
}

// R8's name for kotlin.jvm.internal.Intrinsics as the merged attachment listeners call it; each member passes through.
// x0 (the app's own) is a SCORM package's state as the unit update's "scorm" text.
package app.util4;

import course.model.ContentRef;
import course.model.Resource;
import course.model.Syllabus;
import course.model.Totals;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers live here; the private constructor keeps anyone from making an instance.
 */
public final class g_2 {
    private g_2() {
    }

    /**
     * Delegates to Kotlin's check, which throws NullPointerException naming paramName when value
     * is null, e.g. "this$0" for a click listener's captured view.
     */
    public static void l(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** The package's state as JSON text: its texts, its interactions (resources) and its objectives (content refs). */
    public static String x0(Syllabus syllabus, List<String> fields, int index) {
        // Every JSONException from the puts below is rethrown as an unchecked
        // IllegalStateException, so callers handle no checked exception.
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null title, goals, overview
            // or notes is simply absent from the text.
            json.put("count", syllabus.count());
            json.put("title", syllabus.title());
            json.put("goals", syllabus.goals());
            json.put("overview", syllabus.overview());
            json.put("notes", syllabus.notes());
            JSONArray resources = new JSONArray();
            // Each resource becomes one object in list order; an empty list still yields
            // "resources":[] rather than a missing key.
            for (Resource resource : syllabus.resources()) {
                resources.put(new JSONObject()
                        .put("id", resource.getId())
                        .put("kind", resource.readKind())
                        .put("answer", resource.readAnswer())
                        .put("prompt", resource.readPrompt())
                        .put("hint", resource.readHint())
                        .put("choice", resource.readChoice())
                        .put("feedback", resource.readFeedback()));
            }
            json.put("resources", resources);
            JSONArray refs = new JSONArray();
            for (ContentRef ref : syllabus.contentRefs()) {
                JSONObject item = new JSONObject().put("id", ref.getId()).put("title", ref.readTitle());
                Totals progress = ref.readProgress();
                // Progress is nested only when present, so a ref without totals carries just its
                // id and title.
                if (progress != null) {
                    item.put("progress", new JSONObject()
                            .put("total", progress.total())
                            .put("passed", progress.passed())
                            .put("failed", progress.failed()));
                }
                refs.put(item);
            }
            json.put("contentRefs", refs);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

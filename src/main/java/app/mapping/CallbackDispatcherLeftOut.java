/*
 * Kind 9 of apply builds a drag-and-drop question's answer markup and its JSON key pairs once per
 * tracker, caches both on the tracker, and returns the cached markup. It takes the answers in the
 * question's stored order, shuffling and storing a fresh order when none exists. onActivityResult
 * pushes Unit into the assignment fragment's result events, and accept refreshes the catalog
 * fragment. Any kind other than 9 makes apply return null.
 */
package app.mapping;

import app.catalog.CatalogFragment;
import app.assignment.reply.AssignmentFragment;
import app.question.DragDropAnswerTracker;
import app.quiz.feedback.QuestionState;
import app.ui2.BaseFragment;
import app.util4.AppUtils;
import kotlin.collections.CollectionsKt;
import collections.EmptyLists;
import kotlin.Pair;
import kotlin.Unit;
import course.model.AnswerEntry;
import course.model.AnswerSet;
import course.model.AnswerSetUtilsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.json.JsonProvider;
import kotlin.ranges.RangesKt;

/**
 * R8 merged these into CallbackDispatcher. Nothing creates them: the app makes CallbackDispatcher with kinds 13, 14,
 * 15, 16, 18 and 19, all as a Function, and no file hands one in as an ActivityResultCallback or a Consumer. Left out of
 * the build: onActivityResult reads AssignmentFragment.activityResultEvents and accept app.catalog.CatalogFragment,
 * which stand nowhere in the tree; kind 9 is the first commit's copy of the drag-and-drop page's answers markup, which
 * DragDropAnswerTracker.buildHtml now builds itself (its answersHtml/answerPairsJson fields stand nowhere).
 */
final class CallbackDispatcherLeftOut {
    /**
     * kind picks the branch of apply; target is the object that branch casts and works on.
     */
    public final int kind;
    public final Object target;

    public Object apply(Object object) {
        switch (this.kind) {
            case 9: {
                DragDropAnswerTracker tracker = (DragDropAnswerTracker) this.target;
                // The markup and the answer pairs are built only once.
                if (tracker.answersHtml.length() == 0) {
                    List order = tracker.getQuestion().getOrder();
                    // With no stored order, a random permutation of the answer indices is made and
                    // saved on the question, so later builds reuse it; for example, three answers
                    // give a shuffle of [0, 1, 2].
                    if (order == null || order.isEmpty()) {
                        QuestionState questionState = tracker.getQuestionState();
                        course.model.Unit question;
                        AnswerSet answerSet;
                        List<AnswerEntry> answers;
                        int size;
                        if (questionState != null && (question = questionState.getQuestion()) != null
                                && (answerSet = question.getAnswerSet()) != null && (answers = answerSet.answers()) != null) {
                            size = answers.size();
                        } else {
                            // Without a question state or answer set, size is 0, so the order and
                            // the markup come out empty.
                            size = 0;
                        }
                        order = AppUtils.shuffled(CollectionsKt.toList(RangesKt.until(0, size)));
                        tracker.getQuestion().setOrder(order);
                    }
                    QuestionState questionState = tracker.getQuestionState();
                    course.model.Unit currentQuestion;
                    AnswerSet currentAnswerSet;
                    List answers;
                    if (questionState != null && (currentQuestion = questionState.getQuestion()) != null
                            && (currentAnswerSet = currentQuestion.getAnswerSet()) != null) {
                        answers = currentAnswerSet.answers();
                    } else {
                        answers = null;
                    }
                    if (answers == null) {
                        answers = EmptyLists.INSTANCE;
                    }
                    String html = "";
                    // Each entry of the order is an index into the answer list, not a position, so
                    // the markup follows the stored order.
                    for (Number number : (List<Number>) order) {
                        int index = number.intValue();
                        AnswerEntry answerEntry = (AnswerEntry) answers.get(index);
                        // Parity comes from the answer's own index, not its place in the shuffled
                        // order: index 2 is data-even even when it is shown first.
                        String parity = index % 2 == 0 ? "data-even" : "data-odd";
                        // The key is escaped for the attribute, while the value is appended as it
                        // is, so it goes into the markup as written.
                        html = new StringBuilder(html).append("<div class=\"answer\" data-id=\"")
                                .append(escapeAttribute(answerEntry.getKey())).append("\" ").append(parity).append("> ").append(answerEntry.getValue())
                                .append("</div>").toString();
                    }
                    tracker.answersHtml = html;
                    AnswerSet answerSet = tracker.getQuestion();
                    JsonProvider jsonProvider = tracker.jsonSerialization;
                    Pair resultPair = null;
                    if (answerSet != null) {
                        // partitionAnswers yields two lists: the first gives each pair's first
                        // key, the second its partner.
                        resultPair = AnswerSetUtilsKt.partitionAnswers(answerSet);
                    }
                    Object keyPairs;
                    if (resultPair == null) {
                        keyPairs = EmptyLists.INSTANCE;
                    } else {
                        List first = (List) resultPair.getFirst();
                        List second = (List) resultPair.getSecond();
                        ArrayList pairs = new ArrayList<>();
                        Iterator iterator = first.iterator();
                        int position = 0;
                        // Each first-list entry is paired with the second list's entry at the same
                        // position; a shorter second list leaves one-key pairs, so firsts [a, b]
                        // and seconds [x] give [[a, x], [b]].
                        while (iterator.hasNext()) {
                            List pair = AppUtils.mutableListOf(new String[]{((AnswerEntry) iterator.next()).getKey()});
                            if (position < second.size()) {
                                pair.add(((AnswerEntry) second.get(position)).getKey());
                            }
                            pairs.add(pair);
                            position++;
                        }
                        keyPairs = pairs;
                    }
                    // The pairs are stored as JSON alongside the markup, so both are set together
                    // within the same first build.
                    tracker.answerPairsJson = jsonProvider.toJson(keyPairs);
                }
                // Later calls skip straight here and return the cached markup, leaving
                // answerPairsJson as it was.
                return tracker.answersHtml;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(Object object) {
        AssignmentFragment fragment = (AssignmentFragment) this.target;
        // One Unit is emitted per activity result, whatever the result object holds.
        fragment.activityResultEvents.emit(Unit.INSTANCE);
    }

    @Override
    public void accept(Object object) {
        BaseFragment fragment = (CatalogFragment) this.target;
        // The incoming value is not read; every call triggers a refresh.
        fragment.refresh();
    }
}

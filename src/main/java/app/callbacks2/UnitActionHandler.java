/*
 * Each branch writes its results into the view model or presenter held in first and returns a
 * value for the stream: a Nullable course, a DeleteMessageResult, the page HTML or a Float
 * percentage. State shared with the caller travels through Ref holders. Kind 4 increments its load
 * counter on every call, while the default kind only reads two weight counters that the caller
 * fills in before this runs.
 */
package app.callbacks2;

import android.app.Application;

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson;

import java.util.ArrayList;
import java.util.List;

import app.course.header.CourseHeaderItem;
import app.course.ui.CourseDetailViewModel;
import app.messagefolder.MessageFolderPresenter;
import app.recorder.HtmlFormatter;
import app.ui.fillgaps.FillTheGapsViewModel;
import app.unit.UnitState;
import app.util.optional.Nullable;
import app.util2.Tracker;
import app.util4.AppUtils;
import collections.CollectionUtils;
import collections.EmptyLists;
import course.model.Unit;
import course.Course2;
import course.model.Course;
import functions.Transformer;
import functions.ValueMapper;
import messages.MessageItem;
import model.content.ContentIndex;
import model.content.ContentItem;
import kotlin.jvm.internal.Ref;
import strings.StringUtils;

/**
 * One callback object for several jobs, picked by kind. first and second hold the captured values,
 * and their types depend on kind. apply reloads the course details (kind 4), removes a deleted
 * message (5), builds the fill-the-gaps page (6) or, for every other kind, computes the weighted
 * score. What R8 merged in besides (kinds and interfaces that nothing creates) stands in
 * UnitActionHandlerLeftOut.
 */
public final class UnitActionHandler implements Transformer, ValueMapper {
    public final int kind;
    public final Object first;
    public final Object second;

    public UnitActionHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.first;
                Ref.IntRef nextCount = (Ref.IntRef) this.second;
                Course2 course = (Course2) obj;
                AppUtils.checkParameter(courseDetailViewModel, "this$0");
                AppUtils.checkParameter(nextCount, "$nextCount");
                // The tracked flag makes the Tracker call happen once per view model state; later
                // reloads skip it and only refresh the header and units.
                if (!courseDetailViewModel.state.tracked) {
                    Tracker tracker = courseDetailViewModel.crashLog;
                    AppUtils.checkValue(course, "reloadedCourse");
                    tracker.track(course);
                    courseDetailViewModel.state.tracked = true;
                }
                AppUtils.checkValue(course, "reloadedCourse");
                CourseHeaderItem header = new CourseHeaderItem(course, true);
                courseDetailViewModel.course = header;
                // firstLoad is true only when the counter reads 1 before the increment below; a
                // counter starting at 1 gives true on the first reload and false on every later
                // one.
                header.firstLoad = nextCount.element == 1;
                Iterable<? extends Course> units = course.getUnits();
                List unitStates;
                if (units == null) {
                    unitStates = null;
                } else {
                    // The list is presized through CollectionUtils.sizeOrDefault with 10 as the
                    // default, and each unit is wrapped in its own UnitState in course order.
                    ArrayList<UnitState> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(units, 10));
                    for (Course unit : units) {
                        arrayList.add(new UnitState(unit));
                    }
                    unitStates = arrayList;
                }
                // A course without units gets an empty list instead of null, so units is never
                // null after this branch.
                if (unitStates == null) {
                    unitStates = EmptyLists.INSTANCE;
                }
                courseDetailViewModel.units = unitStates;
                // The increment comes after firstLoad is set, so the next reload compares against
                // the raised value.
                nextCount.element++;
                return new Nullable<>(course);
            }
            case 5: {
                MessageFolderPresenter messageFolderPresenter = (MessageFolderPresenter) this.first;
                MessageItem messageItem = (MessageItem) this.second;
                Boolean success = (Boolean) obj;
                AppUtils.checkParameter(messageFolderPresenter, "this$0");
                AppUtils.checkParameter(messageItem, "$message");
                AppUtils.checkValue(success, "success");
                // The message leaves the list only on success; a failed delete keeps it and still
                // returns a result carrying false and the same message.
                if (success.booleanValue()) {
                    messageFolderPresenter.messages.remove(messageItem);
                }
                boolean booleanValue = success.booleanValue();
                return new MessageFolderPresenter.DeleteMessageResult(booleanValue, messageItem);
            }
            case 6: {
                FillTheGapsViewModel fillTheGapsViewModel = (FillTheGapsViewModel) this.first;
                String text = (String) this.second;
                ContentIndex contentIndex = (ContentIndex) obj;
                AppUtils.checkParameter(fillTheGapsViewModel, "this$0");
                AppUtils.checkParameter(text, "$text");
                // The index is stored on the view model first, because the answer seeding below
                // reads the gaps back through gapsHelper.
                fillTheGapsViewModel.gapsHelper = contentIndex;
                List<ContentItem> items = contentIndex.getItems();
                Application application = fillTheGapsViewModel.application;
                HtmlFormatter htmlFormatter = fillTheGapsViewModel.htmlConstants;
                AppUtils.checkParameter(items, "gaps");
                AppUtils.checkParameter(application, "context");
                AppUtils.checkParameter(htmlFormatter, "htmlConstants");
                String body = "";
                int position = 0;
                // Replace every gap range of the text with a clickable gap element
                for (ContentItem contentItem : items) {
                    StringBuilder spanBuilder = new StringBuilder("<div class=\"gapcomtalentlmsandroid emptycomtalentlmsandroid\" onClick=\"selectGapEl(this)\"><span>");
                    String content = contentItem.getSummary();
                    // A gap without a summary renders an empty span inside the div.
                    if (content == null) {
                        content = "";
                    }
                    spanBuilder.append(content);
                    spanBuilder.append("</span></div>");
                    String span = spanBuilder.toString();
                    StringBuilder bodyBuilder = new StringBuilder(body);
                    String substring = text.substring(position, contentItem.getPosition());
                    AppUtils.checkValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    bodyBuilder.append(substring);
                    bodyBuilder.append(span);
                    body = bodyBuilder.toString();
                    position = contentItem.getLevel();
                }
                // After the loop the tail from the last gap's end is appended; with no gaps,
                // position stays 0 and the whole text is kept.
                String remainder = text.substring(position, text.length());
                AppUtils.checkValue(remainder, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String gapsBody = AppUtils.concat(body, remainder);
                // The page is built in order: meta tags, then formatter CSS with fixed inline
                // rules, then the gap script, then the gap body between two 20px spacer divs.
                StringBuilder htmlBuilder = new StringBuilder("\n<!DOCTYPE html>\n<html>\n<head>\n");
                htmlBuilder.append(htmlFormatter.getMetaTagsHtml());
                htmlBuilder.append("\n<style>\n");
                htmlBuilder.append(htmlFormatter.assetFontCss(true));
                htmlBuilder.append("\n");
                htmlBuilder.append("* {\n    overflow-wrap: break-all;\n    word-wrap: break-all;\n    -webkit-hyphens: auto;\n    hyphens: auto;\n}\nvideo, iframe {\n    max-width: 100% !important;\n    height:100% !important;\n    min-height:100% !important;\n    max-height:100% !important;\n    border: 0 !important;\n}\ndiv {\n    max-width:100% !important;\n}\n");
                htmlBuilder.append(htmlFormatter.gapFillCss());
                htmlBuilder.append('\n');
                htmlBuilder.append(htmlFormatter.colorCss(application));
                htmlBuilder.append("\n");
                // The script collects the gap divs by class name in document order, which matches
                // the item order. selectGapEl highlights the clicked gap only while gaps are
                // active and sends its index to the Android bridge as JSON, for example {"gap":2}
                // for the third gap.
                htmlBuilder.append("</style>\n</head>\n<body style=\"padding: 0!important; margin: 0 !important; width: 100% !important; max-width: 100% !important\">\n<script>\nvar gapsActive = true\nvar gaps = document.getElementsByClassName(\"");
                htmlBuilder.append("gapcomtalentlmsandroid").append("\");\nfunction deselectGaps() {\n    for (var i=0; i < gaps.length; i++) {\n        gaps[i].classList.remove(\"").append("activecomtalentlmsandroid").append("\");\n    }\n}\n\nfunction selectGapEl(el) {\n    if (!gapsActive) {\n        return;\n    }\n    el.classList.add(\"");
                htmlBuilder.append("activecomtalentlmsandroid").append("\");\n    for (var i=0; i < gaps.length; i++) {\n        if (gaps[i] == el) {\n            deselectGaps();\n            Android.openGap(JSON.stringify({gap: i}));\n            el.classList.add(\"").append("activecomtalentlmsandroid").append("\");\n            break;\n        }\n    }\n}\n\nfunction selectGap(index) {\n    if (!gapsActive || index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    gaps[index].classList.add(\"");
                // setGapContent ignores an index out of range; empty content adds the empty class
                // back, while other content removes it and replaces the first span's innerHTML.
                htmlBuilder.append("activecomtalentlmsandroid").append("\");\n}\n\nfunction setGapsActive(isActive) {\n    gapsActive = isActive\n}\n\nfunction setGapContent(index, content) {\n    if (index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    var gap = gaps[index];\n    if (content == \"\") {\n        gap.classList.add(\"").append("emptycomtalentlmsandroid").append("\");\n    } else {\n        gap.classList.remove(\"");
                htmlBuilder.append("emptycomtalentlmsandroid");
                htmlBuilder.append("\")\n        var spans = gap.getElementsByTagName('span');\n        if (spans.length > 0) {\n            spans[0].innerHTML = content;\n        }\n    }\n}\n");
                htmlBuilder.append("</script>\n");
                htmlBuilder.append("<div style=\"height:20px\"></div>\n");
                htmlBuilder.append(gapsBody);
                htmlBuilder.append("\n");
                htmlBuilder.append("<div style=\"height:20px\"></div>\n");
                htmlBuilder.append("</body>\n</html>\n");
                // The trimmed HTML is stored on the view model and also returned as the result of
                // this branch.
                fillTheGapsViewModel.html = StringUtils.trimIndent(htmlBuilder.toString());
                // Answers are seeded only when the question has none, so existing answers are
                // kept; three gaps give ids "1", "2" and "3", each with an empty value.
                if (fillTheGapsViewModel.getQuestion().answers().isEmpty()) {
                    ContentIndex gapsHelper = fillTheGapsViewModel.gapsHelper;
                    List<ContentItem> gaps;
                    List answers;
                    // gapsHelper was assigned above, so this reads the same items; a null item
                    // list ends up as an empty answer list.
                    if (gapsHelper != null && (gaps = gapsHelper.getItems()) != null) {
                        ArrayList<AnswerJson> answerList = new ArrayList<>(CollectionUtils.sizeOrDefault(gaps, 10));
                        answers = answerList;
                        int index = 0;
                        // One empty answer per gap, numbered from 1
                        for (ContentItem gap : gaps) {
                            index++;
                            AnswerJson answerJson = new AnswerJson();
                            answerJson.setId(String.valueOf(index));
                            answerJson.setValue("");
                            answerList.add(answerJson);
                        }
                    } else {
                        answers = null;
                    }
                    if (answers == null) {
                        answers = EmptyLists.INSTANCE;
                    }
                    AnswersJson answersJson = new AnswersJson();
                    answersJson.setAnswers(answers);
                    fillTheGapsViewModel.setUserAnswers(answersJson);
                }
                return fillTheGapsViewModel.html;
            }
            default: {
                Ref.IntRef totalWeight = (Ref.IntRef) this.first;
                Ref.IntRef answersWeight = (Ref.IntRef) this.second;
                // The emitted value is only cast; it triggers the calculation but its content is
                // not used.
                kotlin.Unit likeState = (kotlin.Unit) obj;
                AppUtils.checkParameter(totalWeight, "$totalWeight");
                AppUtils.checkParameter(answersWeight, "$answersWeight");
                // A total of 0 returns 0 instead of dividing. Otherwise, multiplying by 100.0F
                // first keeps the fraction: 3 of 4 gives 75.0, and 1 of 3 gives about 33.33.
                int total = totalWeight.element;
                return total > 0 ? answersWeight.element * 100.0F / total : 0.0F;
            }
        }
    }
}

/*
 * Holds an owner, an argument and a kind, and runs one of four kinds of step on them. test keeps a
 * course only when it matches the course list's selected id, and claims the selection when none is
 * set. run hands a download task its emitter to finish with. applyKind2 starts the profile's
 * loading indicator. subscribe emits a launcher URL: for a SCORM unit (kind 3) from a page written
 * beside imsmanifest.xml, and otherwise for a web unit from inline HTML, a local HTML file or a
 * remote URL. The fields are set once in the constructor, and what owner and arg must hold depends
 * on the method and the kind.
 */
package app.callbacks2;

import catalog.CourseSummary;
import app.courses.ui.CourseListViewModel;
import app.download2.UnitDownloadTask;
import app.rx2.CounterObservable;
import app.profile.ProfileViewModel;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Objects;
import app.util2.Base64Utils;
import app.util2.Logger2;
import app.recorder.HtmlFormatter;
import course.model.CourseDetails;
import app.util.optional.Nullable;
import app.util.MiscUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import scorm.ScormLauncher;
import web.WebUnitHandler;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * R8 merged these into MultiCallback2: kind 2 of apply (the profile screen's loading step, which the Kotlin
 * ProfileViewModel steps now do), test (the course list's selection filter; CourseSelectionHandler keeps the
 * selected course now) and run (UnitDownloadTask's completion step, which the Kotlin task does itself).
 * Nothing creates them (no kind 2; nothing hands MultiCallback2 in as a predicate or an action). Left out of
 * the build: they read members and types (ProfileViewModel.loadingIndicator, catalog.CourseSummary, the task's
 * private finish) that the rewritten classes no longer have in this shape.
 * subscribe (kind 3, a SCORM unit's launcher page written beside its imsmanifest.xml, and the default kind, a web
 * unit's temporary page) is made by nothing either: ScormFragment opens the unpacked package from the local web
 * server and the content pages load their own HTML; the launcher's scorm.js and bootstrap/jquery assets and the
 * ScormLauncher / WebUnitHandler owners stand nowhere in the tree.
 */
final class MultiCallback2LeftOut implements Predicate, Action, ObservableOnSubscribe {
    /**
     * The object the step acts on: a ProfileViewModel for kind 2, a CourseListViewModel in test, a
     * UnitDownloadTask in run, a ScormLauncher for subscribe kind 3, and a WebUnitHandler.UnitInfo
     * in subscribe's default kind, where the roles of owner and arg are swapped.
     */
    final Object owner;
    /**
     * The second captured value: a CounterObservable, a CourseSummary, a FlowableEmitter, a
     * ScormLauncher.UnitInfo or a WebUnitHandler, matching the owner described above.
     */
    final Object arg;
    /**
     * Only applyKind2 and subscribe branch on this value; test and run ignore it.
     */
    final int kind;

    /**
     * Nothing here checks that the kind fits the stored objects, so a mismatch surfaces as a
     * ClassCastException at the first cast in whichever method runs.
     */
    MultiCallback2LeftOut(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /** Kind 2 of MultiCallback2.apply. */
    Object applyKind2(Object obj) {
        // Any kind other than 2 returns null without touching the fields, and the argument obj is
        // never read.
        switch (kind) {

                // loading indicator composer
                case 2:
                    final ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
                    final CounterObservable refs = (CounterObservable) this.arg;
                    // trackLoading(true) runs on the view model's indicator first, and its result
                    // goes with refs into o_2.J0, whose value is returned unchanged.
                    return androidx.appcompat.widget.o_2.J0(profileViewModel.loadingIndicator.trackLoading(true), refs);
            default:
                return null;
        }
    }

    // passes only the selected course, selecting the first one seen
    @Override
    public boolean test(Object obj) {
        // The argument obj is never read; the answer rests on the captured course and the view
        // model's selectedCourseId. Example: with no selection, course 7 sets the id to 7 and
        // passes; a later course 9 then fails, and course 7 passes again.
        final CourseListViewModel courseListViewModel = (CourseListViewModel) this.owner;
        final CourseSummary course = (CourseSummary) this.arg;
        final Integer id = courseListViewModel.selectedCourseId;
        if (id != null) {
            final int intValue = id.intValue();
            final int i = course.id;
            if (intValue != i) {
                return false;
            }
        }
        final int i2 = course.id;
        // On a match this writes back the same id. When no id was set, it claims the selection, so
        // later courses with other ids are filtered out.
        courseListViewModel.selectedCourseId = i2;
        return true;
    }

    @Override
    public void run() {
        final UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.owner;
        final FlowableEmitter completer = (FlowableEmitter) this.arg;
        // The task and the emitter captured at creation are passed through unchanged; the step
        // does no work of its own.
        unitDownloadTask.finishSuccessfully(completer);
    }

    // emits the launcher URL of a SCORM unit (kind 3) or of a web unit
    @Override
    public void subscribe(ObservableEmitter emitter) throws IOException {
        // Along every path that returns normally, exactly one Nullable is emitted, holding either
        // a launcher URL or null.
        switch (kind) {

            // SCORM unit: writes a launcher page into the unit folder
            case 3:
                final ScormLauncher launcher = (ScormLauncher) this.owner;
                final ScormLauncher.UnitInfo unitInfo = (ScormLauncher.UnitInfo) this.arg;
                File localFolder;
                String htmlContent = null;
                URL baseUrl;
                // Without a folder nothing is read or written, and the null emitted at the end of
                // this kind is the result.
                baseUrl = unitInfo.baseUrl;
                localFolder = unitInfo.folder;
                if (localFolder != null) {
                    final String path = localFolder.getPath();
                    final String sequence = path.toString();
                    // The manifest path is the folder path given to s_2.U0 with "/", followed by
                    // "/imsmanifest.xml".
                    final String concat = up.s_2.U0(sequence, "/");
                    final String concat2 = concat + "/imsmanifest.xml";
                    // Group 1 captures the quoted identifierref value of an <item> tag, and (?s)
                    // lets the tag span lines. Example: <item identifier="i1" identifierref="r1">
                    // yields r1.
                    final String startTagPattern = "(?s)<item\\s+?[^\\>]+?identifierref=\\s*?[\"'](.+?)[\"'].*?>";
                    String fileText = null;
                    try {
                        fileText = o4.e_2.Z(new File(concat2), null, 1);
                    } catch (Throwable throwable) {
                        // A failed read is logged and leaves fileText null, so no page is built
                        // and null is emitted.
                        Logger2.LoggerDefaults.logThrowableDefault(launcher.logger, throwable, "Could not read imsmanifest.xml.", null, 4, null);
                    }
                    if (fileText != null && !(fileText.length() == 0)) {
                        final String group1 = Base64Utils.extractGroup(fileText, startTagPattern, 1, null, 0, 0, 28);
                        // Group 1 captures the quoted href of a <resource> tag; the matches are
                        // handed to findHref along with the identifierref that was found.
                        final kotlin.text.Regex regex = new kotlin.text.Regex("(?s)<resource\\s+?[^>]+?href=\\s*?[\"'](.+?)[\"'].*?>");
                        final kotlin.sequences.Sequence<kotlin.text.MatchResult> all = regex.findAll(fileText, 0);
                        // The first lookup uses the item's identifierref. Only if it finds nothing
                        // and an identifierref existed is a second lookup made with null; when
                        // group1 is null the first call already used null, so it is not repeated.
                        htmlContent = launcher.findHref(all, 1, group1);
                        if (htmlContent == null) {
                            if (!(group1 == null)) {
                                htmlContent = launcher.findHref(all, 1, null);
                            }
                        }
                        if (htmlContent != null) {
                            // An empty href counts as not found, so the kind falls through to
                            // emitting null.
                            if (htmlContent.length() == 0) {
                                htmlContent = null;
                            }
                        }
                    }
                    if (htmlContent != null) {
                        final CourseDetails courseDetails = unitInfo.details;
                        String str = "";
                        // Without course details, str stays empty and the page carries no
                        // tl_sco_data script.
                        if (courseDetails != null) {
                            final String suspendData = courseDetails.getSuspendData();
                            // The suspend data passes through htmlUtil.escape and is placed
                            // without surrounding quotes, unlike the other text fields, so
                            // whatever escape returns stands as the JavaScript value itself.
                            final String escape = launcher.htmlUtil.escape(suspendData == null ? "" : suspendData);
                            // The script defines tl_sco_data with student_name, student_id,
                            // suspend_data, lesson_location, lesson_status, total_time,
                            // objectives, datafromlms and commit_url. Every quoted text field goes
                            // through escapeJsString, and a null becomes an empty string.
                            final StringBuilder sb = android.support.v4.media.c_2.k("\n<script>\n\t\ttl_sco_data = {\n\t\t\t\"student_name\":\"");
                            final String studentName = courseDetails.getStudentName();
                            sb.append(studentName == null ? "" : escapeJsString(studentName)).append("\",\n\t\t\t\"student_id\":");
                            final Integer studentId = courseDetails.getStudentId();
                            // A null student id is written as 0.
                            sb.append(studentId != null ? studentId.intValue() : 0).append(",\n\t\t\t\"suspend_data\":").append(escape).append(",\n\t\t\t\"lesson_location\":\"");
                            final String lessonLocation = courseDetails.getLessonLocation();
                            sb.append(lessonLocation == null ? "" : escapeJsString(lessonLocation)).append("\",\n\t\t\t\"lesson_status\":\"");
                            final String lessonStatus = courseDetails.getLessonStatus();
                            sb.append(lessonStatus == null ? "" : escapeJsString(lessonStatus)).append("\",\n\t\t\t\"total_time\":\"");
                            final String totalTime = courseDetails.getTotalTime();
                            sb.append(totalTime == null ? "" : escapeJsString(totalTime)).append("\",\n\t\t\t\"objectives\":");
                            // objectives is true only when getObjectives equals Boolean.TRUE; both
                            // null and false give false.
                            final boolean b = Objects.equals(courseDetails.getObjectives(), Boolean.TRUE);
                            sb.append(b ? "true" : "false").append(",\n\t\t\t\"datafromlms\":\"");
                            final String dataFromLms = courseDetails.getDataFromLms();
                            sb.append(dataFromLms == null ? "" : escapeJsString(dataFromLms)).append("\",\n\t\t\t\"commit_url\":\"");
                            final String commitUrl = courseDetails.getCommitUrl();
                            if (commitUrl != null) {
                                str = escapeJsString(commitUrl);
                            }
                            str = a1.c_2.h(sb, str, "\"\n\t\t}\n</script>\n");
                        }
                        // jquery.min.js and scorm.js are referenced by relative path, so they load
                        // from wherever the page is served. The iframe shows the resource href
                        // taken from the manifest.
                        String htmlContent2 = "\n<!DOCTYPE html>\n<html lang=\\\"en\\\">\n<head>\n\t<meta charset=\"utf-8\">\n    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n  \t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n\t<script src=\"jquery.min.js\" type=\"text/javascript\"></script>\n\t<style>\n\t* {\n\t\tmargin:0;\n\t\tpadding:0;\n\t\t-webkit-touch-callout: none;\n\t\t-webkit-user-select: none;\n\t}\n\t.container {\n\t\tpadding: 0 .5rem;\n\t}\n\n\t</style>\n</head>\n<body>\n\t" + str + "\n\t<script src=\"scorm.js\" type=\"text/javascript\"></script>\n\t\t<iframe src=\"" + htmlContent + "\" frameborder=\"0\" ";
                        // A null base URL emits null even when content was found, because no URL
                        // for the launcher page could be given.
                        if (baseUrl != null) {
                            String appended = htmlContent2 + "style=\"overflow:hidden;overflow-x:hidden;overflow-y:hidden;height:100%;width:100%;position:absolute;top:0px;left:0px;right:0px;bottom:0px\" height=\"100%\" width=\"100%\"></iframe>\n</body>\n";

                            // the launcher page needs all of its assets in the unit folder
                            if (launcher.assetExists("scorm.js", localFolder)) {
                                if (launcher.assetExists("bootstrap.min.css", localFolder)) {
                                    if (launcher.assetExists("bootstrap.min.js", localFolder)) {
                                        if (launcher.assetExists("jquery.min.js", localFolder)) {
                                            // The file name is fixed, and the same name is
                                            // resolved against baseUrl below, so the emitted URL
                                            // names this file only if baseUrl serves localFolder.
                                            final File file = ao.f_2.k(localFolder, "android-scorm-launcher-v1.html");
                                            try {
                                                o4.e_2.q0(file, appended, null, 2);
                                            } catch (Throwable writeException) {
                                                // A failed write is logged and null is emitted; no
                                                // URL is resolved.
                                                Logger2.LoggerDefaults.logThrowableDefault(launcher.logger, writeException, null, null, 6, null);
                                                final Nullable nullable3 = new Nullable(null);
                                                final ObservableEmitter subscriber = emitter;
                                                subscriber.onNext(nullable3);
                                                return;
                                            }

                                            // Reached only after a successful write, so the
                                            // emitted URL refers to a page that was written.
                                            final URL launcherUrl = MiscUtils.resolveUrl(baseUrl, "android-scorm-launcher-v1.html");
                                            final Nullable nullable3 = new Nullable(launcherUrl);
                                            final ObservableEmitter subscriber = emitter;
                                            subscriber.onNext(nullable3);
                                            return;
                                        }
                                    }
                                }
                            }

                            final Nullable nullable3 = new Nullable(null);
                            final ObservableEmitter subscriber = emitter;
                            subscriber.onNext(nullable3);
                            return;
                        }
                        final Nullable nullable3 = new Nullable(null);
                        final ObservableEmitter subscriber = emitter;
                        subscriber.onNext(nullable3);
                        return;
                    }
                }
                emitter.onNext(new Nullable(null));
                return;

            // web unit: local HTML gets a temp launcher file, otherwise the remote URL is used
            default:
                // For this kind the owner is the unit info and arg is the handler, the reverse of
                // kind 3.
                final WebUnitHandler.UnitInfo unitInfo2 = (WebUnitHandler.UnitInfo) this.owner;
                final WebUnitHandler webHandler = (WebUnitHandler) this.arg;
                String htmlContent3 = null;
                String localHtml = unitInfo2.html;
                File localFolder2 = unitInfo2.folder;
                String htmlContent4;
                File localFile = null;
                File htmlFile = unitInfo2.htmlFile;

                // fall back to reading the local HTML file
                if ((localHtml == null) || localFolder2 == null) {
                    if (!(htmlFile == null)) {
                        try {
                            htmlContent4 = o4.e_2.Z(htmlFile, null, 1);
                            localFile = htmlFile.getParentFile();
                            localHtml = htmlContent4;
                            localFolder2 = localFile;
                        } catch (Throwable localReadException) {
                            String path = "Could not read local HTML file: " + htmlFile.getPath();
                            Logger2.LoggerDefaults.logThrowableDefault(webHandler.logger, localReadException, path, null, 4, null);
                        }
                    }
                }

                // The remote URL is used when either the HTML or the folder is still missing, even
                // if one of them was set.
                if (localHtml == null || localFolder2 == null) {
                    URL remoteUrl = unitInfo2.remoteUrl;

                    // case - none of HTML, local file, or remote URL provided
                    if (remoteUrl == null) {
                        String err_msg = "No HTML, local file, or remote URL provided for Web Unit. Unit info: " + unitInfo2;
                        webHandler.logger.logDebug(err_msg, null);

                        // On every path launcher.url is set to the value that is emitted, null
                        // included, so it never keeps an earlier unit's URL.
                        webHandler.launcher.url = null;

                        // pass null to answer
                        Nullable nullable3 = new Nullable(null);
                        final ObservableEmitter subscriber = emitter;
                        subscriber.onNext(nullable3);

                    // pass web URL to answer
                    } else {
                        // A remote URL is emitted as it is; nothing is written to disk.
                        webHandler.launcher.url = remoteUrl;
                        Nullable nullable3 = new Nullable(remoteUrl);
                        final ObservableEmitter subscriber = emitter;
                        subscriber.onNext(nullable3);
                    }

                // formatted local HTML
                } else {
                    HtmlFormatter formatter = webHandler.formatter;

                    // looks up the iframe source; the result is not used
                    Base64Utils.extractGroup(localHtml, "<iframe.+?src=[\"'](.+?)[\"'].*", 1, null, 0, 0, 28);

                    // inject head
                    String headInjection = null;
                    String localHtmlPrefix = null;
                    String localHtmlSuffix = null;
                    // A negative index from s_2.M0 means the tag was not found. Otherwise adding
                    // 6, the length of "<head>", places the injection just after the tag. Example:
                    // "<html><head>…" gives index 6 and a split at 12.
                    int headIndex = up.s_2.M0(localHtml, "<head>", 0, true, 2);
                    if (headIndex > -1) {
                        int headIndex2 = headIndex + 6;

                        // split HTML at injection point
                        localHtmlPrefix = localHtml.substring(0, headIndex2);
                        localHtmlSuffix = localHtml.substring(headIndex2);

                        // inject and join head tag
                        headInjection = formatter.getHeadInjection(true);
                        // The prefix, the formatter's head injection and the suffix are passed to
                        // f_2.j, and its result becomes the page content.
                        localHtml = c0.f_2.j(localHtmlPrefix, headInjection, localHtmlSuffix);

                        htmlContent3 = localHtml;
                    } else {

                        // no <head> tag: the formatter builds the page
                        String tempHtml = formatter.format(localHtml);
                        htmlContent3 = tempHtml;
                    }

                    // cache lesson HTML locally as temporary file
                    final String lessonPath = localFolder2.getPath();
                    final String pathSeparator = File.pathSeparator;
                    final String pathNoSeparator = up.s_2.U0(lessonPath, pathSeparator);
                    // The fixed name temp.html is also the name resolved against the base URL
                    // below, so both paths point at the same file.
                    final String htmlPath = pathNoSeparator + "/temp.html";
                    final File tempHtmlFile = new File(htmlPath);
                    try {
                        // make sure the unit folder exists
                        localFolder2.mkdirs();

                        // write HTML content to new temporary file
                        o4.e_2.q0(tempHtmlFile, htmlContent3, null, 2);
                    } catch (Throwable writeException) {
                        final String errorMsg = "Cannot write HTML temp file: " + tempHtmlFile;

                        // log to indicate failed temporary file caching
                        Logger2.LoggerDefaults.logThrowableDefault(webHandler.logger, writeException, errorMsg, null, 4, null);
                        // A failed write clears launcher.url and emits null, so no URL is given
                        // for a file that may not exist.
                        webHandler.launcher.url = null;
                        emitter.onNext(new Nullable(null));
                        return;
                    }

                    URL baseUrl2 = unitInfo2.baseUrl;

                    // no base URL: point to the temp file directly
                    if (baseUrl2 == null) {

                        // resolve the temp file to a file URI
                        URL tempUrl;
                        try {
                            final String pathName = tempHtmlFile.getAbsolutePath();
                            final File tempFileDest = new File(pathName);
                            // Uri.fromFile gives a file: URI, which is turned into a java.net.URL;
                            // any failure in these steps lands in the catch below.
                            final Uri localHtmlUri = Uri.fromFile(tempFileDest);
                            final String tempUrlStr = localHtmlUri.toString();
                            final URL tempUrl2 = new URL(tempUrlStr);
                            tempUrl = tempUrl2;
                        } catch (Throwable fileResolveException) {
                            final String errorMsg = "Could not create URL from tempHtmlFile: " + tempHtmlFile + ".";
                            Logger2.LoggerDefaults.logThrowableDefault(webHandler.logger, fileResolveException, errorMsg, null, 4, null);

                            // Resolution failed, so the launcher URL is cleared and null is
                            // emitted instead of a file URL.
                            webHandler.launcher.url = null;
                            final Nullable nullable5 = new Nullable(null);
                            final ObservableEmitter subscriber2 = emitter;
                            subscriber2.onNext(nullable5);
                            return;
                        }

                        // pass tempURL
                        webHandler.launcher.url = tempUrl;
                        final Nullable nullable4 = new Nullable(tempUrl);
                        final ObservableEmitter subscriber3 = emitter;
                        subscriber3.onNext(nullable4);

                    // resolve the temp file against the base URL
                    } else {

                        final String temp_html_filename = "/temp.html";
                        URL localUrl;
                        try {
                            // The temp file's name is resolved against the base URL; any failure
                            // of resolveUrl lands in the catch below.
                            localUrl = MiscUtils.resolveUrl(baseUrl2, temp_html_filename);

                            // pass localUrl to answer
                            webHandler.launcher.url = localUrl;
                            final Nullable nullable7 = new Nullable(localUrl);
                            final ObservableEmitter subscriber5 = emitter;
                            subscriber5.onNext(nullable7);

                        } catch (Throwable urlResolveException) {
                            Logger2.LoggerDefaults.logThrowableDefault(webHandler.logger, urlResolveException, "Could not create launcherUrl.", null, 4, null);
                            // Resolution failed, so the launcher URL is cleared and null is
                            // emitted.
                            webHandler.launcher.url = null;
                            final Nullable nullable8 = new Nullable(null);
                            final ObservableEmitter subscriber6 = emitter;
                            subscriber6.onNext(nullable8);
                        }
                    }
                }
                return;
        }
    }

    // encodes a value for use inside a double-quoted JavaScript string in an inline script
    private static String escapeJsString(String value) {
        // The capacity is only a starting size, since each escaped character grows to six.
        final StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            // Quotes and the backslash would end or alter the string literal. The characters < > &
            // keep markup such as </script> out of the inline script. Control characters, U+2028
            // and U+2029 are line terminators that a JavaScript string literal may not hold as
            // they are.
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

/*
 * Two dispatch methods chosen by mode, each reading the object given as payload. d passes the
 * payload to a listener handed in: modes 0 to 2 call one listener type, and the default calls
 * another. e feeds an emitter handed in, either by downloading a URL into a file (mode 21) or by
 * running an HTML unit download (default). A download resumes with a byte Range header when the
 * file already exists. The type of payload must match mode, because each branch casts it without a
 * check.
 */
package app.mapping;

import app.callbacks2.CallbackRunner;
import app.callbacks2.MultiCallback2;
import app.download2.FileDownloader;
import app.download2.HtmlUnitDownloader;
import downloads.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

// R8 merged these into TaskDispatcher. d() is ExoPlayer's own ListenerSet events (ExoPlayerImpl's
// listener lambdas: playback state from its package-private PlaybackInfo, media metadata, ... and an
// AnalyticsListener event). e() is the first commit's copy of FileDownloader's ranged download (mode 21)
// and of HtmlUnitDownloader's run (default), which the Kotlin FileDownloader and HtmlUnitDownloader now
// do themselves. Nothing creates them: no file hands a TaskDispatcher in as a ListenerSet.Event or a
// FlowableOnSubscribe, and no file creates modes 0-3 or 21 (app.mapping.AppModule creates mode 6 only,
// as a Consumer). Left out of the build: PlaybackInfo can't be reached outside ExoPlayer, and the downloaders'
// state that e() reads is private to the Kotlin rewrite (which also keeps RxJava 2 emitters); e()'s
// default is the only creator of app.callbacks2.CallbackRunner.
final class TaskDispatcherLeftOut implements m3.p_2.a_2, kl.f_2 {
    /**
     * Kept for the instance's whole life; each branch casts it to the type its mode expects.
     */
    public final Object payload;
    /**
     * Chooses the branch in both d and e. Mode 21 and the default are e's only branches, so any
     * other mode runs the HTML download there.
     */
    public final int mode;

    /**
     * Sets both fields; nothing checks that mode and payload agree.
     */
    TaskDispatcherLeftOut(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * Modes 0, 1 and 2 cast value to one listener type and each calls a different method on it;
     * every other mode casts value to a second listener type.
     */
    @Override
    public final void d(Object value) {

        switch (mode) {
            case 0: {
                x1.w1_2 info = (x1.w1_2) payload;

                x1.y1_2.d_2 listener = (x1.y1_2.d_2) value;

                // Passes a field of the payload rather than the payload itself, while modes 1 and
                // 2 pass the whole payload.
                listener.E(info.e);
                return;
            }

            case 1: {
                x1.j1_2 metadata = (x1.j1_2) payload;

                x1.y1_2.d_2 listener = (x1.y1_2.d_2) value;

                listener.g0(metadata);
                return;
            }

            case 2: {
                TransferService service = (TransferService) payload;

                x1.y1_2.d_2 listener = (x1.y1_2.d_2) value;

                listener.I(service);
                return;
            }

            default: {
                y1.b_2.a_2 eventTime = (y1.b_2.a_2) payload;

                y1.b_2 analyticsListener = (y1.b_2) value;

                analyticsListener.j0(eventTime);
                return;
            }
        }
    }

    /**
     * Every outcome reaches value: failures go through the downloader's fail or handleError, and
     * the already-finished state calls onComplete directly.
     */
    @Override
    public final void e(kl.e_2 value) {

        switch (mode) {
            case 21: {
                FileDownloader context = (FileDownloader) payload;

                AppUtils.checkNotNullParameter(context, "this$0");

                // Building a URL only checks the string. A malformed URL fails the emitter with
                // InvalidUrl, and nothing else runs.
                try {
                    new URL(context.url);
                } catch (Throwable t) {
                    context.fail(value, DownloadError.InvalidUrl.INSTANCE);
                    return;
                }
                // A cancelled downloader fails with Cancelled. State 3 completes the emitter at
                // most once, guarded by finished, so a second call does not complete it again.
                if (context.cancelled.get()) {
                    context.fail(value, DownloadError.Cancelled.INSTANCE);
                } else if (context.state == 3) {
                    if (!context.finished) {
                        context.finished = true;
                        value.onComplete();
                    }
                } else {
                    boolean resuming = false;
                    bq.a0_2 okClient = context.okHttpProvider.c();
                    File file = context.fileUtil.c(context.filePath);
                    bq.c0_2.a_2 request = new bq.c0_2.a_2();

                    // An existing file means a partial download, so the request resumes from the
                    // file's current length instead of starting over.
                    if (file != null && file.exists()) {
                        resuming = true;
                    }

                    request.h(context.url);
                    request.d("GET", null);

                    // Example: a 4096-byte file gives the header bytes=4096-, asking for
                    // everything from that offset. The state becomes 2 while resuming and 1 for a
                    // fresh download.
                    if (resuming) {
                        context.setState(2);
                        long offset = 0;
                        StringBuilder range = new StringBuilder();
                        range.append("bytes=");
                        if (file != null) {
                            offset = file.length();
                        }
                        range.append(offset);
                        range.append('-');
                        String rangeHeader = range.toString();

                        AppUtils.checkNotNullParameter(rangeHeader, "value");
                        request.c.a("Range", rangeHeader);
                    } else {
                        context.setState(1);
                    }

                    bq.c0_2 httpRequest = request.a();

                    try {
                        // A fresh download creates the file first. The stream then appends when
                        // resuming and truncates otherwise, and any failure here fails the emitter
                        // before a request is sent.
                        if (!resuming && file != null) {
                            file.createNewFile();
                        }

                        context.output = new FileOutputStream(file, resuming);
                    } catch (Throwable t2) {
                        context.fail(value, new DownloadError.Failure(t2));
                        return;
                    }

                    // The call is stored in downloadCall before it runs.
                    bq.g0_2 response = ((fq.e_2) (context.downloadCall = okClient.a(httpRequest))).execute();
                    Throwable failure = null;
                    try {
                        boolean success = response.e();
                        // On a successful response, the body is read from the file's current
                        // length. A Cancelled error from reading is passed on as it is; any other
                        // error is wrapped in Failure.
                        if (success) {
                            try {
                                context.readBody(response, file != null ? file.length() : 0L, value);
                            } catch (Throwable t3) {
                                context.fail(value, t3 instanceof DownloadError.Cancelled ? (DownloadError) t3 : new DownloadError.Failure(t3));
                            }
                        } else if (response.n == 404) {
                            context.logger.logDebug("Error: file not found", "FileDownloader");

                            context.fail(value, DownloadError.NotFound.INSTANCE);
                        } else {
                            context.fail(value, new DownloadError.Unhandled(new Throwable("Unhandled FileDownloader error.")));
                        }
                    } catch (Throwable t4) {
                        // Errors thrown outside the inner handlers are recorded for the finally
                        // step and then rethrown unchecked.
                        failure = t4;
                        throw sneakyThrow(t4);
                    } finally {
                        sn.f_2.A(response, failure);
                    }
                }
                return;
            }

            default: {
                HtmlUnitDownloader downloader = (HtmlUnitDownloader) payload;
                AppUtils.checkNotNullParameter(downloader, "this$0");
                // The match counters restart at zero on every run.
                downloader.matchIndex = 0;

                downloader.matchCount = 0;

                // When saveAsIs is set, the page is first tried as a direct download. If no
                // downloader comes back, or starting it throws, saveAsIs is cleared and the run
                // falls back to enumerating matches in currentUrl, downloading them unless
                // stopped.
                if (downloader.saveAsIs) {
                    String html = downloader.html;

                    // A stopped downloader reports a DownloaderThrowable built with 1 through
                    // handleError and does nothing more.
                    if (downloader.stopped) {
                        q.g_2.a(1);
                        downloader.handleError(value, new HtmlUnitDownloader.DownloaderThrowable(1));
                        return;
                    }

                    FileDownloader fileDownloader = downloader.startDownloadFromLink(value, html, false);
                    if (fileDownloader == null) {
                        downloader.saveAsIs = false;
                        downloader.enumerateMatches(value, downloader.currentUrl, false);

                        if (!downloader.stopped)
                            downloader.downloadMatch(value, downloader.currentUrl);
                    } else {
                        // The file downloader's progress stream is wired to two callbacks, bound
                        // to this downloader and emitter, before startDownload is called.
                        fileDownloader.getProgressFlowable().j(downloader.schedulers.b()).n(VariantFactory.emptyAction, new MultiCallback2(downloader, value, 9), new CallbackRunner(downloader, value, 3));
                        try {
                            fileDownloader.startDownload();
                        } catch (Throwable t5) {
                            downloader.saveAsIs = false;
                            downloader.enumerateMatches(value, downloader.currentUrl, false);
                            if (!downloader.stopped)
                                downloader.downloadMatch(value, downloader.currentUrl);
                        }
                    }
                    return;
                }

                // Without saveAsIs, matches are enumerated in the page's html with the flag true.
                // A stop during enumeration ends with error 1 before any match is downloaded.
                downloader.enumerateMatches(value, downloader.html, true);

                if (downloader.stopped) {
                    q.g_2.a(1);
                    downloader.handleError(value, new HtmlUnitDownloader.DownloaderThrowable(1));
                    return;
                }

                downloader.downloadMatch(value, downloader.html);
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it (as TaskDispatcher does).
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type lets callers write throw, so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}

/*
 * Resolves the playable or viewable source of a unit by its content type and emits it as a
 * UnitContent. Most types are resolved at once from the stored url, html, scorm url or unit data
 * and then complete. Audio without a url and vimeo instead subscribe another asynchronous source
 * with handlers that take this emitter, and they return before the onComplete at the end. Types
 * not listed emit an empty UnitContent.
 */
package app.quiz2;

import app.emitters.EmitterConsumer;
import app.handlers.EmitterAction;
import app.handlers.EmitterCompleter;
import app.handlers.EmitterForwarder;
import app.html.EmitterErrorHandler;
import app.html.VimeoErrorHandler;
import app.util2.Base64Utils;

import course.model.ContentType;

import kotlin.text.RegexOption;

import unit.UnitContent;
import unit.UnsupportedUnitReason;

public final class UnitContentEmitter implements kl.l_2<UnitContent> {
    public final ContentType unitType;
    public final String url;
    public final String unitData;
    public final VimeoVideoLoader owner;
    public final String html;
    public final String scormUrl;

    public UnitContentEmitter(ContentType unitType, String url, String unitData, VimeoVideoLoader owner, String html, String scormUrl) {
        this.unitType = unitType;
        this.url = url;
        this.unitData = unitData;
        this.owner = owner;
        this.html = html;
        this.scormUrl = scormUrl;
    }

    @Override
    public final void h(kl.k_2 emitter) {
        ContentType contentType = this.unitType;
        String url = this.url;
        String unitData = this.unitData;
        VimeoVideoLoader loader = this.owner;
        String html = this.html;
        String scormUrl = this.scormUrl;
        x2.g_2.l(contentType, "$unitType");
        x2.g_2.l(unitData, "$unitData");
        x2.g_2.l(loader, "this$0");
        switch (contentType) {
            case youtube: {
                String videoId;
                // The html passed in takes priority. Only when it is null is a src attribute
                // pulled from unitData, quoted with single or double quotes and optionally
                // backslash-escaped. If that also fails, the video id stays null.
                if (html == null && (html = Base64Utils.extractGroup(unitData, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, x2.g_2.h0(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL}), 1, 0, 16)) == null) {
                    videoId = null;
                } else {
                    RegexOption[] regexOptions = new RegexOption[2];
                    RegexOption ignoreCase = RegexOption.IGNORE_CASE;
                    regexOptions[0] = ignoreCase;
                    RegexOption dotAll = RegexOption.DOT_MATCHES_ALL;
                    regexOptions[1] = dotAll;
                    // Try the known YouTube link formats one after another
                    videoId = Base64Utils.extractGroup(html, "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*", 0, x2.g_2.h0(regexOptions), 0, 0, 24);
                    if (videoId == null) {
                        videoId = Base64Utils.extractGroup(html, "youtu\\.be\\/([^\\&\\?\\/]+)", 1, x2.g_2.h0(new RegexOption[]{ignoreCase, dotAll}), 0, 0, 24);
                        if (videoId == null) {
                            videoId = Base64Utils.extractGroup(html, "/youtube\\.com\\/verify_age\\?next_url=\\/watch%3Fv%3D([^\\&\\?\\/]+)/", 1, x2.g_2.h0(new RegexOption[]{ignoreCase, dotAll}), 0, 0, 24);
                            if (videoId == null) {
                                videoId = Base64Utils.extractGroup(html, "\\Wvideoid=([-_\\w]*)", 1, x2.g_2.h0(new RegexOption[]{ignoreCase, dotAll}), 0, 0, 24);
                            }
                        }
                    }
                }
                UnitContent content = new UnitContent(videoId, null, null, 6);
                emitter.b(content);
                break;
            }
            case video: {
                // A stored url is used as it is; otherwise the src attribute of unitData is used,
                // and that is null when no src is found.
                if (url != null) {
                    UnitContent content = new UnitContent(url, null, null, 6);
                    emitter.b(content);
                } else {
                    UnitContent content = new UnitContent(Base64Utils.extractGroup(unitData, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, x2.g_2.h0(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL}), 1, 0, 16), null, null, 6);
                    emitter.b(content);
                }
                break;
            }
            case audio_legacy:
            case audio: {
                // A null url and an empty url are treated alike. Only a non-empty url is emitted
                // directly; otherwise the audio stream utility loads the unit from unitData.
                String audioUrl = url == null ? "" : url;
                boolean hasUrl = audioUrl.length() > 0;
                if (hasUrl) {
                    UnitContent content = new UnitContent(url, null, null, 6);
                    emitter.b(content);
                    return;
                }
                loader.audioUnitStreamUtil.loadUnit(unitData).subscribe(new EmitterConsumer(emitter, 12), new EmitterErrorHandler(emitter), new EmitterAction(emitter, 13));
                return;
            }
            case vimeo: {
                // The vimeo lookup runs as a separate observable built from UnitContentSource,
                // subscribed with three handlers that each take this emitter.
                io.reactivex.rxjava3.core.Observable.create(new UnitContentSource(unitData, loader, html)).subscribe(new EmitterForwarder(emitter, 20), new VimeoErrorHandler(emitter), new EmitterCompleter(emitter, 14));
                return;
            }
            case scorm: {
                // Scorm units emit the scormUrl passed in, even when it is null.
                UnitContent content = new UnitContent(scormUrl, null, null, 6);
                emitter.b(content);
                break;
            }
            case document: {
                RegexOption[] regexOptions = new RegexOption[2];
                RegexOption ignoreCase = RegexOption.IGNORE_CASE;
                regexOptions[0] = ignoreCase;
                RegexOption dotAll = RegexOption.DOT_MATCHES_ALL;
                regexOptions[1] = dotAll;
                // A src found in unitData overrides the stored url; when none is found, the stored
                // url is kept.
                String extracted = Base64Utils.extractGroup(unitData, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, x2.g_2.h0(regexOptions), 1, 0, 16);
                if (extracted != null) {
                    url = extracted;
                }
                String documentUrl = url;
                String input;
                if (documentUrl == null) {
                    input = "";
                } else {
                    input = documentUrl;
                }
                // The extension is the alphanumeric run after the last dot, so "notes.v2.pdf"
                // gives "pdf". A null url is matched as an empty string and gives no extension.
                String extension = Base64Utils.extractGroup(input, "\\.(?=[^.]*$)([A-Za-z0-9]+)", 1, x2.g_2.h0(new RegexOption[]{ignoreCase, dotAll}), 0, 0, 24);
                // The extension must match an entry of PDF_EXTENSIONS exactly. Any other document,
                // or one with no url, is emitted with only the reason that it cannot be viewed on
                // Android.
                if (documentUrl != null && extension != null && VimeoVideoLoader.PDF_EXTENSIONS.contains(extension)) {
                    UnitContent content = new UnitContent(documentUrl, null, null, 6);
                    emitter.b(content);
                    break;
                } else {
                    UnitContent content = new UnitContent(null, x2.g_2.T(UnsupportedUnitReason.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID), null, 4);
                    emitter.b(content);
                    break;
                }
            }
            default: {
                // Types with no case of their own still emit one empty content before completing,
                // so a subscriber receives a value.
                UnitContent content = new UnitContent(null, null, null, 6);
                emitter.b(content);
                break;
            }
        }
        emitter.onComplete();
    }
}

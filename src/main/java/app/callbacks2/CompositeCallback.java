/*
 * Groups three unrelated callbacks behind one class that holds an owner, a payload and an int
 * kind. apply turns a LoginResult into an Observable: a failure becomes an ApiResult carrying an
 * error model, and anything else runs the owner's session request. accept rebuilds a
 * CourseSearchFacade's entry list against a list of query strings. subscribe parses bracketed
 * groups from a string into ContentItem objects on a ContentParser, then emits the parser once and
 * completes. Neither switch has a branch other than default, so kind never changes what runs.
 */
package app.callbacks2;

import app.api2.DomainRepository;
import app.auth2.LoginError;
import app.auth2.LoginResult;
import app.bridge.CourseSearchFacade;
import app.download.DownloadEntry;
import model.content.ContentItem;
import app.parser.ContentParser;
import app.api.ApiResult;
import app.error.ApiErrorModel;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeCallback implements ObservableOnSubscribe, Consumer, Function {

    /**
     * Set to 1 by the String constructor. Every switch here has only a default branch, so the
     * value does not pick a path.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public Object apply(final Object obj) {
        // Every created kind here (4) treats the argument as a LoginResult; what R8 merged in
        // besides stands in CompositeCallbackLeftOut.
        switch (kind) {
            default:
                DomainRepository this_ = (DomainRepository) owner;
                Function1 endpoint = (Function1) payload;
                // The payload is the endpoint function that is forwarded to requestWithSession
                // when the login did not fail.
                LoginResult it = (LoginResult) obj;

                if (it instanceof LoginResult.LoginFailure) {
                    LoginError loginError = ((LoginResult.LoginFailure) it).getLoginError();
                    // A GeneralError keeps its throwable inside a Network error model. Every other
                    // listed subtype maps to the shared Unknown instance, so callers cannot tell
                    // those failures apart.
                    if (loginError instanceof LoginError.GeneralError) {
                        ApiErrorModel.Network generic = new ApiErrorModel.Network(((LoginError.GeneralError) loginError).getThrowable());
                        ApiResult holder = new ApiResult<>(null, generic);
                        return Observable.just(holder);
                    } else if (loginError instanceof LoginError.InvalidInput) {
                        ApiResult holder = new ApiResult<>(null, ApiErrorModel.Unknown.INSTANCE);
                        return Observable.just(holder);
                    } else if (loginError instanceof LoginError.Cancelled || loginError instanceof LoginError.SsoError ||
                            loginError instanceof LoginError.NoNetwork || loginError instanceof LoginError.Timeout) {
                        ApiResult holder = new ApiResult<>(null, ApiErrorModel.Unknown.INSTANCE);
                        return Observable.just(holder);
                    } else {
                        // A LoginError subtype missing from the checks above throws instead of
                        // being mapped.
                        throw new NoWhenBranchMatchedException();
                    }
                }

                // On the non-failure path the endpoint runs through requestWithSession with true
                // as the second argument.
                return this_.requestWithSession(endpoint, true);
        }
    }

    public CompositeCallback(Object owner, Object v, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = v;
    }

    @Override
    public void accept(final Object throwable) {
        switch (kind) {
            default:
                CourseSearchFacade this_ = (CourseSearchFacade) owner;
                // The accept argument is not read; the query strings come from the payload.
                List<String> queries = (List<String>) payload;

                // keep the entries whose name does not contain every query
                ArrayList list = new ArrayList<>();
                for (Object item : this_.entries) {
                    DownloadEntry downloadEntry = (DownloadEntry) item;
                    String name = downloadEntry.getTitle();
                    // For each entry, the inner loop stops at the first query whose t0 check
                    // fails, so the entry is added at most once. With an empty query list, no
                    // entry is added.
                    Iterator<String> queryIterator = queries.iterator();

                    while (queryIterator.hasNext()) {
                        String str = queryIterator.next();
                        if (!up.o_2.t0(name, str, true)) {
                            list.add(item);
                            break;
                        }
                    }
                }
                // The filtered result replaces entries, so later reads of the facade see only the
                // kept entries.
                this_.entries = um.o_2.r1(list);
                return;
        }
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        final String text = (String) payload;
        final ContentParser this_ = (ContentParser) owner;

        // The lazy pattern runs from a '[' to the nearest ']', so "[a][b]" yields two matches,
        // "[a]" and "[b]", rather than one.
        kotlin.sequences.Sequence<kotlin.text.MatchResult> matches = new kotlin.text.Regex("(\\[(.*?)])").findAll(text, 0);
        // items is cleared first, so each subscription replaces the previous parse instead of
        // appending to it.
        this_.items.clear();
        Iterator<kotlin.text.MatchResult> matchIterator = matches.iterator();

        while (matchIterator.hasNext()) {
            kotlin.text.MatchResult mr = matchIterator.next();
            ContentItem contentItem = new ContentItem();
            // The position is the match's first index, and the level is one past its last index.
            // For "x[ab]", the position is 1 and the level is 5.
            contentItem.setPosition(mr.getRange().getFirst());
            contentItem.setLevel(mr.getRange().getLast() + 1);
            contentItem.setTitle(mr.getValue());
            this_.items.add(contentItem);
        }

        // second pass, creating nav strings
        List<ContentItem> nodes = this_.items;
        // groupOfNavStrings collects the single pair from each node that has exactly one nav
        // string. topMergedNavStrings holds one list per node, in node order.
        final List groupOfNavStrings = new ArrayList();
        final List<List> topMergedNavStrings = new ArrayList<>();
        // stringIndex numbers nav strings across all nodes. It is incremented before each use, so
        // the first string gets 1.
        int stringIndex = 0;

        for (ContentItem node : nodes) {
            List nodeNavStrings = new ArrayList();

            List allCurrentNavStrings;
            String wrapperSpecifiedStrings = node.getTitle();
            if (wrapperSpecifiedStrings == null) {
                allCurrentNavStrings = um.q_2.j;
            } else {
                String unwrappedQuotedNavString = up.t_2.j1(wrapperSpecifiedStrings, 1);
                // endIndex is one less than the length of the j1 result, clamped at zero so an
                // empty string does not pass -1 to l1.
                int endIndex = unwrappedQuotedNavString.length() - 1;
                if (endIndex < 0) {
                    endIndex = 0;
                }
                allCurrentNavStrings = up.s_2.a1(up.t_2.l1(unwrappedQuotedNavString, endIndex), new String[]{"|"}, false, 0, 6);
            }

            // Each node's label is the number its first nav string will get, recorded before the
            // loop below advances stringIndex. Nodes with 2 and then 1 strings get the labels "1"
            // and "3". labels is not cleared at the start of subscribe.
            this_.labels.add(String.valueOf(stringIndex + 1));

            for (String navString : (List<String>) allCurrentNavStrings) {
                stringIndex++;
                nodeNavStrings.add(new kotlin.Pair(Integer.valueOf(stringIndex), navString));
            }

            // Only nodes with exactly one nav string add to the shared group; a node with zero
            // strings adds nothing.
            if (allCurrentNavStrings.size() == 1) {
                groupOfNavStrings.add(nodeNavStrings.get(0));
            }

            topMergedNavStrings.add(nodeNavStrings);
        }

        // third pass, replacing single nav strings with the merged group
        int wrapperNodeIndex = 0;
        for (List nodeNavStrings : topMergedNavStrings) {
            if (nodeNavStrings.size() == 1) {
                // Every single-string node is given the same group list, so all such nodes share
                // one instance holding every single pair. Nodes with zero or several strings keep
                // their own list.
                nodeNavStrings = groupOfNavStrings;
            }
            topMergedNavStrings.set(wrapperNodeIndex, nodeNavStrings);
            wrapperNodeIndex++;
        }

        // fourth pass, assigning nav strings to the nodes
        wrapperNodeIndex = 0;
        for (ContentItem node : nodes) {
            List nodeNavStrings = topMergedNavStrings.get(wrapperNodeIndex);
            node.setEntries(nodeNavStrings);
            // The summary starts as "-" and is replaced by the longest nav string. Only a strictly
            // longer string replaces it, so ties keep the earlier one, and a node with no pairs
            // keeps "-".
            node.setSummary("-");
            int maxLength = 0;
            for (kotlin.Pair pair : (List<kotlin.Pair>) nodeNavStrings) {
                int length = ((String) pair.getSecond()).length();
                if (length > maxLength) {
                    node.setSummary((String) pair.getSecond());
                    maxLength = length;
                }
            }
            node.setExtras(x2.g_2.i0(node.getEntries()));

            wrapperNodeIndex++;
        }

        ObservableEmitter createEmitter = emitter;
        // The parser itself is emitted once, followed by completion.
        createEmitter.onNext(this_);
        createEmitter.onComplete();
    }

    /**
     * Fixes kind to 1 and puts the parser in owner and the text in payload, the slots that
     * subscribe reads.
     */
    public CompositeCallback(String str, ContentParser contentParser) {
        this.kind = 1;
        this.owner = contentParser;
        this.payload = str;
    }

}

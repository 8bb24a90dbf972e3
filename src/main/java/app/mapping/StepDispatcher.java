/*
 * Bundles many small ExoPlayer and Rx callbacks into one class keyed by an int kind. fromBundle
 * rebuilds clipping properties (kind 0), a Cue (kind 3) or track selection parameters (other
 * kinds) from a Bundle; apply maps Rx values such as Units, errors and progress info (kinds 6 to
 * 15, all others to a default pair); test and evaluate ignore kind. Instances hold no state but
 * kind, so the shared STEP_ constants can be reused anywhere.
 */
package app.mapping;

import io.reactivex.rxjava3.core.Observable;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;

import app.error.ApiErrorModel;
import app.api.ApiFailure;
import app.auth2.LoginError;
import app.auth2.LoginResult;
import model.content.ContentItem;
import app.course.model.ProgressInfo;
import app.course.ui.CourseUnitListFragment;
import app.courses.ui.CourseListFragment;
import app.courses.ui.CourseListViewModel;
import app.discussion.ui.DiscussionViewModel;
import app.recorder.RecorderPresenter;
import app.ui.ChunkSource;
import app.util.optional.Nullable;
import codec.util.w_2;
import app.mapping.g1_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.common.collect.ImmutableList;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StepDispatcher implements Bundleable.Creator, Id3Decoder.FramePredicate, Predicate, Function {
    /**
     * Each constant fixes one kind; there is no kind 1 constant, and a kind only selects a branch
     * in the methods whose switch lists it.
     */
    public static final StepDispatcher STEP_0 = new StepDispatcher(0);
    public static final StepDispatcher STEP_2 = new StepDispatcher(2);
    public static final StepDispatcher STEP_3 = new StepDispatcher(3);
    public static final StepDispatcher STEP_4 = new StepDispatcher(4);
    public static final StepDispatcher STEP_5 = new StepDispatcher(5);
    public static final StepDispatcher STEP_6 = new StepDispatcher(6);
    public static final StepDispatcher STEP_7 = new StepDispatcher(7);
    public static final StepDispatcher STEP_8 = new StepDispatcher(8);
    public static final StepDispatcher STEP_9 = new StepDispatcher(9);
    public static final StepDispatcher STEP_10 = new StepDispatcher(10);
    public static final StepDispatcher STEP_11 = new StepDispatcher(11);
    public static final StepDispatcher STEP_12 = new StepDispatcher(12);
    public static final StepDispatcher STEP_13 = new StepDispatcher(13);
    public static final StepDispatcher STEP_14 = new StepDispatcher(14);
    public static final StepDispatcher STEP_15 = new StepDispatcher(15);
    public static final StepDispatcher STEP_16 = new StepDispatcher(16);
    public final int kind;

    public StepDispatcher(int kind) {
        this.kind = kind;
    }

    // The repositories name an owner too; no kind reads it.
    public StepDispatcher(Object owner, int kind) {
        this(kind);
    }

    // Accepts COMM and MLLT frame ids; in version 2 only the first three letters are checked.
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        Id3Decoder.FramePredicate predicate = Id3Decoder.NO_FRAMES_PREDICATE;
        // Example: version 3 with ids 67, 79, 77, 77 passes while 67, 79, 77, 78 fails; in version
        // 2 the fourth value is not checked, so the second passes too.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    /**
     * Kinds 0 and 3 have cases; every other kind, including those that apply handles, rebuilds
     * TrackSelectionParameters.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 0:
                Bundleable.Creator<MediaItem.ClippingProperties> creator = MediaItem.ClippingConfiguration.CREATOR;
                MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
                // A missing start key reads as 0, and the three flags below default to false.
                long start = bundle.getLong(g1_2.d_2.b(0), 0L);
                w_2.a(start >= 0);
                builder.setStartPositionMs(start);
                // A missing end reads as Long.MIN_VALUE, ExoPlayer's end-of-source time; that
                // value and any non-negative end satisfy the condition given to w_2.a.
                long end = bundle.getLong(g1_2.d_2.b(1), Long.MIN_VALUE);
                w_2.a(end >= 0 || end == Long.MIN_VALUE);
                builder.setEndPositionMs(end);
                builder.setRelativeToLiveWindow(bundle.getBoolean(g1_2.d_2.b(2), false));
                builder.setRelativeToDefaultPosition(bundle.getBoolean(g1_2.d_2.b(3), false));
                builder.setStartsAtKeyFrame(bundle.getBoolean(g1_2.d_2.b(4), false));
                return builder.buildClippingProperties();
            case 3:
                CharSequence charSequence = bundle.getCharSequence(z2.a_2.c(0));
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(z2.a_2.c(1));
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(z2.a_2.c(2));
                Bitmap bitmap = (Bitmap) bundle.getParcelable(z2.a_2.c(3));
                // The float -3.4028235E38f (negative Float.MAX_VALUE) and Integer.MIN_VALUE match
                // ExoPlayer's Cue.DIMEN_UNSET and Cue.TYPE_UNSET, so each field whose key is
                // absent stays unset.
                float bitmapHeight = -3.4028235E38f;
                float line = -3.4028235E38f;
                int lineType = Integer.MIN_VALUE;
                // Line and line type are read only as a pair: a bundle with key 4 but not key 5
                // leaves both unset.
                if (bundle.containsKey(z2.a_2.c(4)) && bundle.containsKey(z2.a_2.c(5))) {
                    line = bundle.getFloat(z2.a_2.c(4));
                    lineType = bundle.getInt(z2.a_2.c(5));
                }
                int lineAnchor = bundle.containsKey(z2.a_2.c(6)) ? bundle.getInt(z2.a_2.c(6)) : Integer.MIN_VALUE;
                float position = bundle.containsKey(z2.a_2.c(7)) ? bundle.getFloat(z2.a_2.c(7)) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(z2.a_2.c(8)) ? bundle.getInt(z2.a_2.c(8)) : Integer.MIN_VALUE;
                int textSizeType = Integer.MIN_VALUE;
                float textSize = -3.4028235E38f;
                // Text size and its type likewise need both keys, 10 and 9, before either is read.
                if (bundle.containsKey(z2.a_2.c(10)) && bundle.containsKey(z2.a_2.c(9))) {
                    textSize = bundle.getFloat(z2.a_2.c(10));
                    textSizeType = bundle.getInt(z2.a_2.c(9));
                }
                float size = bundle.containsKey(z2.a_2.c(11)) ? bundle.getFloat(z2.a_2.c(11)) : -3.4028235E38f;
                if (bundle.containsKey(z2.a_2.c(12))) {
                    bitmapHeight = bundle.getFloat(z2.a_2.c(12));
                }
                boolean windowColorSet = true;
                int windowColor;
                // windowColorSet records whether key 13 was present; without it a fixed default
                // colour is used and later cleared.
                if (bundle.containsKey(z2.a_2.c(13))) {
                    windowColor = bundle.getInt(z2.a_2.c(13));
                } else {
                    windowColorSet = false;
                    windowColor = -16777216;
                }
                // The window colour is shown only when flag 14 is true and key 13 exists; the flag
                // alone with no colour still clears it.
                boolean showWindowColor = bundle.getBoolean(z2.a_2.c(14), false) && windowColorSet;
                int verticalType = bundle.containsKey(z2.a_2.c(15)) ? bundle.getInt(z2.a_2.c(15)) : Integer.MIN_VALUE;
                // Shear defaults to 0 degrees, unlike the other floats, which default to unset.
                float shearDegrees = bundle.containsKey(z2.a_2.c(16)) ? bundle.getFloat(z2.a_2.c(16)) : 0.0f;
                // Cue's builder takes the values read above; a window colour that is not shown is cleared.
                Cue.Builder cue = new Cue.Builder().setText(charSequence).setTextAlignment(alignment).setMultiRowAlignment(alignment2)
                        .setLine(line, lineType).setLineAnchor(lineAnchor).setPosition(position).setPositionAnchor(positionAnchor)
                        .setTextSize(textSize, textSizeType).setSize(size).setBitmapHeight(bitmapHeight).setWindowColor(windowColor)
                        .setVerticalType(verticalType).setShearDegrees(shearDegrees);
                // setBitmap is called only for a non-null Parcelable under key 3.
                if (bitmap != null) {
                    cue.setBitmap(bitmap);
                }
                if (!showWindowColor) {
                    cue.clearWindowColor();
                }
                return cue.build();
            default:
                TrackSelectionParameters emptyValue = TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;
                Bundleable.Creator<TrackSelectionOverride> itemCreator = TrackSelectionOverride.CREATOR;
                // Integer.toString(0, 36) is "0"; an absent list under that key yields an empty
                // ImmutableList, so the builder is built with no overrides.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList<TrackSelectionOverride> emptyItems = ImmutableList.of();
                List<TrackSelectionOverride> items = parcelableArrayList == null ? emptyItems : BundleableUtil.fromBundleList(itemCreator, parcelableArrayList);
                TrackSelectionParameters.Builder mapBuilder = new TrackSelectionParameters.Builder();
                // Overrides are added in the order they were stored.
                for (int index = 0; index < items.size(); index++) {
                    TrackSelectionOverride item = items.get(index);
                    mapBuilder.addOverride(item);
                }
                return mapBuilder.build();
        }
    }

    /**
     * Kinds 6 to 15 have cases; kind 16 and every unlisted kind, 0 to 5 included, take the default
     * branch and cast the input to ProgressInfo.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                kotlin.Unit unit = (kotlin.Unit) obj;
                // Every Unit maps to the same DATE sort order.
                return CourseListViewModel.SortOrder.DATE;
            case 7:
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                DiscussionViewModel.Companion companion = DiscussionViewModel.Companion;
                // Always an empty Nullable, which fails test below.
                return new Nullable<>(null);
            case 8:
                Throwable th = (Throwable) obj;
                // Wraps any Throwable, whatever its type, in a GeneralError login failure.
                return new LoginResult.LoginFailure(new LoginError.GeneralError(th));
            case 9:
                kotlin.Pair pair = (kotlin.Pair) obj;
                // Both halves of the pair are dropped; only Unit is returned.
                return kotlin.Unit.INSTANCE;
            case 10:
                List list = (List) obj;
                Objects.requireNonNull(ChunkSource.Companion);
                RecorderPresenter.AmplitudeState state;
                // When x2.g_2.d holds for the list and BEFORE_FIRST_PAGE the state is Empty; any
                // other list becomes Ready holding that list.
                if (x2.g_2.d(list, ChunkSource.Companion.getBEFORE_FIRST_PAGE())) {
                    state = RecorderPresenter.AmplitudeState.Empty.INSTANCE;
                } else {
                    state = new RecorderPresenter.AmplitudeState.Ready(list);
                }
                return state;
            case 11:
                return ((SimpleSuccessResponseJson) obj).success;
            case 12:
                Throwable th2 = (Throwable) obj;
                // The error becomes one ApiFailure emitted by Observable.just: an ApiErrorModel
                // keeps its detail as an Api cause, and any other Throwable maps to the shared
                // Other cause.
                return Observable.just(new ApiFailure(th2 instanceof ApiErrorModel ? new ApiFailure.Cause.Api((ApiErrorModel) th2) : ApiFailure.Cause.Other.INSTANCE));
            case 13:
                ProgressInfo progressInfo = (ProgressInfo) obj;
                // Builds a key from hash, level and enabled flag: hashCode 42, level 3, enabled
                // true gives "42_3_true"; a null level appears as "null".
                return progressInfo.hashCode() + "_" + progressInfo.getLevel() + "_" + progressInfo.getEnabled();
            case 14:
                // Passes the list through unchanged.
                return (List) obj;
            case 15:
                ContentItem contentItem = (ContentItem) obj;
                // Wraps the item as is; a null item gives an empty Nullable.
                return new Nullable<>(contentItem);
            default:
                ProgressInfo info = (ProgressInfo) obj;
                Integer level = info.getLevel();
                // Pairs the info's level with the info object itself, level first.
                return new kotlin.Pair<>(level, info);
        }
    }

    /**
     * Ignores kind: true exactly when the Nullable holds a non-null value, so a kind 7 result
     * always fails and a kind 15 result passes only for a non-null ContentItem.
     */
    @Override
    public boolean test(Object obj) {
        Nullable nullable = (Nullable) obj;
        return nullable.getValue() != null;
    }
}

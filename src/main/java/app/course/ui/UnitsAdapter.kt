/*
 * Feeds a RecyclerView with course units and section dividers, and draws each unit row with its
 * download state, type icon, title colour and last-viewed marker. setUnits diffs the old and new
 * lists on a background coroutine, then on the main thread swaps in the new list and dispatches
 * the changes. A call that arrives while a diff is running is held in pendingUnits and replayed
 * once that diff lands. onBindViewHolder subscribes each unit row to its download session's
 * progress stream, so progress ticks redraw the row, and it forwards taps and long presses to
 * subjects that callers observe. Koin supplies a scheduler provider for the UI thread and a
 * connectivity manager that decides when section lines show.
 */
package app.course.ui

import adapters.BaseListAdapter
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import com.ixnolor.android.application.R
import databinding.ItemUnitBinding
import databinding.ItemUnitDividerBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.LayoutInflater
import app.unit.UnitState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Status
import model.Type
import network.ConnectivityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import schedulers.SchedulerProvider
import java.lang.ref.WeakReference

class UnitsAdapter(
    fragment: Fragment,
    compositeDisposable: CompositeDisposable,
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {
    
    /**
     * The caller owns this container, and every progress subscription made in onBindViewHolder is
     * added to it.
     */
    private val compositeDisposable = compositeDisposable
    private val scheduler: SchedulerProvider by inject()
    private val connectivity: ConnectivityManager by inject()
    /**
     * Runs the diff work in setUnits on Dispatchers.Default; nothing in this class cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    
    /**
     * The list on screen. The item count, ids, view types and binding all read it, and setUnits
     * replaces it only on the main thread, right before dispatching a diff.
     */
    var units: List<UnitState> = listOf()
    /**
     * Rebuilt by each diff in setUnits: every position of the new list maps to the nearest divider
     * at or above it, or to null for positions before the first divider.
     */
    var unitsByPosition: Map<Int, UnitState?> = mapOf()
    /**
     * The running diff. setUnits starts a new one only when this is null or completed.
     */
    private var updateJob: Job? = null
    /**
     * The newest list that arrived during a diff. Each later call overwrites it, so only the last
     * one is replayed, using the selection and clickability stored at replay time.
     */
    private var pendingUnits: List<UnitState>? = null
    
    /**
     * Id of the unit whose last-viewed marker shows; read at bind time and again on each progress
     * emission.
     */
    private var selectedUnitId: Int? = null
    
    /**
     * Emits the unit and its adapter position when a clickable unit row is tapped.
     */
    val unitClicks = PublishSubject.create<CourseDetailViewModel.UnitItemAndIndex>()
    private val unitLongClicks = PublishSubject.create<Pair<UnitState, Int>>()
    /**
     * Exposes long presses as an observable that callers cannot push into.
     */
    val clickEvents = unitLongClicks.hide()
    /** A long press asks to clear the unit's offline content. */
    val clearUnitRequests = unitLongClicks.map { (unit, index) -> CourseDetailViewModel.UnitItemAndIndex(unit, index) }

    /**
     * Applied to every unit row at bind time; when false, rows are disabled and get no new tap
     * listener.
     */
    private var clickable = true
    
    companion object {
        const val VIEW_TYPE_UNIT = 0
        private const val VIEW_TYPE_DIVIDER = 1
    }
    
    init {
        // Stops RecyclerView from restoring scroll state into an empty list; setUnits switches
        // this to ALLOW after the first diff is dispatched.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        // Ids come from unit ids, so every unit and divider in one list needs a distinct id.
        setHasStableIds(true)
    }
    
    override fun getItemCount() = units.size
    
    /**
     * Positions outside the list give NO_ID instead of throwing.
     */
    override fun getItemId(position: Int) = units.getOrNull(position)?.id?.toLong() ?: RecyclerView.NO_ID
    
    override fun getItemViewType(position: Int) = when {
        units.getOrNull(position)?.isDivider == true -> VIEW_TYPE_DIVIDER
        else -> VIEW_TYPE_UNIT
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DIVIDER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_unit_divider, parent, false)
                DividerViewHolder(view, ItemUnitDividerBinding.bind(view))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_unit, parent, false)
                // Inflated with attachToRoot false, because RecyclerView attaches item views
                // itself.
                UnitViewHolder(view, bindItemUnit(view))
            }
        }
    }

    // Looks up each child view of item_unit, failing on the first one that is missing
    private fun bindItemUnit(view: View): ItemUnitBinding {
        var missingId = R.id.image_loading
        val imageLoading: ImageView? = ViewBindings.findChildViewById(view, missingId)
        if (imageLoading != null) {
            missingId = R.id.image_unit_type
            val imageUnitType: ImageView? = ViewBindings.findChildViewById(view, missingId)
            if (imageUnitType != null) {
                missingId = R.id.last_viewed_indicator
                val lastViewedIndicator: View? = ViewBindings.findChildViewById(view, missingId)
                if (lastViewedIndicator != null) {
                    missingId = R.id.progress_bar
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, missingId)
                    if (progressBar != null) {
                        missingId = R.id.section_divider
                        val sectionDivider: View? = ViewBindings.findChildViewById(view, missingId)
                        if (sectionDivider != null) {
                            missingId = R.id.text_title
                            val textTitle: TextView? = ViewBindings.findChildViewById(view, missingId)
                            if (textTitle != null) {
                                // The cast throws ClassCastException if item_unit's root is not a
                                // ConstraintLayout.
                                return ItemUnitBinding(
                                    view as ConstraintLayout, imageLoading, imageUnitType,
                                    lastViewedIndicator, progressBar, sectionDivider, textTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that returned null. For example, if
        // image_loading, image_unit_type and last_viewed_indicator are found, the message names
        // progress_bar.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list binds nothing and leaves the holder as it was.
        val unit = units.getOrNull(position) ?: return
        
        when {
            // Only a divider at position 0 counts as first, which removes its top margin and line.
            unit.isDivider -> (holder as DividerViewHolder).bind(unit, position == 0)
            else -> {
                val unitHolder = holder as UnitViewHolder
                val isSelected = selectedUnitId?.let { id -> unit.id == id } ?: false
                val clickable = clickable
                
                // A new subscription is made only when the holder shows a different unit or its
                // old one was disposed. Rebinding the same unit keeps the existing stream. A unit
                // without a download session leaves pendingBind null.
                if (unitHolder.pendingBind?.isDisposed == true || unit.id != unitHolder.boundUnitId) {
                    unitHolder.pendingBind?.dispose()
                    // Each progress emission rebinds with the unit captured here and the current selection.
                    // Adding the subscription to compositeDisposable lets clearing it end every
                    // row's subscription.
                    unitHolder.pendingBind = unit.downloadSession?.progress?.let { progressSubject ->
                        progressSubject.observeOn(scheduler.ui())
                            .subscribe(
                                { unitHolder.bindUnit(unit, selectedUnitId == unit.id) }, { })
                    }?.also { compositeDisposable.add(it) }
                    // Recorded whether or not a subscription was made, so the next bind of this
                    // unit skips resubscribing.
                    unitHolder.boundUnitId = unit.id
                }
                // Draws the row now, without waiting for the next progress emission.
                unitHolder.bindUnit(unit, isSelected)
                                
                unitHolder.itemView.apply {
                    isClickable = clickable
                    isEnabled = clickable
                    
                    if (clickable) {
                        setOnClickListener {
                            // The position is read at tap time. If the holder is no longer bound,
                            // it falls back to the position captured at bind.
                            val index = unitHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
                            unitClicks.onNext(CourseDetailViewModel.UnitItemAndIndex(unit, index))
                        }
                    }
                    
                    setOnLongClickListener {
                        unitLongClicks.onNext(Pair(unit, unitHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position))
                        // Returning true consumes the long press, so no tap follows it.
                        true
                    }
                }
            }
        }
    }

    fun setUnits(newUnits: List<UnitState>, selectedUnitId: Int?, clickable: Boolean) {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT
        // A weak reference keeps the coroutine from holding the adapter. If the adapter is
        // collected, the main-thread block does nothing.
        val adapter = WeakReference(this)
        this.selectedUnitId = selectedUnitId
        this.clickable = clickable
        
        // isCompleted != false is true both when no job has run (null) and when the last one is
        // done.
        if (updateJob?.isCompleted != false) {
            // Snapshot of the current list. units itself stays unchanged until the main-thread
            // block below.
            val oldKeys = units
            
            updateJob = scope.launch {
                // detectMoves is true, so reordered units are dispatched as moves.
                val diffResult = DiffUtil.calculateDiff(UnitsDiffCallback(oldKeys, newUnits), true)
                
                // Each position maps to the closest divider at or above it
                var section: UnitState? = null
                // For example, [D1, A, B, D2, C] gives 0→D1, 1→D1, 2→D1, 3→D2, 4→D2. A list
                // starting with units maps those positions to null until the first divider.
                unitsByPosition = newUnits.withIndex().associate { (index, unit) ->
                    if (unit.isDivider) section = unit
                    Pair(index, section)
                }
                
                // The list swap and the dispatch run together on the main thread, so RecyclerView
                // never sees a count that disagrees with the dispatched changes.
                withContext(Dispatchers.Main) {
                    adapter.get()?.apply {
                        units = newUnits
                        diffResult.dispatchUpdatesTo(this)
                        this@UnitsAdapter.stateRestorationPolicy = StateRestorationPolicy.ALLOW
                        
                        // Replays the held list at once, so a burst of calls during one diff ends
                        // with a single extra diff.
                        pendingUnits?.let { pendings ->
                            pendingUnits = null
                            // Clearing the job lets the replayed call pass the check above while
                            // this job is still finishing.
                            updateJob = null
                            setUnits(pendings, this.selectedUnitId, this.clickable)
                        }
                    } ?: Unit
                }
            }
        } else {
            // No diff starts here; the held list waits for the running job's main-thread step.
            pendingUnits = newUnits
        }
    }
    
    private inner class UnitsDiffCallback(
        private val oldUnits: List<UnitState>,
        private val newUnits: List<UnitState>
    ): DiffUtil.Callback() {

        override fun getOldListSize() = oldUnits.size
        
        override fun getNewListSize() = newUnits.size
        
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldUnit = oldUnits.getOrNull(oldItemPosition)
            val newUnit = newUnits.getOrNull(newItemPosition)
            
            // Identity is by unit id only; two out-of-range positions compare as the same, since
            // both ids are null.
            return oldUnit?.id == newUnit?.id
        }
        
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A missing new item counts as unchanged, and a missing old item counts as changed.
            val newUnit = newUnits.getOrNull(newItemPosition) ?: return true
            val oldUnit = oldUnits.getOrNull(oldItemPosition) ?: return false
            
            // Passes only if download flag and pending flag match and the objects differ. For
            // downloaded units, the type group and status group from unitTypeIndex and statusIndex
            // must also match, so, for example, completed to passed (both 1) is not a change.
            if (oldUnit.downloaded == newUnit.downloaded
                // a list updated in place (the same unit objects, their downloads changed) is drawn again
                && oldUnit !== newUnit
                && (newUnit.downloaded != true || unitTypeIndex(oldUnit.type) == unitTypeIndex(newUnit.type)
                    && statusIndex(oldUnit.attemptStatus) == statusIndex(newUnit.attemptStatus))
                && oldUnit.isPending == newUnit.isPending)
            {
                // Unchanged as long as the session's current and previous states agree
                val isActive = newUnit.downloadSession?.currentProgress?.type
                    ?.takeIf { it != 0 }?.let { androidx.fragment.app.a_2.a(it) }
                // Same check applied to the previous type, so a session whose current and previous
                // types give different results is redrawn.
                val wasActive = newUnit.downloadSession?.currentProgress?.previousType
                    ?.takeIf { it != 0 }?.let { androidx.fragment.app.a_2.a(it) }
                if (isActive == wasActive) {
                    return true
                }
            }
            
            val newSessionStatus = newUnit.downloadSession?.currentProgress?.type ?: 0
            // Type 7 is the value bindUnit treats as downloading. It is notified only on the paths
            // that report a change.
            if (newSessionStatus == 7) {
                newUnit.downloadSession?.currentProgress?.notify(newSessionStatus)
            }
            return false
        }
    }
    
    private inner class UnitViewHolder(
        itemView: View, val binding: ItemUnitBinding
    ): RecyclerView.ViewHolder(itemView) {
        /**
         * This holder's progress subscription, disposed and replaced when the holder shows another
         * unit.
         */
        var pendingBind: Disposable? = null
        var boundUnitId: Int? = null
        
        init {
            binding.run {
                // Set once from connectivity at creation; bindUnit never changes it.
                sectionDivider.isVisible = isNetworkUsable()
            }
        }
        
        fun bindUnit(unit: UnitState, isUnitSelected: Boolean) {
            val unitHolderSession = unit.downloadSession
            
            val sessionProgressState = unitHolderSession?.currentProgress
            val sessionStatus = sessionProgressState?.type ?: 0
            val isDownloading = sessionStatus == 7
            // Pending units animate the loading image unless a download is running.
            val showAnimation = unit.isPending && !isDownloading
            
            when {
                // The progress bar shows only for a unit that is not downloading and not yet
                // downloaded, with a nonzero session type that passes the check and nonzero
                // progress. For example, progress 40 with type 7 falls through to the hidden
                // branch.
                !isDownloading
                    && sessionProgressState != null && sessionProgressState.type != 0
                    && androidx.fragment.app.a_2.a(sessionProgressState.type)
                    && sessionProgressState.progress != 0 && unit.downloaded != true -> {
                    binding.imageLoading.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = sessionProgressState.progress
                }
                showAnimation -> {
                    (binding.imageLoading.drawable as? AnimationDrawable)?.start()
                    binding.imageLoading.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                }
                else -> {
                    binding.imageLoading.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    // Stops any view animation left from an earlier bind of this recycled row.
                    binding.root.clearAnimation()
                    binding.root.animation?.cancel()
                }
            }
            
            if (isDownloading) {
                binding.imageLoading.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.INVISIBLE
            }
            
            // Type icons show only for visible, downloaded units that are not animating, and a
            // completed status overrides the type. Every other unit gets the default icon.
            val unitTypeResId = if (!unit.hidden && !showAnimation && unit.downloaded == true) {
                when {
                    unit.attemptStatus == Status.completed ->
                        R.drawable.ic_status_completed
                    else ->
                        when (unit.type) {
                            Type.test, Type.survey, Type.assignment -> R.drawable.ic_unit_type_test_survey
                            Type.video, Type.audio, Type.audio_legacy, Type.youtube, Type.vimeo ->
                                R.drawable.ic_unit_multimedia
                            Type.scorm -> R.drawable.ic_unit_type_scorm
                            Type.unknown, Type.webpage, Type.iframe, Type.iframe_online_only, Type.document,
                            Type.unit, Type.wistia, Type.instructor, Type.tincan, Type.slideshare, Type.prezi,
                            Type.google_doc, Type.image, Type.h5p -> R.drawable.ic_unit_type_general
                        }
                }
            } else R.drawable.ic_unit_default
            
            binding.imageUnitType.setImageResource(unitTypeResId)
            binding.textTitle.text = unit.title
            
            // Completed and downloaded gives the completed colour, downloaded alone gives the
            // downloaded colour, and a completed unit that isn't downloaded gets the default.
            val unitTitleStatusColorId = when {
                unit.attemptStatus == Status.completed && unit.downloaded == true -> R.color.unit_title_status_completed
                unit.downloaded == true -> R.color.unit_title_status_downloaded
                else -> R.color.unit_title_status_default
            }

            // Resolved against the row's theme, so themed colour resources apply.
            val typeface = ResourcesCompat.getColor(
                binding.root.context.resources, unitTitleStatusColorId, binding.root.context.theme
            )
            
            binding.textTitle.setTextColor(typeface)
            binding.lastViewedIndicator.isVisible = isUnitSelected
        }
    }
    
    private inner class DividerViewHolder(
        itemView: View,
        val binding: ItemUnitDividerBinding
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured from the inflated layout at creation. A recycled holder that was zeroed as the
         * first divider can then restore it.
         */
        private val defaultTopMargin = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        init {
            // Set at holder creation. bind hides it for the first divider and restores it for others.
            binding.sectionDivider.isVisible = !isNetworkUsable()
        }
        
        fun bind(unit: UnitState, isFirstDivider: Boolean) {
            binding.textTitle.run {
                text = unit.title
                // An empty title hides the text view.
                isVisible = unit.title.isNotEmpty()
            }

            if (isFirstDivider) {
                binding.root.apply {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = 0
                    // Assigning the params back makes the view request a new layout with the
                    // changed margin.
                    this.layoutParams = layoutParams
                }
                binding.sectionDivider.isVisible = false
            } else {
                binding.root.apply {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = defaultTopMargin
                    this.layoutParams = layoutParams
                }
                // Non-first dividers show the line only while the network is not usable, matching
                // the creation-time setting.
                binding.sectionDivider.isVisible = !isNetworkUsable()
            }
        }
    }

    /**
     * Groups statuses for areContentsTheSame, so changes within one group don't redraw the row.
     */
    private fun statusIndex(status: Status) = when(status) {
        Status.unknown, Status.incomplete, Status.pending, Status.not_attempted -> 0
        Status.completed -> 1
        Status.passed, Status.completedUnits, Status.completedPathLessons, Status.completedPathTests -> 1
        Status.failed -> 2
    }
    /**
     * Groups unit types the same way for areContentsTheSame.
     */
    private fun unitTypeIndex(type: Type) = when(type) {
        Type.test, Type.survey, Type.assignment -> 0
        Type.video, Type.audio, Type.audio_legacy, Type.youtube, Type.vimeo -> R.drawable.ic_unit_multimedia
        Type.scorm -> 1
        Type.unknown, Type.webpage, Type.iframe, Type.iframe_online_only, Type.document,
        Type.unit, Type.wistia, Type.instructor, Type.tincan, Type.slideshare, Type.prezi,
        Type.google_doc, Type.image, Type.h5p -> 2
    }
    /**
     * Usable only when the connectivity manager reports connected and not offline.
     */
    private fun isNetworkUsable() = connectivity.isConnected && !connectivity.isOffline

    /** The list the view model loaded, with the unit to mark as last viewed; rows are clickable unless a download is under way. */
    fun submitUnits(units: List<UnitState>, selectedUnitId: Int?, animate: Boolean) = setUnits(units, selectedUnitId, animate)

    /** A unit's offline content was cleared: it has no download any more, and its row is drawn again. */
    fun clearUnit(index: Int) {
        // The unit object in units is changed in place, so no diff would see it. notifyItemChanged
        // redraws the row, and it is still sent when the index is out of range.
        units.getOrNull(index)?.apply {
            result = null
            setCompleted(false)
            setPassed(false)
        }
        notifyItemChanged(index)
    }
}

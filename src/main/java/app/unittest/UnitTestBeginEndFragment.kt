package app.unittest

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.common.EventSender
import app.common.VoidValue
import app.screen.factories.CourseFlowScreen
import app.screen.factories.Route
import app.timer.CountdownController
import app.timer.SimpleUnitFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitTestBeginEndBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.content.ContentTypes
import course.model.ContentType
import course.model.Course
import course.model.OutcomeStatus
import io.reactivex.rxjava3.subjects.PublishSubject
import navigation.BaseFragmentDescriptor
import tests.model.TestDetails

/**
 * The unit page of a test or survey: its title and intro, a password field when the test has one,
 * and the start button that opens the test page.
 */
class UnitTestBeginEndFragment : SimpleUnitFragment(R.layout.fragment_unit_test_begin_end), UnitTestView {

    override val unitState: CountdownController by viewModels()

    val binding: FragmentUnitTestBeginEndBinding by FragmentViewBindingDelegate(this, FragmentUnitTestBeginEndBinding::bind)

    /** Start requests: each opens the test. */
    @JvmField
    var startTestSubject: PublishSubject<Unit>? = null

    /** The password field's submits (the keyboard's done key). */
    @JvmField
    val submitEvents = EventSender<VoidValue>()

    private var password: String = ""

    /** Marked by the test page when the test is completed; the page then shows the result. The player's page keeps it. */
    override val progress: UnitTestView.TestProgress
        get() = (parentFragment as? unit2.UnitContainerFragment)?.viewModel?.testProgress ?: UnitTestView.TestProgress()

    private val unit: Course? get() = unitState.host

    private val isSurvey: Boolean get() = unit?.let { ContentTypes.getContentType(it) } == ContentType.survey

    override fun refresh() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unit = unit ?: return
        binding.textTitle.text = unit.name
        binding.textIntro.text = HtmlCompat.fromHtml(unit.source ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.textIntro.setOnClickListener { showDescriptionSheet(it) }
        val result = progress.result
        if (progress.testCompleted && result != null) {
            // the end page: passed or failed, with the score the test was completed with
            val text = if (result.status == OutcomeStatus.completed) R.string.you_passed_test_score else R.string.you_failed_test_score
            // a survey is completed, with no score
            binding.textIntro.text = if (isSurvey) getString(R.string.you_completed_survey, unit.name)
                else getString(text, unit.name, result.score.toInt().toString())
        }
        if (isSurvey) binding.buttonStart.text = getString(R.string.survey_start)
        val needsPassword = unit.policy?.enabled == true
        binding.inputPassword.visibility = if (needsPassword) View.VISIBLE else View.GONE
        binding.buttonStart.isEnabled = !needsPassword
        binding.inputPassword.doAfterTextChanged {
            checkPassword(it?.toString() ?: "")
            binding.imagePasswordStatus.visibility = View.GONE
        }
        binding.inputPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submitEvents.send(VoidValue)
            actionId == EditorInfo.IME_ACTION_DONE
        }
        val starts = PublishSubject.create<Unit>()
        startTestSubject = starts
        binding.buttonStart.setOnClickListener { starts.onNext(Unit) }
        disposables.add(starts.subscribe { submitAnswer(null) })
        disposables.add(submitEvents.events.subscribe { submitAnswer(null) })
    }

    /** Takes the typed password; the test can start once one is there. */
    fun checkPassword(password: String) {
        this.password = password
        binding.buttonStart.isEnabled = unit?.policy?.enabled != true || password.isNotBlank()
    }

    /** Opens the test page for the unit; a test with a password needs one typed first (or [password]). */
    fun submitAnswer(password: String?) {
        val unit = unit ?: return
        if (unit.policy?.enabled == true && (password ?: this.password).isBlank()) {
            binding.imagePasswordStatus.visibility = View.VISIBLE
            return
        }
        val courseId = (parentFragment?.parentFragment as? unit2.UnitFragment)?.viewModel?.state?.courseId ?: return
        settings.pushFragment(BaseFragmentDescriptor(Route.TEST, CourseFlowScreen(courseId, unit.id, TestDetails(unit, this))))
    }

    /** Shows the unit's whole intro in a dialog. */
    fun showDescriptionSheet(anchor: View?) {
        val unit = unit ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(unit.name)
            .setMessage(HtmlCompat.fromHtml(unit.source ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Asks for the camera, which a proctored test records with. */
    fun requestCameraPermission() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
    }

    companion object {
        private const val CAMERA_REQUEST = 1

        fun newInstance(unit: Course): UnitTestBeginEndFragment =
            UnitTestBeginEndFragment().also { page ->
                page.setup = { page.unitState.host = unit }
            }
    }
}

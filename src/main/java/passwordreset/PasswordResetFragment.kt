/*
 * Runs the password reset form: text changes toggle the send button and store the email in the
 * view model, and each send click feeds the latest email into the view model's domain check. The
 * check's status ends in a banner plus back navigation on success, or in an inline error on
 * failure. The view model's relay drives the loading overlay. All subscriptions are added to the
 * fragment's disposables.
 */
package passwordreset

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.auth2.ResultStatus
import app.discussion.BackClickListener
import app.rx2.SharedObservables
import app.rx2.addTo
import app.rx2.bindTo
import app.ui.Banner
import app.ui.ErrorMessageMapper
import app.ui.ProgressController
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import app.util4.setTextIfChanged
import app.rx2.textValues
import app.rx2.subscribeNext
import binding.FragmentPasswordResetBinding
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxjava3.core.Observable

class PasswordResetFragment : BaseFragment(R.layout.fragment_password_reset) {

    val binding by FragmentViewBindingDelegate(this, FragmentPasswordResetBinding::bind)

    private val configProvider: ProgressController by inject()
    private val errorMessageProvider: ErrorMessageMapper by inject()
    private val resultViewModel: Banner.BannerFactory by inject()

    private val viewModel by viewModel<PasswordResetViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is locked on every device that the progress controller does not report as a
        // tablet.
        val isLockScreenOrientation = !configProvider.isTablet()
        applyOrientation(isLockScreenOrientation)
    }

    override fun onResume() {
        super.onResume()
        binding.buttonBack.setOnClickListener(BackClickListener(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each text change enables the send button only when the field is non-empty.
        val emailChanges = binding.editEmail.textValues().doOnNext { binding.buttonSend.isEnabled = it.isNotEmpty() }
        // Emits once so the field is filled with the stored email.
        val initialObservable = SharedObservables.share(Observable.just(Unit))
        val emailObservable = SharedObservables.share(emailChanges)

        val clickObservable = SharedObservables.share(binding.buttonSend.clicks())

        // withLatestFrom drops a click that arrives before the email stream has emitted. switchMap
        // drops a running check when the button is clicked again, so only the latest request's
        // status comes through.
        val dataObservable = clickObservable
            .withLatestFrom(emailObservable.doOnNext { viewModel.email = it }) { _: Unit, email: String -> email }
            .switchMap { SharedObservables.share(viewModel.useCase.checkDomain(it).bindTo(viewModel.resultRelay)).onErrorResumeNext(::showRefusal) }
            .doOnNext { if (it == ResultStatus.SUCCESS) viewModel.router.navigateBack() }

        // Starts with false, so the loading view stays hidden until the relay first emits.
        val inProgressObservable = SharedObservables.shareStartingWith(viewModel.resultRelay, false)

        initialObservable.map { viewModel.email }.subscribeNext { binding.editEmail.setTextIfChanged(it, false) }.addTo(disposables)
        inProgressObservable.subscribeNext { binding.viewLoading.isVisible = it }.addTo(disposables)
        dataObservable.subscribeNext {
            when (it) {
                ResultStatus.SUCCESS -> {
                    binding.textError.isVisible = false
                    resultViewModel.show(requireActivity() as AppCompatActivity, resultViewModel.create(getString(R.string.reset_instructions_sent), R.drawable.ic_check_green_bg))
                }

                ResultStatus.FAILURE -> {
                    binding.textError.isVisible = true
                    // A FAILURE status carries no throwable, so the mapper is given null.
                    binding.textError.text = errorMessageProvider.toErrorMessage(null).message
                }

                else -> Unit
            }
        }.addTo(disposables)
    }

    /** A refused request (an unknown address or username) shows the error mapper's message for the server's answer; the form stays. */
    private fun showRefusal(error: Throwable): Observable<ResultStatus> {
        binding.textError.isVisible = true
        binding.textError.text = errorMessageProvider.toErrorMessage(error).message
        // Completing empty ends only this request's inner stream, so nothing reaches the status
        // subscriber and later clicks still start new checks.
        return Observable.empty()
    }
}

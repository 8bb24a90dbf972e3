/*
 * Drives a login screen with three forms: a domain form, a credentials form with a branch picker,
 * and single sign-on. onViewCreated turns clicks, editor actions and field texts into shared
 * streams. It combines them with the view model's stored domain and current branch into
 * credentials, which feed the view model's domain lookup, login and SSO actions. Results come back
 * as form states, applied by ScreenChangeHandler, and as error texts from showLoginError. Flags
 * such as isSubmittingDomain and loginButtonEnabled are shared by the subscribers and the
 * visibility helpers, so each helper acts on whatever the last emission left.
 */
package app.login

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Size
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import app.error.ErrorMessage
import app.error.ErrorType
import app.api.SsoErrorCode
import app.auth2.LoginError
import app.auth2.LoginResult
import app.util.optional.Nullable
import app.download.DownloadInfo
import app.error.ApiErrorModel
import app.rx2.IdInArrayPredicate
import app.rx2.SharedStream
import app.rx2.defaultStreamMode
import app.rx2.textValues
import app.rx2.toDistinctStream
import app.rx2.toSharedStream
import app.rx2.toStateStream
import app.training.stats.Named
import app.training.stats.ReportSection
import app.ui.DialogHost
import app.ui.ProgressController
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentLoginBinding
import com.ixnolor.android.core.platform.data.entities.generated.domain.BranchJson
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.util3.CommonUtils
import morph.MorphDefaults
import morph.MorphShape
import morph.MorphStyle
import morph.revealButtonStyle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sso.SsoViewModel
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Inflates R.layout.fragment_login through BaseFragment; the binding and view model below are
 * delegated and are resolved on first access, so they must not be read before the view exists.
 */
class LoginFragment : BaseFragment(R.layout.fragment_login) {

	/**
	 * Written only by setDomainSubmitting, from the combined loading streams of the domain lookup
	 * and the login. While it is true, setLoginButtonVisible never hides the login button, and
	 * every validity emission is stored as false.
	 */
	@JvmField var isSubmittingDomain = false

	private var domainSubmitEnabled = false
	internal var loginSubmitEnabled = false
	/**
	 * The last credentials validity, already masked by isSubmittingDomain;
	 * setDomainSubmitting(false) restores the button's enabled state from it.
	 */
	private var loginButtonEnabled = false

	/**
	 * Set by applyBranchData: true when the section has a non-empty title and the view model has
	 * no branch chosen yet.
	 */
	private var hasBranchSelected = false

	/**
	 * Its flags decide whether the domain is editable, whether branch domains are used and whether
	 * SSO and forgot-password are offered.
	 */
	internal val loginConfig by inject<DownloadInfo>()
	/**
	 * Read once, in onCreate, for the tablet check.
	 */
	private val preferences by inject<ProgressController>()
	/**
	 * Shows the branch picker tooltip and option dialog and the error dialog; its callbacks are
	 * replaced in onDestroyView.
	 */
	private val tooltipPresenter by inject<DialogHost>()

	val viewModel by viewModel<LoginViewModel>()

	val binding by viewBinding(FragmentLoginBinding::bind)

	/**
	 * Heads the picker list and fills the branch field when no branch is chosen. Being lazy, it is
	 * fixed at first access, so if that access happens without a context, its branchName stays ""
	 * for the fragment's lifetime.
	 */
	private val defaultBranch by lazy {
		BranchJson().apply {
			branchName = context?.getString(R.string.branch_name_default) ?: ""
			branchId = 0
			name = ""
		}
	}


	/**
	 * Always reports the press as handled; it becomes a form change only if model.canGoBack()
	 * passes in onViewCreated, so otherwise nothing happens.
	 */
	override fun onBackPressed() = true.also {
		backPressedSubject.onNext(Unit)
	}



	private var initialState: LoginViewModel.LoginMode = LoginViewModel.LoginMode.SsoMode

	// The form last applied by ScreenChangeHandler, and whether the branch picker is kept hidden.
	internal var currentScreen: LoginViewModel.LoginMode? = null
	internal var branchesHidden = false
	/**
	 * Recomputed from the view model state on each read, so it reflects the latest branches stored
	 * by applyBranchData.
	 */
	internal val branchOptions: List<Named> get() = availableBranches()

	/**
	 * The width and height set here override any set by CommonUtils.secondary, since the plus
	 * operator runs its block after the base style.
	 */
	private val baseStyle = CommonUtils.secondary + { width = -4; height = -4 }

	private val revealStyle = revealButtonStyle

	/**
	 * The text is read with the context passed when the style is applied, not the fragment's
	 * context at construction.
	 */
	internal val loginButtonStyle = baseStyle + { context ->
		text = context.getString(R.string.login_button)
	}

	internal val nextButtonStyle = baseStyle + { context ->
		text = context.getString(R.string.login_next_button)
	}

	// Scales the login button up until it covers the whole screen
	internal val revealLoginButtonStyle = revealStyle + {
		// Any throw while reading the view, such as the binding being used with no view, becomes
		// null, and the block then leaves the style unchanged.
		val maxSide = try {
			max(binding.root.width.toFloat(), binding.root.height.toFloat())
		} catch (e: Throwable) {
			null
		}
		// The button's side along the root's longer axis: its width when the root is wider than
		// tall, otherwise its height.
		val buttonSide = try {
			(if (binding.root.width > binding.root.height) binding.buttonLogin.width else binding.buttonLogin.height).toFloat()
		} catch (e: Throwable) {
			null
		}
		// All three checks keep the division below defined; if one fails, no icon, scale, tint or
		// duration is set.
		if (maxSide != null && buttonSide != null && buttonSide != 0f) {
			// The type is fixed to Drawable::class, so the when takes the Drawable branch and sets
			// icon to MorphDefaults.emptyDrawable; every other branch would give null through as?.
			val type: KClass<*> = Drawable::class
			icon = when (type) {
				Int::class -> 0 as? Drawable
				Long::class -> 0L as? Drawable
				Float::class -> 0f as? Drawable
				Drawable::class -> MorphDefaults.emptyDrawable
				ColorStateList::class -> ColorStateList.valueOf(0) as? Drawable
				CharSequence::class -> "" as? Drawable
				Size::class -> Size(0, 0) as? Drawable
				MorphShape::class -> MorphShape.RoundedRectangle(0) as? Drawable
				else -> null
			}
			// Example: a 1080×1920 root with a 120 px tall button gives maxSide 1920 and
			// buttonSide 120, so the scale is 1920 / 120 × 1.5 = 24. That makes a 2880 px button,
			// which is more than the screen's longer side.
			scale = maxSide / buttonSide * 1.5f
			backgroundTint = ColorStateList.valueOf(-1)
			duration = 300L
		}
	}

	/** While a submit runs, its button shrinks into a circle without text (the start of the reveal). */
	@JvmField val buttonStyle: MorphStyle.StyleModifier = revealStyle

	/**
	 * This and the two properties below are second names: loadingState reads buttonStyle, and the
	 * other two read and write domainSubmitting and loginSubmitting.
	 */
	internal val loadingState get() = buttonStyle

	/** The domain submit button is morphing into its loading state; a later restyle waits for it. */
	@JvmField var domainSubmitting = false

	internal var domainSubmitAnimating
		get() = domainSubmitting
		set(value) { domainSubmitting = value }

	/** The login button is morphing into (or shows) its loading state. */
	@JvmField var loginSubmitting = false

	internal var loginButtonLoading
		get() = loginSubmitting
		set(value) { loginSubmitting = value }

	internal var isDomainLoading = false
	internal var isLoginLoading = false

	/** The form shows (or stops showing) a running submit. */
	fun setLoading(loading: Boolean) = setDomainSubmitting(loading)

	/** The password toggle's icon follows the password field's shown/hidden state. */
	fun refreshForm() = updatePasswordToggleIcon()

	/** The branch picker's entries by name. */
	val branchNames: List<String?> get() = branchOptions.map { it.name }

	/**
	 * Exposes the injected presenter under a public name.
	 */
	val dialogHost: DialogHost get() = tooltipPresenter


	/**
	 * Anchors the "BranchPicker" tooltip at alignBranchPicker. If the branch view is already laid
	 * out and has no pending layout, the tooltip shows at once. Otherwise it waits for the first
	 * layout change, and the listener removes itself so it runs once.
	 */
	internal fun setupBranchPicker() {
		val isLaidOut = binding.viewBranch.run { ViewCompat.isLaidOut(this) && !isLayoutRequested }
		if (isLaidOut) tooltipPresenter.showTooltip("BranchPicker", binding.alignBranchPicker)
		else {
			binding.viewBranch.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
				override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
					v.removeOnLayoutChangeListener(this)
					tooltipPresenter.showTooltip("BranchPicker", binding.alignBranchPicker)
				}
			})
		}
		// Independently of the branch above, the tooltip is also requested once before the branch
		// view's next draw.
		OneShotPreDrawListener.add(binding.viewBranch) {
			tooltipPresenter.showTooltip("BranchPicker", binding.alignBranchPicker)
		}
	}



	/**
	 * As a BehaviorSubject it replays the latest choice to each new subscriber. Nullable wraps the
	 * branch so that "no branch" can be emitted, since RxJava 3 streams cannot carry null.
	 */
	internal val branchChangeSubject = BehaviorSubject.create<Nullable<Named>>()
	/**
	 * Fed by onBackPressed and read as backPressedStream in onViewCreated.
	 */
	private val backPressedSubject = BehaviorSubject.create<Unit>()


	override fun onCreate(savedInstanceState: Bundle?) {
		// applyOrientation receives true on devices that are not tablets.
		super.onCreate(savedInstanceState); applyOrientation(! preferences.isTablet())
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The handlers registered in onViewCreated hold this fragment; empty callbacks stop them
		// from reaching a binding whose view is gone.
		tooltipPresenter.onShown {  }; tooltipPresenter.onSelected { _, _ -> }
	}

	override fun onResume() {
		super.onResume()
		// The branch field is refreshed from view model state each time the fragment resumes.
		updateBranchName()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// setSsoVisible also refreshes the branch field text.
		setSsoVisible(false); setErrorVisible(false)

		// The keyboard's Next moves from username to password, and Go on the password submits.
		// Focus runs username → password → login button.
		binding.editUsername.imeOptions = EditorInfo.IME_ACTION_NEXT
		binding.editPassword.imeOptions = EditorInfo.IME_ACTION_GO
		binding.editUsername.nextFocusDownId = binding.editPassword.id
		binding.editUsername.nextFocusForwardId = binding.editPassword.id
		binding.editPassword.nextFocusDownId = binding.buttonLogin.id
		binding.editPassword.nextFocusForwardId = binding.buttonLogin.id


		setupBranchPicker()


		binding.buttonChangeDomain.setOnClickListener { showDomainForm() }

		// A click opens the branch picker (the dialog that setupBranchPicker places at the field);
		// the chosen branch goes into the branch stream.
		binding.viewBranch.setOnClickListener {
			val options = branchOptions
			// The label prefers BranchJson.branchName, then name, then "". The preselected index
			// is the first entry named like the current branch; -1 (no match) becomes null through
			// takeIf.
			tooltipPresenter.createOptionDialog(options, { branch, _ -> (branch as? BranchJson)?.branchName ?: branch.name ?: "" },
				options.indexOfFirst { it.name == viewModel.state.loginInfo.branch?.name }.takeIf { it >= 0 }, id = "BranchPicker")
		}


		// Both handlers are built with this fragment and are cleared in onDestroyView.
		tooltipPresenter.onShown(RefreshOnResult(this))

		tooltipPresenter.onSelected(BranchSelectedHandler(this))


		binding.buttonPasswordShow.setOnClickListener {
			// A null transformation means the password is shown, so a click hides it; otherwise
			// the click shows it.
			setPasswordVisible(binding.editPassword.transformationMethod != null)
			updatePasswordToggleIcon()
		}

		binding.buttonForgotPassword.setOnClickListener { }

		binding.editDomain.setOnFocusChangeListener { _, _ -> }

		binding.editUsername.setOnFocusChangeListener { _, _ -> }

		binding.editPassword.setOnFocusChangeListener { _, _ -> }


		// The view starts in the loading form until the first form state arrives.
		showLoadingForm()

		// A tap counts only while the retry button is visible, and the button is hidden at once,
		// so further taps are dropped until a form shows it again.
		val retryClicks = binding.buttonRetry.clicks()
			.filter { binding.buttonRetry.visibility == View.VISIBLE }
			.doOnNext { binding.buttonRetry.visibility = View.GONE }
		// The leading Unit runs one retry as soon as the streams are subscribed, which starts the
		// initial load without a tap.
		val retry = Observable.merge(Observable.just(Unit), retryClicks)

		// clicks() installs one click listener per subscription; share lets loginSubmit and
		// ssoLoginClicks use a single listener instead of the second replacing the first.
		val loginClicks = binding.buttonLogin.clicks().share()
		// The error is hidden before the enabled check, so a press on a disabled button still
		// clears the error but submits nothing.
		val loginSubmit = Observable.merge(loginClicks, binding.editPassword.editorActions())
			.doOnNext { setErrorVisible(false) }
			.flatMap { if (binding.buttonLogin.isEnabled) Observable.just(Unit) else Observable.empty() }

		val forgotPasswordClicks = binding.buttonForgotPassword.clicks()

		// While the password group is not visible, a login click is treated as an SSO submit.
		val ssoLoginClicks = loginClicks.filter { binding.groupPassword.visibility != View.VISIBLE }
		val ssoSubmit = Observable.merge(binding.buttonLoginSso.clicks(), ssoLoginClicks)
			.doOnNext { setErrorVisible(false) }

		val domainSubmitClicks = binding.buttonDomainSubmit.clicks()
		val domainActions = binding.editDomain.editorActions(IdInArrayPredicate(intArrayOf(EditorInfo.IME_ACTION_NEXT)))
			.map { Unit }
		// Button clicks and the filtered editor actions both count, but only while the submit
		// button is enabled, which domainValid drives.
		val domainSubmit = Observable.merge(domainSubmitClicks, domainActions)
			.flatMap { if (binding.buttonDomainSubmit.isEnabled) Observable.just(Unit) else Observable.empty() }

		val changeDomainClicks = binding.buttonChangeDomain.clicks()

		val branchChanges = branchChangeSubject.toDistinctStream { it.value?.name }

		// With a fixed domain, the field is never read and the text is a constant "".
		val domainText = if (loginConfig.isDomainEditable()) {
			binding.editDomain.textValues()
		} else {
			Observable.just("")
		}
		val usernameText = binding.editUsername.textValues()
		val passwordText = binding.editPassword.textValues()

		val retryStream = retry.toSharedStream()
		val domainTextStream = domainText.toStateStream("")
		val usernameStream = usernameText.toStateStream("")
		val passwordStream = passwordText.toStateStream("")
		val loginSubmitStream = loginSubmit.toSharedStream()
		val forgotPasswordStream = forgotPasswordClicks.toSharedStream()
		val ssoSubmitStream = ssoSubmit.toSharedStream()
		val domainSubmitStream = domainSubmit.toSharedStream()
		val changeDomainStream = changeDomainClicks.toSharedStream()
		val backPressedStream = backPressedSubject.toSharedStream()

		// Wires the form inputs to the view model
		val model = viewModel
		// The stored domain starts as "" until getToken emits.
		val storedDomainStream = model.useCase.getToken().toStateStream("")
		// A fixed domain always comes from the config; an editable one is the field text with
		// whitespace trimmed.
		val domainInputStream = if (!model.config.isDomainEditable()) {
			SharedStream(Observable.just(model.config.defaultDomain()), defaultStreamMode)
		} else {
			domainTextStream.map { it.trim() }.toSharedStream()
		}
		// combineLatest emits only once both sources have emitted, then on each change;
		// resolveDomain picks between the stored and the typed domain.
		val domainStream = SharedStream(
			Observable.combineLatest(storedDomainStream.observable, domainInputStream.observable,
				BiFunction { stored, input -> model.resolveDomain(stored, input) }),
			defaultStreamMode
		)
		// switchMap drops pending results of an earlier selectBranch call when a new branch is
		// chosen.
		val branchStream = branchChanges.switchMap { model.selectBranch(it.value) }.toSharedStream()
		// Starting with the view model's current branch lets credentials form before any picker
		// choice.
		val branchWithCurrent = branchChanges.startWith(Nullable(model.state.loginInfo.branch))
		// Emits once all four sources have a value, then on each change to any of them.
		val credentialsStream = SharedStream.combineLatest4(domainStream, branchWithCurrent, usernameStream, passwordStream) { domain, branch, username, password ->
			model.credentialsOf(domain, branch.value, username, password)
		}
		val credentialsValid = credentialsStream.map { FieldsValidator(it) }
		// A submit logs in only if the latest validity is true, and then uses the latest
		// credentials. Submits made before credentials first emit are dropped by withLatestFrom.
		val loginResults = model.loginAction.bindTrigger(
			loginSubmitStream.withLatestFrom(credentialsValid) { _, valid -> valid }
				.filter { it }
				.withLatestFrom(credentialsStream) { _, credentials -> credentials }
		).flatMap { model.login(it) }.toSharedStream()
		val domainValid = credentialsStream.map { DomainNotEmptyCheck(it) }
		// With a fixed domain, retries start the lookup, but only while the view model has no
		// domainInfo. The initial retry therefore looks up the default domain once.
		val domainTrigger = if (model.config.isDomainEditable()) {
			domainSubmitStream
		} else {
			retryStream.filter { model.domainInfo == null }
		}
		val domainResults = model.domainLookup.bindTrigger(
			domainTrigger.withLatestFrom(domainValid) { _, valid -> valid }
				.filter { it }
				.withLatestFrom(domainStream) { _, domain -> domain }
		).toSharedStream()

		val modelReference = WeakReference(model)
		// The handler holds the view model only through a weak reference.
		model.router.observeResult(SsoViewModel.TAG, ErrorWeakSetter(modelReference))

		val pendingSso = model.pendingSsoResult
		// A pending SSO result is captured once and cleared below, so a later view creation does
		// not replay it.
		val pendingSsoStream = if (pendingSso == null) {
			SharedStream.empty<ErrorMessage>()
		} else {
			// Handed on after the form's first credentials, so the input events of the recreated view's field
			// texts (its first and its restored ones), which hide the error text, come before this result's error.
			SharedStream(credentialsStream.take(1).map { pendingSso }, defaultStreamMode)
		}
		model.pendingSsoResult = null

		val domainOrBranchResults = SharedStream.merge(domainResults, branchStream)
		val domainInfo = model.domainInfo
		// A domainInfo already held by the view model is offered as a DomainSet, so an SSO submit
		// has a domain result without a new lookup.
		val knownDomainResults = SharedStream.merge(
			domainOrBranchResults,
			if (domainInfo != null) SharedStream.just<LoginResult>(LoginResult.DomainSet(domainInfo)) else SharedStream.empty()
		)
		// SSO starts either from a submit, paired with the latest known domain result and true, or
		// from each domain or branch result through DomainResultMapper. isSsoAvailable filters
		// both. switchMap cancels an earlier startSso. The pending result joins before finishSso
		// and login.
		val ssoResults = SharedStream.merge(
			SharedStream.merge(
				ssoSubmitStream.withLatestFrom(knownDomainResults) { _, result -> Pair(result, true) },
				domainOrBranchResults.map { DomainResultMapper(it) }
			)
				.filter { model.isSsoAvailable(it.first, it.second) }
				.map { ResultExtractor(it) }
				.switchMap { model.startSso(it, pendingSsoStream) },
			pendingSsoStream
		)
			.switchMap { model.finishSso(it) }
			.flatMap { model.login(it) }

		val changeDomainActions = changeDomainStream.map<Any> { Unit }
		// A back press changes the form only when the view model allows it.
		val backActions = backPressedStream.filter { model.canGoBack() }.map { model.goBack() }
		// Domain results, domain-change clicks, branch results, retries and back actions each
		// become a form state, which applyFormState then applies.
		val formStates = SharedStream.merge(
			SharedStream.merge<Any>(domainResults, changeDomainActions, branchStream).map { model.formStateFor(it) },
			retryStream.map { model.retryState() },
			backActions
		).flatMap { model.applyFormState(it) }
		// Every event in this merge hides the error text through the subscription below.
		val inputEvents = SharedStream.merge<Any>(
			retryStream.map { model.onRetry() },
			domainSubmitStream.map { model.onDomainSubmitted() },
			// Unchanged credentials are no input: a failed lookup clears the stored domain, which hands the same
			// ones on again after its error shows.
			credentialsStream.distinctUntilChanged()
		)
		val passwordResets = forgotPasswordStream.flatMap { model.resetPassword() }
		val isSubmittingDomainStream = model.domainLookup.isLoading
		val isLoggingInStream = model.loginAction.isLoading

		// The branch field is refreshed after each screen change, since a form change can alter
		// the chosen branch.
		formStates.subscribe { ScreenChangeHandler(this)(it); updateBranchName() }.addTo(disposables)
		inputEvents.subscribe { setErrorVisible(false) }.addTo(disposables)
		branchStream.subscribe { updateBranchName() }.addTo(disposables)
		domainValid.subscribe { binding.buttonDomainSubmit.isEnabled = it }.addTo(disposables)
		domainResults.subscribe {
			// A BranchSet result stores its branch list; isEditable false is what lets
			// applyBranchData write.
			if (it is LoginResult.BranchSet) applyBranchData(it.domainInfo, false)
		}.addTo(disposables)
		// Validity is forced to false while a submit runs; the stored value is what
		// setDomainSubmitting restores later.
		credentialsValid.map { it && !isSubmittingDomain }.subscribe {
			loginButtonEnabled = it
			binding.buttonLogin.isEnabled = it
		}.addTo(disposables)
		loginResults.doOnNext { showLoginError(this, it) }.subscribe().addTo(disposables)
		ssoResults.subscribe { showLoginError(this, it) }.addTo(disposables)
		passwordResets.subscribe().addTo(disposables)
		// The button shows the submitting state while either the domain lookup or the login is
		// loading.
		SharedStream.combineLatest(isSubmittingDomainStream, isLoggingInStream) { submittingDomain, loggingIn ->
			setDomainSubmitting(submittingDomain || loggingIn)
		}.subscribe().addTo(disposables)
	}

	/**
	 * Keeps branches with a non-empty describe() when branch domains are used, or otherwise those
	 * with a non-null name. The default branch is put first only if some branch remains. Example:
	 * two kept branches give three entries, with the default at index 0; zero give an empty list.
	 */
	private fun availableBranches(): List<Named> {
		val branches = if (loginConfig.usesBranchDomains()) {
			viewModel.state.branches.filter { (it.describe() ?: "").isNotEmpty() }.toMutableList()
		} else {
			viewModel.state.branches.filter { it.name != null }.toMutableList()
		}
		if (branches.isNotEmpty()) {
			branches.add(0, defaultBranch)
		}
		return branches
	}

	/**
	 * Leaves only the domain field and its submit button; the steps end by hiding the error.
	 */
	internal fun showDomainForm() {
		binding.buttonRetry.visibility = View.GONE
		setDomainSubmitting(false)
		setSsoVisible(false)
		setDomainVisible(true)
		binding.editDomain.nextFocusDownId = 0
		setProgressVisible(false)
		binding.buttonDomainSubmit.visibility = View.VISIBLE
		setUsernameVisible(false)
		setForgotPasswordVisible(false)
		setPasswordVisible(false)
		binding.groupSso.visibility = View.GONE
		setLoginButtonVisible(false)
		setErrorVisible(false)
	}

	/**
	 * Hides every input; the change-domain group is INVISIBLE, so it keeps its space. The login
	 * button is shown at the end.
	 */
	internal fun showLoadingForm() {
		binding.editDomain.nextFocusDownId = 0
		setDomainVisible(false)
		setErrorVisible(false)
		setSsoVisible(false)
		setUsernameVisible(false)
		setForgotPasswordVisible(false)
		setPasswordVisible(false)
		setProgressVisible(false)
		binding.groupSso.visibility = View.GONE
		binding.editDomain.visibility = View.GONE
		binding.buttonDomainSubmit.visibility = View.GONE
		binding.buttonRetry.visibility = View.GONE
		binding.groupChangeDomain.visibility = View.INVISIBLE
		binding.buttonRetry.visibility = View.GONE
		setLoginButtonVisible(true)
	}

	internal fun setSsoVisible(visible: Boolean) {
		updateBranchName()
		// With SSO disabled in the login settings, the branch group stays hidden whatever is
		// passed.
		val show = if (!loginConfig.loginSettings().enableSsoLogin) false else visible
		binding.groupBranch.visibility = if (!show) View.GONE else View.VISIBLE
	}

	internal fun setUsernameVisible(visible: Boolean) {
		binding.editUsername.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Swapping the transformation can move the cursor, so the old selection is put back. If it is
	 * out of range, as with -1 when there is no selection, the cursor goes to the end.
	 */
	fun setPasswordVisible(visible: Boolean) {
		val selectionStart = binding.editPassword.selectionStart
		val selectionEnd = binding.editPassword.selectionEnd
		if (visible) {
			binding.editPassword.transformationMethod = null
		} else {
			binding.editPassword.transformationMethod = PasswordTransformationMethod()
		}
		val length = binding.editPassword.text.length
		if (selectionStart in 0..length && selectionEnd in 0..length) {
			binding.editPassword.setSelection(selectionStart, selectionEnd)
		} else {
			binding.editPassword.setSelection(length)
		}
	}

	internal fun setDomainVisible(visible: Boolean) {
		binding.editDomain.visibility = if (!visible) View.GONE else View.VISIBLE
	}

	/**
	 * While submitting, the login button is enabled and kept visible. On false, its enabled state
	 * returns to loginButtonEnabled, and it is hidden unless the credentials form is current.
	 * Example: false on the domain form leaves the button GONE.
	 */
	internal fun setDomainSubmitting(b: Boolean) {
		isSubmittingDomain = b
		binding.buttonLogin.isEnabled = if (b) true else loginButtonEnabled
		setLoginButtonVisible(isSubmittingDomain)
		// The credentials form keeps its Log in button when a login ends, so a corrected password can be sent.
		if (currentScreen is LoginViewModel.LoginMode.CredentialsEntryState) setLoginButtonVisible(true)
	}

	internal fun setLoginButtonVisible(show: Boolean) {
		// The button is visible if asked to be or while a submit runs.
		binding.buttonLogin.visibility = if (!show && !isSubmittingDomain) View.GONE else View.VISIBLE
	}


	/**
	 * Hiding also clears the text, so showing the view later never brings back an old message.
	 */
	internal fun setErrorVisible(visible: Boolean) {
		binding.textError.visibility = if (visible) View.VISIBLE else View.GONE
		if (visible.not()) {
			binding.textError.text = ""
		}
	}

	/**
	 * The password group follows the argument. The forgot-password button also needs the setting
	 * enabled and no branch domains.
	 */
	internal fun setForgotPasswordVisible(visible: Boolean) {
		binding.groupPassword.visibility = if (!visible) View.GONE else View.VISIBLE
		val show = if (!loginConfig.loginSettings().enableForgotPassword) false else visible
		binding.buttonForgotPassword.visibility = if (show && !loginConfig.usesBranchDomains()) View.VISIBLE else View.GONE
	}

	/**
	 * The change-domain group can appear only when the domain is editable; INVISIBLE keeps its
	 * layout space.
	 */
	internal fun setProgressVisible(visible: Boolean) {
		when (loginConfig.isDomainEditable()) {
			true -> binding.groupChangeDomain.visibility = if (visible) View.VISIBLE else View.INVISIBLE
			false -> binding.groupChangeDomain.visibility = View.INVISIBLE
		}
	}


	/**
	 * Null data or an editable call leaves the branches and hasBranchSelected unchanged.
	 */
	internal fun applyBranchData(data: ReportSection?, isEditable: Boolean) {
		if (data != null && isEditable.not()) {
			viewModel.state.branches = data.items
			val domain = data.title
			hasBranchSelected = (domain ?: "").isNotEmpty() && viewModel.state.loginInfo.branch == null
		}
	}

	internal fun updatePasswordToggleIcon() {
		// The hide icon shows while the password is visible (null transformation), and the show
		// icon otherwise.
		binding.buttonPasswordShow.setImageResource(if (binding.editPassword.transformationMethod == null) {
			R.drawable.ic_hide_password
		} else R.drawable.ic_show_password)
	}

	/**
	 * With no branch chosen, the default branch's name is shown.
	 */
	internal fun updateBranchName() {
		// The branch as the picker names it.
		binding.editBranch.setText((viewModel.state.loginInfo.branch ?: defaultBranch).let { (it as? BranchJson)?.branchName ?: it.name } ?: "")
	}


	companion object {

		/** The fragment's delegated view properties, for the Java steps that name them. */
		@JvmField val bindingProperties: Array<KProperty<Any?>> = arrayOf(LoginFragment::binding, LoginFragment::viewModel)

		/**
		 * The same array under a second name.
		 */
		@JvmField val delegatedProperties: Array<KProperty<Any?>> = bindingProperties

		@JvmStatic
		fun showLoginError(fragment: LoginFragment, result: LoginResult) {
			val text = fragment.context?.run {
				when (result) {
					is LoginResult.LoginFailure -> when (val error = result.loginError) {
						is LoginError.GeneralError -> when (val e = error.throwable as? ApiErrorModel) {
							// A throwable that is not an ApiErrorModel gives no message.
							null -> null
							is ApiErrorModel.Network -> getString(R.string.login_error_network)
							ApiErrorModel.NoConnection -> getString(R.string.login_error_network_offline)
							is ApiErrorModel.Server -> when {
								// A 403 with client_too_old or security_error gets its own text,
								// and locked_error does so with any code; other server errors get
								// the general server text.
								e.code == 403 && e.error.a == ErrorType.client_too_old -> getString(R.string.login_error_client_too_old)
								e.code == 403 && e.error.a == ErrorType.security_error -> getString(R.string.login_error_mobile_app_access_disallowed)
								e.error.a == ErrorType.locked_error -> getString(R.string.login_error_system_locked)
								else -> getString(R.string.login_error_server)
							}
							else -> getString(R.string.login_error_general)
						}
						LoginError.InvalidInput -> getString(R.string.error_login_domain)
						LoginError.Cancelled -> getString(R.string.login_error_credentials_invalid)
						LoginError.NoNetwork -> getString(R.string.login_error_token_invalid)
						is LoginError.SsoError -> when (error.ssoErrorCode) {
							null -> null
							SsoErrorCode.unknown -> getString(R.string.login_sso_error_unknown)
							SsoErrorCode.token_missing -> getString(R.string.login_sso_error_token_missing)
							SsoErrorCode.locked_error -> getString(R.string.login_sso_error_locked_error)
							SsoErrorCode.idp_username_required -> getString(R.string.login_sso_error_idp_username_required)
							SsoErrorCode.idp_firstname_required -> getString(R.string.login_sso_error_idp_firstname_required)
							SsoErrorCode.idp_lastname_required -> getString(R.string.login_sso_error_idp_lastname_required)
							SsoErrorCode.idp_email_required -> getString(R.string.login_sso_error_idp_email_required)
							SsoErrorCode.idp_username_maxlength -> getString(R.string.login_sso_error_idp_username_maxlength)
							SsoErrorCode.idp_firstname_maxlength -> getString(R.string.login_sso_error_idp_firstname_maxlength)
							SsoErrorCode.idp_lastname_maxlength -> getString(R.string.login_sso_error_idp_lastname_maxlength)
							SsoErrorCode.idp_email_maxlength -> getString(R.string.login_sso_error_idp_email_maxlength)
							SsoErrorCode.idp_email_invalid -> getString(R.string.login_sso_error_idp_email_invalid)
							SsoErrorCode.idp_email_already_exists -> getString(R.string.login_sso_error_idp_email_already_exists)
							SsoErrorCode.domain_max_users -> getString(R.string.login_sso_error_domain_max_users)
							SsoErrorCode.branch_max_users -> getString(R.string.login_sso_error_branch_max_users)
							SsoErrorCode.generic_rmunify_error -> getString(R.string.login_sso_error_generic_rmunify_error)
							SsoErrorCode.sso_wrong_userpass -> getString(R.string.login_sso_error_sso_wrong_userpass)
							SsoErrorCode.sso_create_request -> getString(R.string.login_sso_error_sso_create_request)
							SsoErrorCode.sso_logout_request -> getString(R.string.login_sso_error_sso_logout_request)
							SsoErrorCode.sso_metadata -> getString(R.string.login_sso_error_sso_metadata)
							SsoErrorCode.sso_process_assertion -> getString(R.string.login_sso_error_sso_process_assertion)
							SsoErrorCode.sso_logout_info -> getString(R.string.login_sso_error_sso_logout_error)
							SsoErrorCode.sso_response_error -> getString(R.string.login_sso_error_sso_response_error)
							SsoErrorCode.sso_invalid_cert -> getString(R.string.login_sso_error_sso_invalid_cert)
							SsoErrorCode.sso_no_cert -> getString(R.string.login_sso_error_sso_no_cert)
							SsoErrorCode.sso_unknown_cert -> getString(R.string.login_sso_error_sso_unknown_cert)
							SsoErrorCode.sso_user_aborted -> getString(R.string.login_sso_error_sso_user_aborted)
							SsoErrorCode.sso_no_state -> getString(R.string.login_sso_error_sso_no_state)
							SsoErrorCode.sso_generic_error -> getString(R.string.login_sso_error_sso_generic_error)
							SsoErrorCode.configuration_email_missing -> getString(R.string.login_sso_error_configuration_mail_missing)
							SsoErrorCode.configuration_firstname_missing -> getString(R.string.login_sso_error_configuration_firstname_missing)
							SsoErrorCode.configuration_lastname_missing -> getString(R.string.login_sso_error_configuration_lastname_missing)
							SsoErrorCode.configuration_name_missing -> getString(R.string.login_sso_error_configuration_name_missing)
							SsoErrorCode.com_ixnolor_android_unknown_integration_type -> getString(R.string.login_sso_error_com_ixnolor_android_unknown_integration_type)
							SsoErrorCode.com_ixnolor_android_no_integration_url -> getString(R.string.login_sso_error_com_ixnolor_android_no_integration_url)
						}
						LoginError.Timeout -> getString(R.string.login_error_server)
						else -> null
					}
					else -> null
				}
			}
			when (text) {
				null -> if (fragment.loginConfig.isDomainEditable()) {
					// The binding may throw once the view is gone, so hiding the error there is
					// skipped silently.
					try {
						fragment.setErrorVisible(false)
					} catch (_: Throwable) {}
				}
				else -> {
					// A dialog needs a fixed domain and a BranchSet result whose settings are
					// enabled; missing domainInfo or settings count as false.
					val showDialog = !fragment.loginConfig.isDomainEditable() && result is LoginResult.BranchSet &&
						result.domainInfo?.settings?.isEnabled ?: false

					when (showDialog) {
						true -> fragment.tooltipPresenter.createDialog(text)
						else -> {
							fragment.binding.textError.text = text
							fragment.binding.textError.visibility = View.VISIBLE
						}
					}
				}
			}
		}

	}
}

/** A style and then [block] on the same MorphStyle, so the block wins where both set a field. */
private operator fun MorphStyle.StyleModifier.plus(block: MorphStyle.(Context) -> Unit): MorphStyle.StyleModifier =
	combine { style, context -> style.block(context) }

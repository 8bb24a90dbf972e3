package domainuser

import admin.stats.StatusBarColorFragment
import android.os.Bundle
import android.view.View
import app.rx2.addTo
import app.schedulers.SchedulerProvider
import app.training.stats.CourseRef
import app.ui.ImageLoader
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDomainUserBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One user of the domain (Route.DOMAIN_USER): the name the list showed at once, then the user's
 * profile from `domainUser/id` (name, e-mail, picture).
 */
class DomainUserFragment : StatusBarColorFragment(R.layout.fragment_domain_user) {

    private val viewModel: DomainUserViewModel by viewModel()
    private val schedulers: SchedulerProvider by inject()
    private val imageLoader: ImageLoader by inject()
    private val binding by FragmentViewBindingDelegate(this, FragmentDomainUserBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val name = arguments.getString(KEY_NAME)
        binding.toolbar.title = name
        binding.textViewName.text = name
        binding.toolbar.leftButton.setOnClickListener { viewModel.router.goBack() }
        arguments.getString(KEY_AVATAR)?.let { imageLoader.load(it, binding.imageViewAvatar) }

        viewModel.useCase.getCourseDetails(arguments.getInt(KEY_ID))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe({ profile ->
                binding.textViewName.text = profile.displayName() ?: name
                binding.textViewEmail.text = profile.email
                profile.avatar?.let { imageLoader.load(it, binding.imageViewAvatar) }
            }, {
                // The name from the list stays; the e-mail line says the profile didn't load.
                binding.textViewEmail.text = getString(R.string.domain_users_network_error)
            })
            .addTo(disposables)
    }

    companion object {
        private const val KEY_ID = "domain_user_id"
        private const val KEY_NAME = "domain_user_name"
        private const val KEY_AVATAR = "domain_user_avatar"

        /** The screen for [user], a row of the domain users list (its description is the name, its slug the picture). */
        fun newInstance(user: CourseRef) = DomainUserFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ID, user.id)
                putString(KEY_NAME, user.description)
                putString(KEY_AVATAR, user.slug)
            }
        }
    }
}

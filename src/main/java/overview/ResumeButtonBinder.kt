package overview

import androidx.core.text.HtmlCompat
import com.ixnolor.android.application.databinding.LayoutCourseOverviewBinding
import model.Course

/** Binds a course into the details screen's overview: the phone one above the tabs, the tablet one beside the content. */
object ResumeButtonBinder {
    @JvmStatic
    fun bindPhone(course: Course, binding: LayoutCourseOverviewBinding) {
        binding.textTitle.text = course.title ?: course.name
        binding.progressBar.progress = course.progress ?: 0
        binder.ResumeButtonBinder.bindImage(binding.imageCourse, course.imageUrl)
    }

    @JvmStatic
    fun bindTablet(course: Course, binding: LayoutCourseOverviewBinding) {
        bindPhone(course, binding)
        binding.textDescription.text = HtmlCompat.fromHtml(course.description ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}

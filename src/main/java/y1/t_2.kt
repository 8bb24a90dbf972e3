/*
 * Serves three interfaces from one set of untyped fields. As a function it maps a UnitStatus to a
 * wrapped result, as an event it forwards its fields to b_2.f0, and as an Amplituda success
 * listener it publishes, caches and forwards the decoded amplitudes.
 */
package y1

import checks.StatusChecks
import courses.Course
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener
import course.model.Counts
import model.CourseUnit
import model.UnitStatus
import progress.UnitProgress
import rules.UnitRules
import unlock.UnitStatusResolver
import waveform.WaveformLoader
import java.io.File

class t_2(
    @JvmField val j: Any?,
    @JvmField val k: Any?,
    @JvmField val l: Any?
) : m3.p_2.a_2<b_2>, AmplitudaSuccessListener<File>, ol.f_2<UnitStatus, kl.j_2<*>>
{
    override fun apply(status: UnitStatus): kl.j_2<*>
    {
        val unitRef = j as gn.u_2<*>
        val resolver = k as UnitStatusResolver
        val courseRef = l as gn.u_2<*>
        val result: kl.j_2<*>
        // A status that is not ready passes through unchanged.
        if (!StatusChecks.isReady(status)) {
            result = vl.w_2<UnitStatus>(status)
        } else {
            // Returns Restricted only when the unit is both not open and not started; either
            // condition alone lets the check continue.
            if (!UnitRules.isOpen(unitRef.j!! as CourseUnit)) {
                if (!UnitProgress.isStarted(unitRef.j!! as CourseUnit)) {
                    return vl.w_2<UnitStatus>(UnitStatus.Restricted)
                }
            }
            val course = courseRef.j!! as Course
            val prerequisites: List<Counts>? = course.requirements?.prerequisites
            // A null or empty prerequisite list yields Available; otherwise the data source is
            // loaded and mapped through f0 with the resolver and course.
            if (prerequisites.isNullOrEmpty()) {
                result = vl.w_2<UnitStatus>(UnitStatus.Available)
            } else {
                result = resolver.dataSource.load(false).n(f0(resolver, course, 7))
            }
        }
        return result
    }

    override fun d(listener: b_2)
    {
        listener.f0(j as b_2.a_2, k as x2.o_2, l as x2.r_2)
    }

	override fun onSuccess(result: AmplitudaResult<File>)
	{
        val persistedAmplitudes = j as WaveformLoader
        val resource = k as File
		val amplitudes = result.amplitudesAsList() as MutableList<Int>
        persistedAmplitudes.publishAmplitudes(amplitudes)
		// The amplitudes are cached under the file's path after publishing, then passed to the
		// waiting callback.
		persistedAmplitudes.amplitudeCache.put(resource.path, amplitudes)
		(l as vl.c_2.a_2<Any>).b(amplitudes)
	}
}

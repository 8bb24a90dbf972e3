package app.koin

import android.app.Application
import android.content.Context

object KoinAndroidSetup {
    /**
     * Declare Android Context as single definition
     * @param androidContext - Android Context
     */
    fun zq.c_2.declareAndroidContext(androidContext: Context): zq.c_2 {
        if (a.c.d(fr.b_2.INFO)) a.c.c("[init] declare Android Context")
        // An Application context is registered under both Context and Application; any other
        // context only under Context.
        if (androidContext is Application) {
            a.a(listOf(o4.e_2.X(false, { module: gr.a_2 ->
                val definition = cr.a_2(
                    jr.a_2.f,
                    Context::class,
                    null,
                    { _: kr.a_2, _: hr.a_2 -> androidContext },
                    cr.c_2.Singleton,
                    emptyList()
                )
                val factory = er.d_2(definition)
                module.c(o4.e_2.N(definition.b, null, jr.a_2.f), factory, false)
                if (module.a) {
                    module.b.add(factory)
                }
                // also register the same definition under the Application type
                val applicationClass = Application::class
                // Application is appended to the definition's type list before the second
                // registration under that type.
                factory.a.f = factory.a.f + applicationClass
                module.c(o4.e_2.N(applicationClass, factory.a.c, factory.a.a), factory, true)
            }, 1)), true)
        }
        else {
            val module = gr.a_2(false)
            // Singleton definition whose factory ignores both arguments and always returns the
            // androidContext passed in.
            val definition = cr.a_2(
                jr.a_2.f,
                Context::class,
                null,
                { _: kr.a_2, _: hr.a_2 -> androidContext },
                cr.c_2.Singleton,
                emptyList()
            )
            val factory = er.d_2(definition)
            module.c(o4.e_2.N(definition.b, null, jr.a_2.f), factory, false)
            if (module.a) {
                module.b.add(factory)
            }
            a.a(listOf(module), true)
        }
        // Returns the receiver so setup calls can be chained.
        return this
    }

    /**
     * Setup Android Logger at specified level
     * @param level - Level (default Info)
     * @return the same application instance
     */
    fun zq.c_2.setLogger(level: fr.b_2 = fr.b_2.INFO): zq.c_2 {
        // Overwrites the logger set earlier, including the one checked at the start of
        // declareAndroidContext.
        a.c = uq.a_2(level)
        return this
    }
}

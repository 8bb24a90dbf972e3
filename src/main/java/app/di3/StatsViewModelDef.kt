/*
 * Builds a SearchStore from three scope lookups plus two more inputs. The catalog service comes
 * from a new CatalogRepositoryInjector, and the lesson repository comes from AppModule.component.
 */
package app.di3

import injection.CatalogRepositoryInjector
import app.search.SearchStore
import app.util2.Tracker
import navigation.FragmentNavigator
import scheduling.SchedulerProvider
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object StatsViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val tracker = scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null)
        val fragmentNavigator = scope.get<FragmentNavigator>(clazz=FragmentNavigator::class, qualifier=null, parameters=null)
        val schedulerProvider = scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null)
        // The component is cast once into a local, and the courseRepository argument reads from
        // it. The cast runs only after all three lookups have returned.
        val appComponent = AppModule.component as AppComponent
        return SearchStore(
            tracker = tracker,
            navigator = fragmentNavigator,
            schedulers = schedulerProvider,
            catalogRepository = CatalogRepositoryInjector().service,
            courseRepository = appComponent.getLessonRepository()
        )
    }
}

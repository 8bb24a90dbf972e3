/*
 * Acts as two callbacks on one repository. As a mapper, it takes a map of updates keyed by string
 * unit ids and collects the keys for which up.n_2.n0 gives a non-null Integer. It stores the whole
 * map in the database, reloads those ids through UnitFetcher kind 1, and maps the loaded units
 * with a MultiCallback2 built from the map. As a consumer, it applies the repository's questions
 * to each unit JSON from the server.
 */
package data.repository;

import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson;

import app.mapping.MultiCallback2;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class UnitMapLoader implements ol.f_2, ol.e_2 {
    public final CourseUnitRepository owner;

    @Override
    public Object apply(Object obj) {
        CourseUnitRepository courseUnitRepository = this.owner;
        Map map = (Map) obj;
        x2.g_2.l(courseUnitRepository, "this$0");
        Set keySet = map.keySet();
        ArrayList arrayList = new ArrayList();
        for (Object key : keySet) {
            Integer unitId = up.n_2.n0((String) key);
            // Keys that give null are skipped, so they are stored with the map but never reloaded.
            if (unitId != null) {
                arrayList.add(unitId);
            }
        }
        // The reload is chained after storing, so it runs once the store step emits and reads the
        // rows just written.
        Observable units = courseUnitRepository.dbCourses.storeUnitUpdates(map).flatMap(new UnitFetcher(courseUnitRepository, arrayList, 1), false, Integer.MAX_VALUE);
        MultiCallback2 multiCallback2 = new MultiCallback2(map, 15);
        return units.map(multiCallback2);
    }

    @Override
    public void b(Object obj) {
        CourseUnitRepository courseUnitRepository = this.owner;
        CourseUnitJson courseUnitJson = (CourseUnitJson) obj;
        x2.g_2.l(courseUnitRepository, "this$0");
        x2.g_2.k(courseUnitJson, "unitFromServer");
        courseUnitRepository.applyQuestions(courseUnitJson);
    }

    public UnitMapLoader(CourseUnitRepository courseUnitRepository) {
        this.owner = courseUnitRepository;
    }
}

/*
 * Records nodes with optional dependency lists and orders them depth-first so that each node comes
 * after its dependencies, rejecting cycles. A node whose list is null or absent counts as having
 * no dependencies.
 */
package app.graph;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;


public final class DependencyGraph<T> {
    public final Pools.SimplePool<ArrayList<T>> pendingIndex = new Pools.SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> edges = new SimpleArrayMap<>();
    public final ArrayList<T> order = new ArrayList();
    public final HashSet<T> visiting = new HashSet();

    public void addNode(T node) {
        // Existing entries are left alone, so adding a node again keeps its dependency list.
        boolean contains = this.edges.indexOfKey(node) >= 0;
        if (!contains) {
            edges.put(node, null);
        }
    }

    // Depth-first visit that appends each node after its dependencies.
    public final void visit(T node, ArrayList<T> arrayList, HashSet<T> visiting) {
        if (!arrayList.contains(node)) {
            // A node that is still on the current path means a cycle, as in A depending on B and B
            // depending on A.
            if (visiting.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            } else {
                visiting.add(node);
                ArrayList<T> deps = edges.getOrDefault(node, null);

                if (deps != null) {
                    int i = 0;
                    for (int size = deps.size(); i < size; i++) {
                        visit(deps.get(i), arrayList, visiting);
                    }
                }

                visiting.remove(node);
                // Nodes are added after their dependencies, so if A depends on B, B is added first
                // and the list becomes [B, A].
                arrayList.add(node);
            }
        }
    }

}

/*
 * Checks that a list of components forms an acyclic dependency graph and throws when it does not.
 * Each provided class is first mapped, together with a flag taken from the component's c field, to
 * the nodes of the components that provide it. Nodes are then linked through the edges whose c is
 * 0. Finally a Kahn-style topological pass repeatedly takes nodes whose set in field c is empty,
 * and any component left over means a cycle.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class DependencyResolver {
    /**
     * Checks that the dependencies between the given components contain no cycle.
     */
    public static void assertNoCycles(ArrayList<h4.c> components) {
        Map<h4.j_2, Set<h4.i_2>> requiredDependencies = new HashMap<>(components.size());

        for (h4.c component : components) {
            h4.i_2 node = new h4.i_2(component);
            for (Class clazz : (Set<Class>) component.a) {
                // A c of 0 allows only one provider for the class, so a second such component
                // providing the same class throws below; for example, two components with c 0 that
                // both provide X fail on the second. Other values use a separate key under which
                // many providers may collect.
                boolean singleProvider = component.c == 0;
                h4.j_2 key = new h4.j_2(clazz, !singleProvider);
                if (!requiredDependencies.containsKey(key)) {
                    requiredDependencies.put(key, new HashSet<h4.i_2>());
                }
                Set<h4.i_2> nodes = requiredDependencies.get(key);
                if (!nodes.isEmpty() && singleProvider) {
                    throw new IllegalArgumentException("Multiple components provide " + clazz + ".");
                }
                nodes.add(node);
            }
        }

        for (Set<h4.i_2> allNodes : requiredDependencies.values()) {
            for (h4.i_2 node : allNodes) {
                for (h4.k_2 edge : (Set<h4.k_2>) node.a.b) {
                    if (edge.c == 0) {
                        Set<h4.i_2> dependencyNodes =
                                requiredDependencies.get(new h4.j_2(edge.a, edge.b == 2));
                        // An edge to a class that no component provides is skipped rather than
                        // treated as an error.
                        if (dependencyNodes == null) {
                            continue;
                        }
                        for (h4.i_2 dependencyNode : dependencyNodes) {
                            // Each link is recorded both ways: the dependency goes into the node's
                            // b set and the node goes into the dependency's c set, which the pass
                            // below treats as incoming edges.
                            node.b.add(dependencyNode);
                            dependencyNode.c.add(node);
                        }
                    }
                }
            }
        }

        Set<h4.i_2> allNodes = new HashSet<>();
        for (Set<h4.i_2> nodes : requiredDependencies.values()) {
            allNodes.addAll(nodes);
        }

        // When there's no cycle, it should be possible to create a topological ordering from a graph.
        int processed = 0;
        Set<h4.i_2> nodesWithNoIncomingEdges = new HashSet<>();
        for (h4.i_2 node : allNodes) {
            if (node.c.isEmpty()) {
                nodesWithNoIncomingEdges.add(node);
            }
        }
        while (!nodesWithNoIncomingEdges.isEmpty()) {
            h4.i_2 current = nodesWithNoIncomingEdges.iterator().next();
            nodesWithNoIncomingEdges.remove(current);
            processed += 1;
            for (h4.i_2 outgoing : (HashSet<h4.i_2>) current.b) {
                outgoing.c.remove(current);
                if (outgoing.c.isEmpty()) {
                    nodesWithNoIncomingEdges.add(outgoing);
                }
            }
        }

        // Each component yields one node, so a count short of the list size means some nodes never
        // had their c set emptied; only nodes still holding entries in both sets are reported.
        if (processed != components.size()) {
            // at least 1 cycle exists
            ArrayList<h4.c> unprocessed = new ArrayList<>();
            for (h4.i_2 node : allNodes) {
                if (!node.c.isEmpty() && !node.b.isEmpty()) {
                    unprocessed.add(node.a);
                }
            }
            throw new h4.l_2("Dependency cycle detected: " + Arrays.toString(unprocessed.toArray()));
        }
    }
}

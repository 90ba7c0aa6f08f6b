/*
 * Stand-in for firebase-components' package-private CycleDetector.ComponentNode (a component with the
 * nodes it depends on and the nodes that depend on it), which the library does not export: only what
 * ads.integration.AdIntegrationUtils.validateDependencies uses.
 */
package thirdparty.shared.services.components;

import com.google.firebase.components.Component;

import java.util.HashSet;
import java.util.Set;

public final class ComponentGraphNode {
    public final Component<?> component;
    public final Set<ComponentGraphNode> dependencies = new HashSet<>();
    public final Set<ComponentGraphNode> dependents = new HashSet<>();

    public ComponentGraphNode(Component<?> component) {
        this.component = component;
    }

    /** Nothing depends on it (any more). */
    public boolean isRoot() {
        return dependents.isEmpty();
    }
}

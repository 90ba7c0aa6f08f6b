/*
 * Stand-in for firebase-components' package-private CycleDetector.Dep (a provided interface, single or
 * set), which the library does not export: a map key as ads.integration.AdIntegrationUtils uses it.
 */
package thirdparty.shared.services.components;

import com.google.firebase.components.Qualified;

public final class DependencyKey {
    public final Qualified<?> anInterface;
    public final boolean set;

    public DependencyKey(Qualified<?> anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DependencyKey && ((DependencyKey) o).anInterface.equals(anInterface) && ((DependencyKey) o).set == set;
    }

    @Override
    public int hashCode() {
        return (anInterface.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(set).hashCode();
    }
}

/*
 * A value type for one registration: the interfaces it serves, how it serves them (type), and the
 * interfaces it needs. ComponentNode wraps it in the graph, and ComponentKey indexes what it
 * provides.
 */
package components;

import java.util.Set;

/**
 * A component provides the interfaces in providedInterfaces and needs its dependencies. Type 0
 * provides a single value; any other type contributes to a set.
 */
public final class Component {
    public final Set<Class> providedInterfaces;
    public final int type;
    public final Set<Dependency> dependencies;

    public Component(Set<Class> providedInterfaces, int type, Set<Dependency> dependencies) {
        this.providedInterfaces = providedInterfaces;
        this.type = type;
        this.dependencies = dependencies;
    }

    @Override
    public String toString() {
        // Sets print as brackets and Dependency prints only its class name, so deps reads like
        // [a.B, c.D].
        return "Component<" + this.providedInterfaces + ">{type=" + this.type + ", deps=" + this.dependencies + "}";
    }
}

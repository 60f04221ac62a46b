/*
 * Labels a graph edge with what one component asks of another.
 */
package components;

/**
 * A component's need for interfaceClass. Type 2 asks for the set of contributions; injection 0 is
 * a direct injection, which orders the graph.
 */
public final class Dependency {
    public final Class interfaceClass;
    public final int type;
    public final int injection;

    public Dependency(Class interfaceClass, int type, int injection) {
        this.interfaceClass = interfaceClass;
        this.type = type;
        this.injection = injection;
    }

    @Override
    public String toString() {
        // Prints only the class name, which is what Component.toString shows inside its deps list.
        return this.interfaceClass.getName();
    }
}

package flowstate;

// Base of the nodes that hold a flow's state.
public abstract class Node {
}

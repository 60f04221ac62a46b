package reflection;

// A class as seen through reflection.
public interface KClass {
}

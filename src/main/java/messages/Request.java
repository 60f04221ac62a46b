package messages;

/**
 * Declares nothing; implementers gain no methods from it.
 */
public interface Request {
}

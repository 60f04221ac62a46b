/*
 * JsonParser.parse rethrows Gson's parse errors as this type, with the original as the cause.
 */
package json;

// Thrown for text that isn't valid JSON of the asked type.
public final class JsonParseException extends RuntimeException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}

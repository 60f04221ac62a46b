/*
 * One static Gson instance is reused for every parse call.
 */
package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    // Reads text as the given type; null or empty text gives null.
    public Object parse(String text, Type type) {
        try {
            return GSON.fromJson(text, type);
        } catch (com.google.gson.JsonParseException exception) {
            throw new JsonParseException(exception);
        }
    }
}

/*
 * Type token whose type argument, Map<String, ? extends Object>, guides JSON parsing.
 */
package app.push;

import java.util.Map;

import typeinfo.TypeReference;

public final class DefaultPushHandler extends TypeReference<Map<String, ? extends Object>> {
}

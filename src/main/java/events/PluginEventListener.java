/*
 * ExampleHost implements it with a lambda that prints each map.
 */
package events;

// The Flutter side's event sink: each event the plug-in sends arrives here.
public interface PluginEventListener {
    void onEvent(Object data);
}

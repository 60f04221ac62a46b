/*
 * Has no fields of its own; the fixed serialVersionUID keeps saved bytes readable after the class
 * is recompiled.
 */
package config;

import java.io.Serializable;

// The push settings that Manager saves and a notification click restores.
public class PushConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}

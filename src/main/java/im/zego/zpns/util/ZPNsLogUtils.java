/*
 * Declares an empty abstract class with no members.
 */
package im.zego.zpns.util;

public abstract class ZPNsLogUtils {
}

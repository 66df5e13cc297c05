/*
 * A ViewGroup subtype that adds no fields or behaviour of its own.
 */
package cn.braletor.ott.lib.parser.wigdet;

public class FrameLayout extends ViewGroup {
}

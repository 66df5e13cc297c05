/*
 * Another ViewGroup subtype with no fields or behaviour beyond its parent's.
 */
package cn.braletor.ott.lib.parser.wigdet;

public class RelativeLayout extends ViewGroup {
}

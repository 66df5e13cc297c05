/*
 * Layout-description node for a linear container; it adds only an orientation to the inherited
 * properties.
 */
package cn.braletor.ott.lib.parser.wigdet;

/**
 * orientation: 0 为水平, 其余为垂直.
 */
public class LinearLayout extends ViewGroup {
    private int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}

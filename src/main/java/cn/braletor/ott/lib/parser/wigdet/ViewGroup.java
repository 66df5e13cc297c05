/*
 * A view node that can hold child nodes, with two clipping flags that default to true and a child
 * list that stays null until setChilds is called.
 */
package cn.braletor.ott.lib.parser.wigdet;

import java.util.List;

public class ViewGroup extends View {
    private boolean clipPadding = true;
    private boolean clipChildren = true;
    private List<View> childs;//子成员View.

    public boolean isClipPadding() {
        return clipPadding;
    }

    public void setClipPadding(boolean clipPadding) {
        this.clipPadding = clipPadding;
    }

    public boolean isClipChildren() {
        return clipChildren;
    }

    public void setClipChildren(boolean clipChildren) {
        this.clipChildren = clipChildren;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this group.
     */
    public List<View> getChilds() {
        return childs;
    }

    public void setChilds(List<View> childs) {
        this.childs = childs;
    }

    @Override
    public String toString() {
        return "ViewGroup{" +
                "width=" + getWidth() +
                ", height=" + getHeight() +
                ", childs=" + childs +
                '}';
    }
}

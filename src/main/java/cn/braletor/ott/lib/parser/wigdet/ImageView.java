/*
 * Holds the image attributes of one parsed view node: a source, separate focused and unfocused
 * sources, a scale type code and a resource reference name, each read and written through plain
 * accessors.
 */
package cn.braletor.ott.lib.parser.wigdet;

public class ImageView extends View {
    private String src;
    private String unfocusSrc;
    private String focusSrc;
    private int scaleType;
    private String srcRef;//资源src ref对应value中的名字

    public ImageView() {
        // Zero matches the int default, so getScaleType returns 0 until setScaleType runs.
        scaleType = 0;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public String getUnfocusSrc() {
        return unfocusSrc;
    }

    public void setUnfocusSrc(String unfocusSrc) {
        this.unfocusSrc = unfocusSrc;
    }

    public String getFocusSrc() {
        return focusSrc;
    }

    public void setFocusSrc(String focusSrc) {
        this.focusSrc = focusSrc;
    }

    public String getSrcRef() {
        return srcRef;
    }

    public void setSrcRef(String srcRef) {
        this.srcRef = srcRef;
    }
}

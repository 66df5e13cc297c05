/*
 * Holds the text attributes of one parsed view node: size, normal, focused and unfocused colours,
 * text and its resource reference, line limits, line spacing, gravity, a function type code, a
 * start time and an end event name. The constructor sets non-zero defaults for several fields.
 * Every other member is a plain getter or setter with no validation.
 */
package cn.braletor.ott.lib.parser.wigdet;

public class TextView extends View {
    private int textSize;
    private String textColor;//文本颜色
    private String textUnFocusColor;
    private String textFocusColor;
    private String text;
    private boolean singleLine;
    private int maxLines;
    private int lineSpace;
    private int gravity;
    private int functionType;
    private int startTime;
    private String countEndEvent;
    private String textRef;//资源text ref对应value中的名字

    public TextView() {
        // Single line and a one-line maximum start out consistent, but setSingleLine and
        // setMaxLines do not update each other, so a caller changing one must set the other to
        // keep them aligned.
        singleLine = true;
        maxLines = 1;

        // lineSpace and gravity start at Integer.MIN_VALUE rather than 0, so a reader can tell
        // that no setter ran unless a caller passes that same value, and 0 stays usable as a real
        // setting.
        lineSpace = Integer.MIN_VALUE;
        gravity = Integer.MIN_VALUE;
        functionType = 0;
        // startTime defaults to 5 and functionType to 0; countEndEvent is set to null, which
        // equals its default, while textSize, text and the colours keep their default 0 or null.
        startTime = 5;
        countEndEvent = null;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextUnFocusColor() {
        return textUnFocusColor;
    }

    public void setTextUnFocusColor(String textUnFocusColor) {
        this.textUnFocusColor = textUnFocusColor;
    }

    public String getTextFocusColor() {
        return textFocusColor;
    }

    public void setTextFocusColor(String textFocusColor) {
        this.textFocusColor = textFocusColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getCountEndEvent() {
        return countEndEvent;
    }

    public void setCountEndEvent(String countEndEvent) {
        this.countEndEvent = countEndEvent;
    }

    public String getTextRef() {
        return textRef;
    }

    public void setTextRef(String textRef) {
        this.textRef = textRef;
    }
}

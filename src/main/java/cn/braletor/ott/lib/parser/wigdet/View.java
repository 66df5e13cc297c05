/*
 * Plain data holder for one node of a parsed layout description: size, focus, click, visibility,
 * background, padding, margin, gravity, neighbour ids and rounded-corner settings, behind getters
 * and setters that store values without checking them.
 */
package cn.braletor.ott.lib.parser.wigdet;

/**
 * 布局描述中每个节点的公共属性, 由 WigdetParser 填充, AndroidLayoutGenerator 读取.
 * 尺寸、内外边距按 1280x720 设计稿给出, 生成时再换算; 宽高 -1 为 MATCH_PARENT, -2 为 WRAP_CONTENT.
 */
public class View {
    /**
     * id 与四个相邻控件 id 以 Integer.MIN_VALUE 表示 "未设置".
     */
    private int id = Integer.MIN_VALUE;
    /**
     * Both sizes default to -2, so a node with no width or height given is WRAP_CONTENT; positive
     * values are design pixels, for example 640 is half the 1280 width.
     */
    private int width = -2;
    private int height = -2;
    /**
     * Defaults to false; fields the parser never sets keep Java defaults: false, null or 0.
     */
    private boolean focusable;
    private String onClick;//点击事件, 如 "name(a,b)"
    private boolean focusFollowParentChange;//随父控件焦点变化
    private int visibility;//0 可见, 1 不可见, 其余 GONE
    /**
     * Colours are kept as the strings given; they are not parsed or validated here.
     */
    private String backgroundUnFocusColor;
    private String backgroundFocusColor;
    /**
     * Image addresses for the background without and with focus, stored as given.
     */
    private String backgroundUnFocusUrl;
    private String backgroundFocusUrl;
    private String backgroundColor;
    /**
     * Padding and margins default to 0 design pixels, meaning none.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;
    /**
     * 0 到 8 为对齐方式 (见 AndroidLayoutGenerator), 默认 Integer.MIN_VALUE 表示不对齐.
     */
    private int layout_gravity = Integer.MIN_VALUE;
    /**
     * Any int, 0 and negatives included, can be a real id, so callers must test for
     * Integer.MIN_VALUE, never for 0.
     */
    private int leftViewId = Integer.MIN_VALUE;
    private int rightViewId = Integer.MIN_VALUE;
    private int topViewId = Integer.MIN_VALUE;
    private int bottomViewId = Integer.MIN_VALUE;
    /**
     * cornerRadius defaults to 0 and is stored whatever roundCorner holds.
     */
    private boolean roundCorner;
    private int cornerRadius;

    public int getId() {
        return id;
    }

    /**
     * No uniqueness check; two nodes may be given the same id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        // Accepts -1, -2 or a design size; no conversion happens on storing.
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        // Stored as the raw expression text, for example "name(a,b)"; it is not split into name
        // and arguments here.
        this.onClick = onClick;
    }

    public boolean isFocusFollowParentChange() {
        return focusFollowParentChange;
    }

    public void setFocusFollowParentChange(boolean focusFollowParentChange) {
        this.focusFollowParentChange = focusFollowParentChange;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        // Any value other than 0 or 1 means GONE, so 2 and -1 both hide the node without keeping
        // its space.
        this.visibility = visibility;
    }

    public String getBackgroundUnFocusColor() {
        return backgroundUnFocusColor;
    }

    public void setBackgroundUnFocusColor(String backgroundUnFocusColor) {
        this.backgroundUnFocusColor = backgroundUnFocusColor;
    }

    public String getBackgroundFocusColor() {
        return backgroundFocusColor;
    }

    public void setBackgroundFocusColor(String backgroundFocusColor) {
        this.backgroundFocusColor = backgroundFocusColor;
    }

    public void setBackgroundUnFocusUrl(String backgroundUnFocusUrl) {
        this.backgroundUnFocusUrl = backgroundUnFocusUrl;
    }

    public void setBackgroundFocusUrl(String backgroundFocusUrl) {
        this.backgroundFocusUrl = backgroundFocusUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getLayout_gravity() {
        return layout_gravity;
    }

    public void setLayout_gravity(int layout_gravity) {
        // Pass Integer.MIN_VALUE to clear alignment; values outside 0 to 8 are stored too.
        this.layout_gravity = layout_gravity;
    }

    public int getLeftViewId() {
        return leftViewId;
    }

    public void setLeftViewId(int leftViewId) {
        // Setting MIN_VALUE again marks the neighbour as unset.
        this.leftViewId = leftViewId;
    }

    public int getRightViewId() {
        return rightViewId;
    }

    public void setRightViewId(int rightViewId) {
        this.rightViewId = rightViewId;
    }

    public int getTopViewId() {
        return topViewId;
    }

    public void setTopViewId(int topViewId) {
        this.topViewId = topViewId;
    }

    public int getBottomViewId() {
        return bottomViewId;
    }

    public void setBottomViewId(int bottomViewId) {
        this.bottomViewId = bottomViewId;
    }

    public boolean isRoundCorner() {
        return roundCorner;
    }

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        // Only a number is kept; no unit conversion or range check is applied.
        this.cornerRadius = cornerRadius;
    }
}

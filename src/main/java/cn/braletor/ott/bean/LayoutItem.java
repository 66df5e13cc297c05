package cn.braletor.ott.bean;

/**
 * 布局中的一个元素; 字段名即布局 json 的键 (fastjson 按 getter/setter 取名).
 * 尺寸、边距、字号按 1280x720 设计稿给出.
 */
public class LayoutItem {
    private int id;//元素 id, topId/leftId/nextFocus*Id 引用它
    private int type;//1 文本, 3 图片 (广告位), 4 自动截断的文本 (简介), 5 占位不生成
    private int width;
    private int height;
    private int topId;//位于此 id 元素的下方
    private int leftId;//位于此 id 元素的右方
    private int isVisiable;//0: VISIABLE , 1: INVISIABLE , 2: GONE
    private int textSize;
    private String colorCode;//文字颜色, 如 #FFFFFF
    private int lineSpacingExtra;//额外行距
    private int maxLine;
    private int newmaxLine;//大于 0 时优先于 maxLine
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int marginLeft;
    private int margintTop;
    private int marginRight;
    private int margintBottom;
    private int nextFocusUpId;
    private int nextFocusDownId;
    private int nextFocusLeftId;
    private int nextFocusRightId;
    private String text = "";//预定义文本, 默认空串
    private String title;//标题; 图片元素中 detail_rt_ad / detail_ad 表示固定广告位
    private boolean showTitle;
    private String titleValueName;//内网数据中取值的键
    private String foot;//尾部文字
    private boolean showFoot;
    private String adId;//广告位 id
    private boolean alignParentBottom;
    private boolean gravityLeft;
    private boolean gravityRight;
    private boolean gravityHorizontalCenter;
    private boolean gravityTop;
    private boolean gravityBottom;
    private boolean gravityVerticalCenter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public int getLeftId() {
        return leftId;
    }

    public void setLeftId(int leftId) {
        this.leftId = leftId;
    }

    public int getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(int isVisiable) {
        this.isVisiable = isVisiable;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public int getNewmaxLine() {
        return newmaxLine;
    }

    public void setNewmaxLine(int newmaxLine) {
        this.newmaxLine = newmaxLine;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMargintTop() {
        return margintTop;
    }

    public void setMargintTop(int margintTop) {
        this.margintTop = margintTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMargintBottom() {
        return margintBottom;
    }

    public void setMargintBottom(int margintBottom) {
        this.margintBottom = margintBottom;
    }

    public int getNextFocusUpId() {
        return nextFocusUpId;
    }

    public void setNextFocusUpId(int nextFocusUpId) {
        this.nextFocusUpId = nextFocusUpId;
    }

    public int getNextFocusDownId() {
        return nextFocusDownId;
    }

    public void setNextFocusDownId(int nextFocusDownId) {
        this.nextFocusDownId = nextFocusDownId;
    }

    public int getNextFocusLeftId() {
        return nextFocusLeftId;
    }

    public void setNextFocusLeftId(int nextFocusLeftId) {
        this.nextFocusLeftId = nextFocusLeftId;
    }

    public int getNextFocusRightId() {
        return nextFocusRightId;
    }

    public void setNextFocusRightId(int nextFocusRightId) {
        this.nextFocusRightId = nextFocusRightId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTitleValueName() {
        return titleValueName;
    }

    public void setTitleValueName(String titleValueName) {
        this.titleValueName = titleValueName;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public boolean isShowFoot() {
        return showFoot;
    }

    public void setShowFoot(boolean showFoot) {
        this.showFoot = showFoot;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isAlignParentBottom() {
        return alignParentBottom;
    }

    public void setAlignParentBottom(boolean alignParentBottom) {
        this.alignParentBottom = alignParentBottom;
    }

    public boolean isGravityLeft() {
        return gravityLeft;
    }

    public void setGravityLeft(boolean gravityLeft) {
        this.gravityLeft = gravityLeft;
    }

    public boolean isGravityRight() {
        return gravityRight;
    }

    public void setGravityRight(boolean gravityRight) {
        this.gravityRight = gravityRight;
    }

    public boolean isGravityHorizontalCenter() {
        return gravityHorizontalCenter;
    }

    public void setGravityHorizontalCenter(boolean gravityHorizontalCenter) {
        this.gravityHorizontalCenter = gravityHorizontalCenter;
    }

    public boolean isGravityTop() {
        return gravityTop;
    }

    public void setGravityTop(boolean gravityTop) {
        this.gravityTop = gravityTop;
    }

    public boolean isGravityBottom() {
        return gravityBottom;
    }

    public void setGravityBottom(boolean gravityBottom) {
        this.gravityBottom = gravityBottom;
    }

    public boolean isGravityVerticalCenter() {
        return gravityVerticalCenter;
    }

    public void setGravityVerticalCenter(boolean gravityVerticalCenter) {
        this.gravityVerticalCenter = gravityVerticalCenter;
    }
}

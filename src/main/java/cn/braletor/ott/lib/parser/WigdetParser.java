/*
 * Builds a tree of the library's own view descriptions from an XML layout string or stream, using
 * Android's pull parser. parse scans forward to a RelativeLayout, LinearLayout or FrameLayout
 * start tag, makes it the root and hands the parser to parseChild. parseChild recurses for each
 * nested layout and collects TextView and ImageView leaves into each container's child list.
 * Attributes are copied by setAttribute and setSingleAttribute while the parser still sits on each
 * start tag, so they must be read before the parser is advanced. Parse and conversion errors are
 * printed and skipped rather than thrown.
 */
package cn.braletor.ott.lib.parser;

import android.util.Xml;

import cn.braletor.ott.lib.parser.wigdet.FrameLayout;
import cn.braletor.ott.lib.parser.wigdet.ImageView;
import cn.braletor.ott.lib.parser.wigdet.LinearLayout;
import cn.braletor.ott.lib.parser.wigdet.RelativeLayout;
import cn.braletor.ott.lib.parser.wigdet.TextView;
import cn.braletor.ott.lib.parser.wigdet.View;
import cn.braletor.ott.lib.parser.wigdet.ViewGroup;
import cn.braletor.ott.lib.utils.Lg;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Describe
 * xml 配置文件 的解析类
 */

public class WigdetParser {

    private static final String TAG = "WigdetParser";

    /**
     * Convenience overload that wraps the string's bytes in a stream; the stream version below
     * builds the tree.
     */
    public static ViewGroup parse(String xml){
        return parse(new ByteArrayInputStream(xml.getBytes()));
    }

    /**
     * Returns the last recognised layout tag met at this level, with its parsed subtree, possibly
     * only partly filled if an exception stops parsing midway. Returns null when no
     * RelativeLayout, LinearLayout or FrameLayout tag is found, or when an error occurs before one
     * is built. The input stream is closed in every case, so callers cannot reuse it afterwards.
     */
    public static ViewGroup parse(InputStream input){
        XmlPullParser xmlPullParser = Xml.newPullParser();
        ViewGroup root = null;
        try {
            xmlPullParser.setInput(input,"UTF-8");

            int eventType = xmlPullParser.getEventType();

            // Every branch advances by exactly one event, except the layout branches, where
            // parseChild has already consumed the whole subtree and returns the matching end-tag
            // event.
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        eventType = xmlPullParser.next();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        // Unrecognised tags here, including TextView and ImageView, are stepped
                        // over. A wrapper element of another name is therefore ignored, and the
                        // first layout inside it becomes the root; a later layout tag met by this
                        // loop replaces root.
                        if (name.equalsIgnoreCase("RelativeLayout")){
                            root = new RelativeLayout();
                            setAttribute(root,xmlPullParser);
                            // Depth starts at 1 relative to this element, whatever its real
                            // nesting in the document. The returned value is the root's own
                            // END_TAG, which the END_TAG case below then steps past.
                            eventType = parseChild(root,xmlPullParser,1);
                        }else if (name.equalsIgnoreCase("LinearLayout")){
                            root = new LinearLayout();
                            setAttribute(root,xmlPullParser);
                            eventType = parseChild(root,xmlPullParser,1);
                        }else if (name.equalsIgnoreCase("FrameLayout")){
                            root = new FrameLayout();
                            setAttribute(root,xmlPullParser);
                            eventType = parseChild(root,xmlPullParser,1);
                        }else {
                            eventType = xmlPullParser.next();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        eventType = xmlPullParser.next();
                        break;
                    default:
                        eventType = xmlPullParser.next();
                        break;
                }
            }

        } catch (Exception e) {
            // Any parse error ends the loop, and root keeps whatever was built so far.
            e.printStackTrace();
        }finally {
            if (input != null){
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Lg.i(TAG, "parse result : " + root);

        return root;
    }

    /**
     * 解析子节点, 直到遇到与 curDeep 同层级的结束标签, 返回该结束事件
     */
    private static int parseChild(ViewGroup root, XmlPullParser xmlPullParser, int curDeep ){
        try {
            // Step past the container's own start tag; its attributes were already read by the
            // caller.
            int type = xmlPullParser.next();
            List<View> viewList = new ArrayList<>();
            // depth counts open elements relative to the container, so the loop ends only on the
            // container's own closing tag, when depth equals curDeep. Example with curDeep 1 and
            // <LinearLayout><TextView/></LinearLayout>: the TextView start raises depth to 2, its
            // end tag lowers it back to 1, and the next end tag, with depth equal to curDeep,
            // stops the loop.
            int depth = curDeep;
            while (curDeep != depth || type != XmlPullParser.END_TAG){
                switch (type){
                    case XmlPullParser.START_TAG:
                        // Every start tag, known or not, raises depth, so its end tag is needed to
                        // balance it. Tags nested inside an unknown tag, a TextView or an
                        // ImageView therefore land flat in this same container's list.
                        depth ++;
                        String name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("RelativeLayout")){
                            RelativeLayout relativeLayout = new RelativeLayout();
                            // Added before its subtree is parsed, so children keep document order.
                            viewList.add(relativeLayout);
                            setAttribute(relativeLayout,xmlPullParser);
                            // The recursive call takes the raised depth as its own baseline. It
                            // returns with the parser on the nested layout's end tag, which the
                            // END_TAG case here then consumes and balances.
                            type = parseChild(relativeLayout,xmlPullParser,depth);
                        }else if (name.equalsIgnoreCase("LinearLayout")){
                            LinearLayout linearLayout = new LinearLayout();
                            viewList.add(linearLayout);
                            setAttribute(linearLayout,xmlPullParser);
                            type = parseChild(linearLayout,xmlPullParser,depth);
                        }else if (name.equalsIgnoreCase("FrameLayout")){
                            FrameLayout frameLayout = new FrameLayout();
                            viewList.add(frameLayout);
                            setAttribute(frameLayout,xmlPullParser);
                            type = parseChild(frameLayout,xmlPullParser,depth);
                        }else if (name.equalsIgnoreCase("TextView")){
                            TextView textView = new TextView();
                            viewList.add(textView);
                            setAttribute(textView, xmlPullParser);
                            // Leaf views take no children here; moving on leaves their end tag to
                            // the END_TAG case.
                            type = xmlPullParser.next();
                        }else if (name.equalsIgnoreCase("ImageView")){
                            ImageView imageView = new ImageView();
                            viewList.add(imageView);
                            setAttribute(imageView, xmlPullParser);
                            type = xmlPullParser.next();
                        }else {
                            type = xmlPullParser.next();
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Only end tags of nested elements are consumed here. When depth equals
                        // curDeep, the loop condition fails and the container's end tag is left
                        // for the caller.
                        if (curDeep != depth){
                            depth --;
                            type = xmlPullParser.next();
                        }
                        break;
                    // Text between tags, whitespace included, is skipped; element text is never
                    // read, so a TextView's content can only come from its attributes.
                    case XmlPullParser.TEXT:
                        type = xmlPullParser.next();
                        break;
                    default:
                        break;
                }
            }
            // Children are attached only after the whole container has been read; an exception
            // skips this step and leaves the container with no children.
            root.setChilds(viewList);
            return type;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reporting END_TAG lets the caller treat the failed container as closed and carry on from
        // wherever the parser stopped.
        return XmlPullParser.END_TAG;
    }

    /**
     * Must run while the parser is on a start tag, because the attribute count and values refer to
     * the current START_TAG. That is why every caller reads attributes before calling next() or
     * parseChild.
     */
    private static void setAttribute(View view,XmlPullParser parser){
        for (int i = 0;i < parser.getAttributeCount();i++){
            setSingleAttribute(view,parser.getAttributeName(i),parser.getAttributeValue(i));
        }

    }

    /**
     * Applies one attribute in three independent stages: names common to every view, then
     * ViewGroup-only clipping flags, then names specific to LinearLayout, TextView or ImageView.
     * Names match case-insensitively, and unknown names are ignored. Integers use Integer.valueOf,
     * so width="120" sets 120, while width="wrap" throws NumberFormatException, which is printed
     * and leaves the field unchanged. Boolean.valueOf never throws: any text other than a
     * case-insensitive "true" gives false.
     */
    private static void setSingleAttribute(View view,String name,String value){
        if (name.equalsIgnoreCase("width")){
            try {
                view.setWidth(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("height")){
            try {
                view.setHeight(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("focusable")){
            try {
                view.setFocusable(Boolean.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("onClick")){
            // String values such as event names, colours and URLs are passed on unchanged, with no
            // format check.
            view.setOnClick(value);
        }else if (name.equalsIgnoreCase("focusFollowParentChange")){
            try {
                view.setFocusFollowParentChange(Boolean.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("visibility")){
            try {
                view.setVisibility(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("backgroundUnFocusColor")){
            view.setBackgroundUnFocusColor(value);
        }else if (name.equalsIgnoreCase("backgroundFocusColor")){
            view.setBackgroundFocusColor(value);
        }else if (name.equalsIgnoreCase("backgroundUnFocusUrl")){
            view.setBackgroundUnFocusUrl(value);
        }else if (name.equalsIgnoreCase("backgroundFocusUrl")){
            view.setBackgroundFocusUrl(value);
        }else if (name.equalsIgnoreCase("backgroundColor")){
            view.setBackgroundColor(value);
        }else if (name.equalsIgnoreCase("paddingLeft")){
            try {
                view.setPaddingLeft(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("paddingRight")){
            try {
                view.setPaddingRight(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("paddingTop")){
            try {
                view.setPaddingTop(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("paddingBottom")){
            try {
                view.setPaddingBottom(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("leftMargin")){
            try {
                view.setLeftMargin(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("rightMargin")){
            try {
                view.setRightMargin(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("topMargin")){
            try {
                view.setTopMargin(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("bottomMargin")){
            try {
                view.setBottomMargin(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("layout_gravity")){
            try {
                view.setLayout_gravity(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("id")){
            try {
                view.setId(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("leftViewId")){
            try {
                view.setLeftViewId(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("rightViewId")){
            try {
                view.setRightViewId(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("topViewId")){
            try {
                view.setTopViewId(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("bottomViewId")){
            try {
                view.setBottomViewId(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("roundCorner")){
            try {
                view.setRoundCorner(Boolean.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (name.equalsIgnoreCase("cornerRadius")){
            try {
                view.setCornerRadius(Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This check stands apart from the chain above, so clipPadding and clipChildren are
        // applied only to container views; on a TextView or ImageView they are ignored.
        if (view instanceof cn.braletor.ott.lib.parser.wigdet.ViewGroup){
            if (name.equalsIgnoreCase("clipPadding")){
                try {
                    ((cn.braletor.ott.lib.parser.wigdet.ViewGroup) view).setClipPadding(Boolean.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(name.equalsIgnoreCase("clipChildren")){
                try {
                    ((cn.braletor.ott.lib.parser.wigdet.ViewGroup) view).setClipChildren(Boolean.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // At most one of these three branches runs for a given view. None of their names overlap
        // the common ones, so each attribute reaches at most one setter.
        if(view instanceof LinearLayout){
            if (name.equalsIgnoreCase("orientation")){
                try {
                    ((LinearLayout) view).setOrientation(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(view instanceof TextView){

            // Numeric text settings go through Integer.valueOf as above; colour, text and
            // reference strings are stored as given.
            if (name.equalsIgnoreCase("textSize")){
                try {
                    ((TextView) view).setTextSize(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("textColor")){
                ((TextView) view).setTextColor(value);
            }else if (name.equalsIgnoreCase("textUnFocusColor")){
                ((TextView) view).setTextUnFocusColor(value);
            }else if (name.equalsIgnoreCase("textFocusColor")){
                ((TextView) view).setTextFocusColor(value);
            }else if (name.equalsIgnoreCase("text")){
                ((TextView) view).setText(value);
            }else if (name.equalsIgnoreCase("singleLine")){
                try {
                    ((TextView) view).setSingleLine(Boolean.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("maxLines")){
                try {
                    ((TextView) view).setMaxLines(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("functionType")){
                try {
                    ((TextView) view).setFunctionType(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("startTime")){
                try {
                    ((TextView) view).setStartTime(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("countEndEvent")){
                ((TextView) view).setCountEndEvent(value);
            }else if (name.equalsIgnoreCase("lineSpace")) {
                try {
                    ((TextView) view).setLineSpace(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("gravity")){
                try {
                    ((TextView) view).setGravity(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(name.equalsIgnoreCase("textRef")){
                ((TextView) view).setTextRef(value);
            }
        }else if(view instanceof ImageView){
            // scaleType must be an integer code; the four source strings are stored as given, with
            // no check that they are valid addresses or references.
            if (name.equalsIgnoreCase("scaleType")){
                try {
                    ((ImageView) view).setScaleType(Integer.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (name.equalsIgnoreCase("src")){
                ((ImageView) view).setSrc(value);
            }else if (name.equalsIgnoreCase("unfocusSrc")){
                ((ImageView) view).setUnfocusSrc(value);
            }else if (name.equalsIgnoreCase("focusSrc")){
                ((ImageView) view).setFocusSrc(value);
            }else if (name.equalsIgnoreCase("srcRef")){
                ((ImageView) view).setSrcRef(value);
            }
        }

    }

}

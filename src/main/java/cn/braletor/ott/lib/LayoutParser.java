/*
 * Parses a layout description in JSON into a Layout that holds a list of positioned LayoutElement
 * entries. Callers use the single instance from getInstance and call parser once per layout
 * object. Each element gets a generated numeric id, and its "upId" and "leftId" entries are turned
 * into below-of and right-of links to earlier elements' ids. The instance keeps an element counter
 * across calls, so ids keep rising from one parsed layout to the next.
 */
package cn.braletor.ott.lib;

import cn.braletor.ott.lib.utils.Lg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutParser {
    private static final String TAG  = "LayoutParser";

    private static LayoutParser instance;
    private LayoutParser (){
    }

    /**
     * Lazily creates one parser that all callers share, together with its indexOffset counter.
     */
    public static LayoutParser getInstance() {
        if (instance == null) {
            instance = new LayoutParser();
        }
        return instance;
    }


    /**
     * Computed once when the class loads; every generated element id adds onto this base.
     */
    private static final int startIndex = (int) (System.currentTimeMillis()/123456);
    /**
     * Counts every element entry read by this instance, including entries of layouts that are
     * later rejected.
     */
    private int indexOffset = 0;
    /**
     * Returns null for null input, a missing required key, an element without "index", or any
     * exception thrown while reading elements.
     */
    public Layout parser(JSONObject layoutJsonObj){
        if (layoutJsonObj == null){
            Lg.e(TAG,"layout json is null.");
            return null;
        }
        if (!layoutJsonObj.has("id") || !layoutJsonObj.has("name")
                || !layoutJsonObj.has("margin")
                || !layoutJsonObj.has("layout")){
            Lg.e(TAG,"layout json is invalid.");
            return null;
        }

        try {
            Layout layout = new Layout();
            List<LayoutElement> layoutElements = new ArrayList<LayoutElement>();

            layout.id = layoutJsonObj.optString("id");
            layout.name = layoutJsonObj.optString("name");
            layout.margin = layoutJsonObj.optInt("margin");
            // -1 marks an absent value; it is applied only to the first element when that element
            // has no leftId.
            layout.marginLeft = layoutJsonObj.optInt("marginLeft", -1);

            JSONArray layoutsArray = layoutJsonObj.optJSONArray("layout");
            for (int i=0; i<layoutsArray.length(); i++){
                // Incremented before the "index" check, so rejected entries still use up ids.
                // Example: startIndex 5000 and three elements read earlier give this layout's
                // first element id 5004.
                indexOffset++;
                JSONObject elementObj = layoutsArray.optJSONObject(i);
                LayoutElement element = new LayoutElement();

                if (!elementObj.has("index")){
                    Lg.e(TAG,"the index of "+i+" has't 'index' field , stop to parser layoutfile");
                    return null;
                }

                element.index = elementObj.optInt("index");
                //为当前的子布局生成一个唯一的id
                element.id = startIndex + indexOffset;
                element.width = elementObj.optInt("width",0);
                element.height = elementObj.optInt("height",0);

                //如果upId != -1, 则此子布局要在upId这个子布局下方，
                //且marginTop与其parentLayout的margin相同
                int upIdIndex = elementObj.optInt("upId",-1);
                // Only elements already added are searched, so upId must name an earlier entry's
                // index; if none matches, to_below_of keeps its default 0 while marginTop is still
                // set.
                if (upIdIndex != -1){
                    element.marginTop = layout.margin;
                    for (LayoutElement layoutElement : layoutElements){
                        if (layoutElement.index == upIdIndex){
                            element.to_below_of = layoutElement.id;
                            break;
                        }
                    }

                } else {
                    element.marginTop = -1;
                    element.to_below_of = -1;
                }

                //如果leftId！=-1, 则此子布局要在leftId这个子布局的右方，
                //且marginLeft与其parentLayout的margin相同
                int leftIdIndex = elementObj.optInt("leftId",-1);
                // Same lookup as for upId, filling to_right_of and taking marginLeft from the
                // layout margin.
                if (leftIdIndex != -1){
                    element.marginLeft = layout.margin;
                    for (LayoutElement layoutElement : layoutElements){
                        if (layoutElement.index == leftIdIndex){
                            element.to_right_of = layoutElement.id;
                            break;
                        }
                    }
                } else {
                    // Example: marginLeft 20 with no leftId on entry 0 gives that element
                    // marginLeft 20; later entries without leftId get -1.
                    if (i == 0 && layout.marginLeft != -1){
                        element.marginLeft = layout.marginLeft;
                    } else {
                        element.marginLeft = -1;
                    }

                    element.to_right_of = -1;
                }
                layoutElements.add(element);
            }

            layout.layouts = layoutElements;
            Lg.d(TAG,"layoutElements is : "+layout.layouts.toString());

            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Non-static inner classes, so instances are created through a parser object, as parser does.
     */
    public class Layout {
        public String id;
        public String name;
        public int margin;
        public int marginLeft;
        public List<LayoutElement> layouts;
    }

    public class LayoutElement {
        protected int index;
        public int id;
        public int width;
        public int height;
        public int to_below_of;
        public int to_right_of;
        public int marginTop;
        public int marginLeft;

        @Override
        public String toString() {
            return "index:"+index+" , id:"+id+" , width:"+width+" , height:"+height
                    +" , to_below_of:"+to_below_of+" , to_right_of:"+to_right_of
                    +" , marginTop:"+marginTop+" , marginLeft:"+marginLeft;
        }
    }
}

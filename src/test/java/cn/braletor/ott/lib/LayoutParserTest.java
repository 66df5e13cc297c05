/*
 * Checks that LayoutParser turns a layout JSON object into a Layout whose elements carry sizes and
 * relative placement, and that incomplete input yields null. Elements link by id: leftId and upId
 * in the JSON become to_right_of and to_below_of, each pointing at an earlier element's id. The
 * layout's margin is the gap between linked elements, and -1 marks no anchor or no margin.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutParserTest {

    @Test
    public void rowGeometryFromJson() throws Exception {
        LayoutParser.Layout layout = LayoutParser.getInstance().parser(new JSONObject("{\"id\":\"F2\",\"name\":\"两列\","
                + "\"margin\":12,\"marginLeft\":40,\"layout\":[{\"index\":1,\"width\":300,\"height\":200},"
                + "{\"index\":2,\"leftId\":1,\"width\":150,\"height\":95},{\"index\":3,\"leftId\":1,\"upId\":2,\"width\":150,\"height\":95}]}"));
        assertEquals("F2", layout.id);
        List<LayoutParser.LayoutElement> e = layout.layouts;
        assertEquals(3, e.size());
        // Ids follow index order in steps of one, but their starting value is not fixed, so only
        // the step is checked.
        assertEquals(e.get(0).id + 1, e.get(1).id);
        assertEquals(e.get(1).id + 1, e.get(2).id);
        assertEquals(300, e.get(0).width);
        assertEquals(95, e.get(2).height);
        // 第一格用布局的左边距, 不相对任何格
        assertEquals(40, e.get(0).marginLeft);
        assertEquals(-1, e.get(0).to_right_of);
        assertEquals(-1, e.get(0).to_below_of);
        assertEquals(-1, e.get(0).marginTop);
        // 右侧的格以 margin 为间距
        assertEquals(e.get(0).id, e.get(1).to_right_of);
        assertEquals(12, e.get(1).marginLeft);
        assertEquals(-1, e.get(1).to_below_of);
        assertEquals(e.get(0).id, e.get(2).to_right_of);
        assertEquals(e.get(1).id, e.get(2).to_below_of);
        assertEquals(12, e.get(2).marginTop);
    }

    @Test
    public void incompleteJsonGivesNoLayout() throws Exception {
        // Three inputs give null rather than a partial layout: no JSON at all, an empty layout
        // array, and elements that each lack some of index, width and height.
        assertNull(LayoutParser.getInstance().parser(null));
        assertNull(LayoutParser.getInstance().parser(new JSONObject("{\"id\":\"F1\",\"name\":\"n\",\"layout\":[]}")));
        assertNull(LayoutParser.getInstance().parser(new JSONObject("{\"id\":\"F1\",\"name\":\"n\",\"margin\":1,"
                + "\"layout\":[{\"index\":1},{\"width\":2}]}")));
    }
}

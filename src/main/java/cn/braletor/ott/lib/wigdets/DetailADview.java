/*
 * A RelativeLayout that inflates its own layout of an image and a focus image. It exposes both
 * through public fields and widens the focus image past the view's edges by the shared focus
 * width.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;

public class DetailADview extends RelativeLayout {
    public ImageView img;
    public ImageView focus;

    public DetailADview(Context context) {
        super(context);
        ini(context);
    }

    public DetailADview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context);
    }

    public DetailADview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context);
    }

    /**
     * All three constructors call this. Inflating with this as the root adds the layout's views as
     * children, so the lookups search this view.
     */
    private void ini(Context context) {
        View view = View.inflate(context, R.layout.detailadview_layout, this);
        img = (ImageView) view.findViewById(R.id.img);
        focus = (ImageView) view.findViewById(R.id.focus);

        // Negative margins equal to BaseApplication.focus_width on all four sides make the focus
        // image overhang the layout by that much. For example, a width of 10 px pushes each edge
        // 10 px outward.
        LayoutParams layoutParams = (LayoutParams)focus.getLayoutParams();
        layoutParams.leftMargin = -BaseApplication.focus_width;
        layoutParams.rightMargin = -BaseApplication.focus_width;
        layoutParams.topMargin = -BaseApplication.focus_width;
        layoutParams.bottomMargin = -BaseApplication.focus_width;
        focus.setLayoutParams(layoutParams);

    }
}

/*
 * Gives a view a short downward bounce. One spring per view is made on first use and kept in a
 * view tag, and it drives translationY out toward an offset and then back to zero.
 */
package cn.braletor.ott.lib.utils;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.R;

/**
 * 焦点到边缘时的弹性效果（rebound）。每个 View 的 Spring 存在它的 R.id.spring_tag 标签里，重复按键时复用。
 */
public class SpringUtil {

    /**
     * 在下边缘再按“下”：View 向下弹出一小段再弹回原位。
     */
    public static void handleDownEdge(final View view) {
        Spring spring = (Spring) view.getTag(R.id.spring_tag);
        if (spring == null) {
            spring = SpringSystem.create().createSpring()
                    .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(300, 10));
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationY((float) spring.getCurrentValue());
                    // 到达最低点后弹回原位
                    if (spring.getEndValue() > 0 && spring.getCurrentValue() >= spring.getEndValue()) {
                        spring.setEndValue(0);
                    }
                }
            });
            view.setTag(R.id.spring_tag, spring);
        }
        spring.setEndValue(DisplayUtils.getPxOnHDpi(20));
    }
}

/*
 * Glide target that shows the image, then widens the root view's layout params to the image's
 * aspect ratio at the root's current height.
 */
package cn.braletor.ott.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * 图片加载完后按图片宽高比加宽控件：root 的宽度至少为 root 高度 × 图宽 / 图高（只加宽，不变窄）。
 * 只给 ImageView 时，加宽的是 ImageView 自己。
 */
public class CustomGlideDrawableImageViewTarget extends GlideDrawableImageViewTarget {
    private final View root;

    public CustomGlideDrawableImageViewTarget(ImageView view) {
        this(view, view);
    }

    public CustomGlideDrawableImageViewTarget(View root, ImageView view) {
        super(view);
        this.root = root;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // A positive layout height wins; for MATCH_PARENT, WRAP_CONTENT or no params the measured
        // height is used, which is 0 before layout, and then nothing changes.
        int height = params != null && params.height > 0 ? params.height : root.getHeight();
        if (params == null || height <= 0 || resource.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: height 200 with a 400×300 image gives 200 × 400 / 300 = 266, integer division
        // rounding down.
        int width = height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
        if (width > params.width) {
            params.width = width;
            root.setLayoutParams(params);
        }
    }
}

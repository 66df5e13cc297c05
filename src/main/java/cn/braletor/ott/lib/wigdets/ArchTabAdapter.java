/*
 * Supplies a RecyclerView row of navigation tabs from a list of NavigationItemBean, choosing per
 * item between a text tab and an image tab. getItemViewType picks the image type from the item's
 * action and image parameters; onCreateViewHolder builds the matching holder and onBindViewHolder
 * fills it and attaches focus and click handlers. Image tabs parse their image parameters into
 * idle, focused and selected pictures, load them and widen the item to fit. Both tab types report
 * focus and click by bound position to listeners set from outside, and onViewRecycled resets a
 * holder to its unfocused look.
 */
package cn.braletor.ott.lib.wigdets;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.bean.NavImageBean;
import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.R;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArchTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TabAdapter";
    /**
     * Starts empty; setData may store null, and each method that reads the list checks for null
     * first.
     */
    private List<NavigationItemBean> data = new ArrayList<>();
    /**
     * Either listener may be null; every callback checks it before calling.
     */
    private HomeTabPageIndicatorArch.TabFocusListener tabFocusListener;
    private HomeTabPageIndicatorArch.TabOnclickListener tabOnclickListener;

    public void setTabFocusListener(HomeTabPageIndicatorArch.TabFocusListener tabFocusListener) {
        this.tabFocusListener = tabFocusListener;
    }

    public void setTabOnclickListener(HomeTabPageIndicatorArch.TabOnclickListener tabOnclickListener) {
        this.tabOnclickListener = tabOnclickListener;
    }

    /**
     * Stores the given list reference as is, without copying it or notifying the RecyclerView.
     */
    public void setData(List<NavigationItemBean> data) {
        this.data = data;
    }

    /**
     * Values returned by getItemViewType and switched on when creating holders.
     */
    public static final int common_viewType = 1;
    public static final int custom_viewType = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case common_viewType:
                holder = new ArchTabViewHolder(parent);
                break;
            case custom_viewType:
                holder = new CustomTabViewHolder(parent);
                break;
            // Unknown view types also get a text tab holder, so no null holder is returned.
            default:
                holder = new ArchTabViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // The branch follows the holder's own view type, which matches its class because
        // onCreateViewHolder built it from the same value.
        if (viewHolder.getItemViewType() == common_viewType) {
            final ArchTabViewHolder holder = (ArchTabViewHolder) viewHolder;
            // Text is cleared before the range check, so a reused holder bound past the end of the
            // data shows no stale label.
            holder.text.setText("");
            if (data == null || data.isEmpty() || (data.size() - 1 < position)) {
                return;
            }
            holder.text.setText(data.get(position).getName());
            holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
            // Focus changes swap text colour and background; padding is set again afterwards
            // because setting a background drawable that has padding replaces the view's own
            // padding.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        if(tabFocusListener != null){
                           // Reports the position captured at this bind.
                           tabFocusListener.onFocus(position);
                        }
                        holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_focus_color));
                        holder.text.setBackgroundResource(R.drawable.home_nav_focus);
                        holder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
                        
                    }else{
                        holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
                        holder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
                        holder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);

                    }
                }
            });

            // Click reports the bound position to the click listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tabOnclickListener != null){
                        tabOnclickListener.onClick(position);
                    }
                }
            });


        } else if (viewHolder.getItemViewType() == custom_viewType) {
            final CustomTabViewHolder holder = (CustomTabViewHolder) viewHolder;
            // All three pictures start from the transparent placeholder, which
            // imageContainsResource treats as no image until a load replaces it.
            holder.navImg.setImageResource(R.drawable.transparentbg);
            holder.focus.setImageResource(R.drawable.transparentbg);
            holder.select.setImageResource(R.drawable.transparentbg);
            // Each bind tags the holder anew, so image callbacks of an earlier bind of a reused
            // holder find another tag and are dropped.
            final Object bindTag = new Object();
            holder.itemView.setTag(bindTag);

            // Checked after the tag is set, so pending loads from an earlier bind are dropped even
            // when this position is out of range.
            if(data == null || data.isEmpty() || (data.size() - 1 < position )){
                return;
            }
            holder.text.setText(data.get(position).getName());
            holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));

            holder.navImg.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
            // Measured after the text is set; this width is the minimum the image callbacks below
            // keep.
            final int textWidth = getTextWidth(holder.text);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = textWidth;
            holder.itemView.setLayoutParams(layoutParams);
            // Image parameters hold JSON; when they are empty the tab stays a text tab and the
            // method returns here.
            String param = data.get(position).getImageParams();
            if(TextUtils.isEmpty(param)){
                return;
            }

            try {
                // A parse failure is caught below and printed, after which the focus and click
                // listeners are still attached.
                NavImageBean navImageBean = JSON.parseObject(param,NavImageBean.class);
                if (navImageBean != null) {
                    // Util.needNativeDecode chooses between ImageFetcher, which receives the item
                    // view and the target view for each picture, and Glide, which loads only
                    // non-empty URLs through Util.getRealUrl. image3 feeds the idle view navImg,
                    // image1 the focus view and image2 the select view.
                    if (Util.needNativeDecode()) {
                        ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage3(), holder.itemView, holder.navImg);
                        ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage1(), holder.itemView, holder.focus);
                        ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage2(), holder.itemView, holder.select);
                    } else {
                        if (!TextUtils.isEmpty(navImageBean.getImage3())) {
                            Glide.with(holder.itemView.getContext()).load(Util.getRealUrl(navImageBean.getImage3())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if(resource != null && holder.itemView.getTag() == bindTag){
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                                        // The item width follows the picture scaled to a height of
                                        // 60 units in integer arithmetic: a 240x80 picture gives
                                        // 240 * 60 / 80 = 180, passed to getPxOnHDpi, and the
                                        // width never falls below the text width.
                                        int width = DisplayUtils.getPxOnHDpi(resource.getWidth() * 60 / resource.getHeight());
                                        layoutParams.width =  Math.max(width, textWidth);
                                        holder.itemView.setLayoutParams(layoutParams);


                                        holder.navImg.setImageBitmap(resource);
                                        // The label is hidden only while this picture's view is
                                        // visible, so a picture for a state not currently shown
                                        // leaves the text in place.
                                        if(holder.navImg.getVisibility() == View.VISIBLE){
                                            holder.text.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }

                        if (!TextUtils.isEmpty(navImageBean.getImage1())) {
                            Glide.with(holder.itemView.getContext()).load(Util.getRealUrl(navImageBean.getImage1())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if(resource != null && holder.itemView.getTag() == bindTag){
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                                        // Same width rule as the idle picture; each arriving
                                        // picture overwrites the width, so whichever loads last
                                        // decides it.
                                        int width = DisplayUtils.getPxOnHDpi(resource.getWidth() * 60 / resource.getHeight());
                                        layoutParams.width =  Math.max(width, textWidth);
                                        holder.itemView.setLayoutParams(layoutParams);



                                        holder.focus.setImageBitmap(resource);
                                        if(holder.focus.getVisibility() == View.VISIBLE){
                                            holder.text.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }

                        if (!TextUtils.isEmpty(navImageBean.getImage2())) {

                            Glide.with(holder.itemView.getContext()).load(Util.getRealUrl(navImageBean.getImage2())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if(resource != null && holder.itemView.getTag() == bindTag){
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                                        // Selected picture: same width and label handling, into
                                        // the select view.
                                        int width = DisplayUtils.getPxOnHDpi(resource.getWidth() * 60 / resource.getHeight());
                                        layoutParams.width =  Math.max(width, textWidth);
                                        holder.itemView.setLayoutParams(layoutParams);



                                        holder.select.setImageBitmap(resource);
                                        if(holder.select.getVisibility() == View.VISIBLE){
                                            holder.text.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }
                    }

                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus the focused picture is shown and the other two hidden; if the focus
                    // view still holds the placeholder, the text comes back with focused colour
                    // and background instead.
                    if (hasFocus) {
                        holder.text.setVisibility(View.GONE);
                        if(tabFocusListener != null){
                            tabFocusListener.onFocus(position);
                        }
                        holder.focus.setVisibility(View.VISIBLE);
                        holder.select.setVisibility(View.INVISIBLE);
                        holder.navImg.setVisibility(View.INVISIBLE);

                        if (!imageContainsResource(holder.focus)) {
                            holder.focus.setVisibility(View.INVISIBLE);
                            holder.text.setVisibility(View.VISIBLE);
                            holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_focus_color));
                            holder.text.setBackgroundResource(R.drawable.home_nav_focus);
                            holder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
                        }

                    } else {
                        // On blur the idle picture is shown, with the same fallback to text in
                        // unfocused colours when navImg still holds the placeholder.
                        holder.text.setVisibility(View.GONE);
                        holder.focus.setVisibility(View.INVISIBLE);
                        holder.select.setVisibility(View.INVISIBLE);
                        holder.navImg.setVisibility(View.VISIBLE);

                        if (!imageContainsResource(holder.navImg)) {
                            holder.navImg.setVisibility(View.INVISIBLE);
                            holder.text.setVisibility(View.VISIBLE);
                            holder.text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
                            holder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
                            holder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tabOnclickListener != null){
                        tabOnclickListener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    /**
     * Image type needs p1 in the action JSON equal to image, ignoring case, plus non-empty image
     * parameters; {"p1":"IMAGE"} with empty image parameters still gives the text type, as does a
     * position past the data.
     */
    public int getItemViewType(int position) {
        if (data != null && !data.isEmpty() && (data.size() - 1 >= position)) {
            try {
                String actionParams = data.get(position).getActionParams();

                if (!TextUtils.isEmpty(actionParams)) {
                    // The org.json constructor throws on malformed JSON, and the catch below maps
                    // that to the text type.
                    JSONObject jsonObject = new JSONObject(actionParams);
                    if (jsonObject.has("p1")) {
                        String type = jsonObject.getString("p1");
                        if (type.equalsIgnoreCase("image") && !TextUtils.isEmpty(data.get(position).getImageParams())) {
                            return custom_viewType;
                        } else {
                            return common_viewType;
                        }
                    } else {
                        return common_viewType;
                    }
                } else {
                    return common_viewType;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return common_viewType;
            }
        } else {
            return common_viewType;
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Image holders go back to the idle look: idle picture visible, focused and selected
        // pictures hidden, text in unfocused styling. Every other holder is a text tab, as
        // onCreateViewHolder creates only these two classes.
        if (holder.getItemViewType() == custom_viewType) {
            ((CustomTabViewHolder) holder).focus.setVisibility(View.INVISIBLE);
            ((CustomTabViewHolder) holder).select.setVisibility(View.INVISIBLE);
            ((CustomTabViewHolder) holder).navImg.setVisibility(View.VISIBLE);
            ((CustomTabViewHolder) holder).text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
            ((CustomTabViewHolder) holder).text.setBackgroundResource(R.drawable.home_nav_unfocus);
            ((CustomTabViewHolder) holder).text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
        } else {


            ((ArchTabViewHolder) holder).text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
            ((ArchTabViewHolder) holder).text.setBackgroundResource(R.drawable.home_nav_unfocus);
            ((ArchTabViewHolder) holder).text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * True only when the view has a drawable whose ConstantState differs from that of the
     * transparentbg placeholder; drawables loaded from one resource share a ConstantState, so the
     * placeholder set at bind compares equal. Any Throwable, such as a null ConstantState, yields
     * false.
     */
    public static boolean imageContainsResource(ImageView image) {

        boolean result = false;
        try {

            if (image != null && image.getDrawable() != null) {
                // Before Lollipop the placeholder comes from Resources.getDrawable; later
                // ContextCompat loads it, and getCurrent takes the drawable that a state-based
                // drawable is currently showing.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    if (!image.getDrawable().getConstantState().equals(image.getResources().getDrawable(R.drawable.transparentbg).getConstantState())) {
                        result = true;
                    }
                }else{
                    if (!image.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(image.getContext(),R.drawable.transparentbg).getConstantState())) {
                        result = true;
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Measures the current text with a fresh Paint at the view's text size and adds
     * getPxOnHDpi(27) twice, the same side padding set on tab text; 120 pixels of text therefore
     * give 120 plus twice that padding.
     */
    public static int getTextWidth(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        int textWidth = (int) paint.measureText(textView.getText().toString()) + DisplayUtils.getPxOnHDpi(27)*2;
        paint.reset();
        return textWidth;
    }
}

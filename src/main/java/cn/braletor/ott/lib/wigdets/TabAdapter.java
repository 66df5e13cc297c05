/*
 * Builds navigation tab rows from a list of NavigationItemBean, choosing for each item between a
 * text tab and an image tab. getItemViewType picks the type from the item's JSON action
 * parameters, and onCreateViewHolder makes the matching holder. onBindViewHolder fills the holder
 * and installs focus and click listeners that report the bound position to the
 * HomeTabPageIndicator2 listeners. Image tabs load three pictures into the navImg, focus and
 * select views, and resize the row to each picture's aspect ratio. onViewDetachedFromWindow puts
 * rows back in their unfocused look.
 */
package cn.braletor.ott.lib.wigdets;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.bean.NavImageBean;
import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TabAdapter";
    /**
     * View type for a text tab, and the fallback whenever getItemViewType cannot decide.
     */
    public static final int common_viewType = 1 ;
    /**
     * View type for an image tab, used only when the action parameters name an image and the item
     * has image parameters.
     */
    public static final int custom_viewType = 2 ;
    /**
     * Read directly during binding. setData may replace it, even with null, which every method
     * treats as empty.
     */
    private List<NavigationItemBean> data = new ArrayList<>();
    private HomeTabPageIndicator2.TabFocusListener tabFocusListener ;
    private HomeTabPageIndicator2.TabOnclickListener tabOnclickListener;

    public TabAdapter() {
    }
    public void setTabFocusListener(HomeTabPageIndicator2.TabFocusListener tabFocusListener){
        this.tabFocusListener = tabFocusListener ;
    }
    public void setTabOnclickListener(HomeTabPageIndicator2.TabOnclickListener tabOnclickListener) {
        this.tabOnclickListener = tabOnclickListener;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call a notify method before
     * rows update.
     */
    public void setData(List<NavigationItemBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case common_viewType:
                viewHolder = new TabViewHolder(parent);
            break;
            case custom_viewType:
                viewHolder = new CustomTabViewHolder(parent);
                break;
            // Any other type gets a text holder, matching onViewDetachedFromWindow, which treats
            // every non-image holder as a TabViewHolder.
            default:
                viewHolder = new TabViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == common_viewType) {
            final TabViewHolder viewHolder = (TabViewHolder) holder;
            // Cleared before the bounds check so that a reused holder shows no old name when its
            // position has no data.
            viewHolder.text.setText("");
            // A position past the end, e.g. position 5 with 5 items, is logged, and the bind stops
            // before new listeners are set.
            if(data==null||data.isEmpty()||data.size()-1<position){
                Lg.e(TAG,"--------onBindViewHolder---data is empty or position is invalid ! position = "+position);
                return;
            }

            // Each bind starts in the unfocused style. The 27 padding is applied again after every
            // background change because setBackgroundResource can replace padding with the
            // drawable's own.
            viewHolder.text.setTextColor(viewHolder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
            viewHolder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
            viewHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27), 0, DisplayUtils.getPxOnHDpi(27), 0);
            viewHolder.text.setText(data.get(position).getName());

            // The listeners capture the position at bind time and report that index until the row
            // is bound again.
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if(tabFocusListener!=null){
                            tabFocusListener.onFocus(position);
                        }
                        viewHolder.text.setTextColor(viewHolder.itemView.getResources().getColor(R.color.home_tab_focus_color));
                        viewHolder.text.setBackgroundResource(R.drawable.home_nav_focus);
                        viewHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27), 0, DisplayUtils.getPxOnHDpi(27), 0);
                    } else {
                        viewHolder.text.setTextColor(viewHolder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
                        viewHolder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
                        viewHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27), 0, DisplayUtils.getPxOnHDpi(27), 0);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (tabOnclickListener != null) {
                        tabOnclickListener.onClick(position);
                    }
                }
            });
        }else if(holder.getItemViewType() == custom_viewType){

            final CustomTabViewHolder customViewHolder = (CustomTabViewHolder) holder;
            // Cleared first so that a reused holder does not show the previous tab's pictures
            // while the new ones load.
            customViewHolder.navImg.setImageResource(R.color.transparent);
            customViewHolder.focus.setImageResource(R.color.transparent);
            customViewHolder.select.setImageResource(R.color.transparent);
            // Each bind tags the holder anew, so image callbacks of an earlier bind of a reused
            // holder find another tag and are dropped.
            final Object bindTag = new Object();
            customViewHolder.itemView.setTag(bindTag);

            // The tag has already been replaced when this return happens, so callbacks from an
            // earlier bind are dropped even for an out-of-range position.
            if(data==null||data.isEmpty()||data.size()-1<position){
                return;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) customViewHolder.itemView.getLayoutParams();
            // Starting width of 155 on the HD basis, kept until an image arrives and resizes the
            // row.
            layoutParams.width = DisplayUtils.getPxOnHDpi(155);
            customViewHolder.itemView.setLayoutParams(layoutParams);

            String imageParams = data.get(position).getImageParams();
            if(!TextUtils.isEmpty(imageParams)){
                try {
                    // imageParams holds JSON for NavImageBean. A parse error is caught below,
                    // which leaves the tab blank but still wired for focus and click.
                    final NavImageBean navImageBean = JSON.parseObject(imageParams,NavImageBean.class);
                    if(navImageBean!=null){
                        // ImageFetcher loads the images when Util.needNativeDecode() is true,
                        // Glide otherwise. In both cases image3 goes to navImg, image1 to focus
                        // and image2 to select.
                        if(Util.needNativeDecode()) {
                            ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage3(), customViewHolder.itemView, customViewHolder.navImg);
                            ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage1(), customViewHolder.itemView, customViewHolder.focus);
                            ImageFetcher.getInstance().loadImageAndUpdateSize(navImageBean.getImage2(), customViewHolder.itemView, customViewHolder.select);
                        }else {
                            Glide.with(customViewHolder.itemView.getContext())
                                    .load(cn.braletor.ott.lib.Util.getRealUrl(navImageBean.getImage3())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (bitmap != null && customViewHolder.itemView.getTag() == bindTag) {
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) customViewHolder.itemView.getLayoutParams();
                                        // Width follows the bitmap's aspect ratio at a height of
                                        // 60: a 300x100 bitmap gives 300*60/100 = 180 before HD
                                        // conversion. Integer division rounds down, and each of
                                        // the three images sets the width, so the last one to
                                        // arrive decides it.
                                        layoutParams.width = DisplayUtils.getPxOnHDpi(bitmap.getWidth()*60/bitmap.getHeight());
                                        customViewHolder.itemView.setLayoutParams(layoutParams);
                                        customViewHolder.navImg.setImageBitmap(bitmap);
                                    }
                                }

                            });
                            Glide.with(customViewHolder.itemView.getContext())
                                    .load(cn.braletor.ott.lib.Util.getRealUrl(navImageBean.getImage1())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (bitmap != null && customViewHolder.itemView.getTag() == bindTag) {
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) customViewHolder.itemView.getLayoutParams();
                                        layoutParams.width = DisplayUtils.getPxOnHDpi(bitmap.getWidth()*60/bitmap.getHeight());
                                        customViewHolder.itemView.setLayoutParams(layoutParams);
                                        customViewHolder.focus.setImageBitmap(bitmap);
                                    }
                                }

                            });
                            Glide.with(customViewHolder.itemView.getContext())
                                    .load(cn.braletor.ott.lib.Util.getRealUrl(navImageBean.getImage2())).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (bitmap != null && customViewHolder.itemView.getTag() == bindTag) {
                                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) customViewHolder.itemView.getLayoutParams();
                                        layoutParams.width = DisplayUtils.getPxOnHDpi(bitmap.getWidth()*60/bitmap.getHeight());
                                        customViewHolder.itemView.setLayoutParams(layoutParams);
                                        customViewHolder.select.setImageBitmap(bitmap);
                                    }
                                }

                            });
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Focus shows only the focus image, and losing focus shows only navImg; the select
                // view stays hidden in both states.
                customViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if(tabFocusListener!=null){
                                tabFocusListener.onFocus(position);
                            }
                            Lg.d("-------image nav width : "+customViewHolder.itemView.getWidth());
                            customViewHolder.focus.setVisibility(View.VISIBLE);
                            customViewHolder.select.setVisibility(View.INVISIBLE);
                            customViewHolder.navImg.setVisibility(View.INVISIBLE);
                        } else {
                            customViewHolder.focus.setVisibility(View.INVISIBLE);
                            customViewHolder.select.setVisibility(View.INVISIBLE);
                            customViewHolder.navImg.setVisibility(View.VISIBLE);
                        }
                    }
                });

                customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tabOnclickListener != null) {
                            tabOnclickListener.onClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = common_viewType ;
        // Out-of-range or missing data falls back to the text type instead of throwing.
        if(data==null||data.isEmpty()||data.size()-1<position){
            return viewType;
        }
        try {
            String actionParams = data.get(position).getActionParams();
            if (!TextUtils.isEmpty(actionParams)){
                // An image tab needs actionParams JSON whose p1 equals image, ignoring case, plus
                // non-empty imageParams. For example, p1 set to IMAGE with image parameters gives
                // custom_viewType. Invalid JSON is caught and gives the text type.
                JSONObject jsonObject = new JSONObject(actionParams);
                if(jsonObject.has("p1")&&jsonObject.getString("p1").equalsIgnoreCase("image")
                        &&!TextUtils.isEmpty(data.get(position).getImageParams())){
                    viewType = custom_viewType ;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return viewType;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached row returns to its unfocused look: only navImg is visible for image tabs, and
        // text tabs get the unfocused colour, background and padding.
        if(holder.getItemViewType() == custom_viewType){
            ((CustomTabViewHolder)holder).focus.setVisibility(View.INVISIBLE);
            ((CustomTabViewHolder)holder).select.setVisibility(View.INVISIBLE);
            ((CustomTabViewHolder)holder).navImg.setVisibility(View.VISIBLE);
        }else {
            ((TabViewHolder) holder).text.setTextColor(holder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
            ((TabViewHolder) holder).text.setBackgroundResource(R.drawable.home_nav_unfocus);
            ((TabViewHolder) holder).text.setPadding(DisplayUtils.getPxOnHDpi(27), 0, DisplayUtils.getPxOnHDpi(27), 0);
        }
    }
}

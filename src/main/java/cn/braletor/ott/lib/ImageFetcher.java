/*
 * Loads images into ImageViews, mostly through Glide. A string fid is turned into a URL by
 * Util.getRealUrl, and the six-argument loadImage picks blur, circle crop, center crop or a plain
 * load, while the other overloads either delegate to it or build their own Glide request. Large
 * local drawables take a separate path. loadLocalBigImage decodes them with ImageUtils and keeps
 * them in a per-resource bitmap cache with a reference count. Each such call should be paired with
 * removeReference, which recycles the bitmap once the count reaches zero.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.braletor.ott.lib.utils.ImageUtils;
import cn.braletor.ott.lib.utils.Lg;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.wequick.small.Small;

/**
 * 图片加载类
 */
public class ImageFetcher  {


    private Context mContext;
    private static final String TAG = "ImageFetcher";

    /**
     * The shared instance is created lazily. Because getInstance is synchronized, concurrent first
     * calls create only one instance.
     */
    private static ImageFetcher sInstance = null;

    public ImageFetcher(Context context) {
        mContext = context;
    }

    /**
     * The instance is built with Small.getContext() on the first call, and every later call
     * returns that same object.
     */
    public static final synchronized ImageFetcher getInstance() {
        if (sInstance == null) {
            sInstance = new ImageFetcher(Small.getContext()) ;
        }
        return sInstance;
    }
    private ConcurrentHashMap<String, String> fileCache = new ConcurrentHashMap<String, String>();
    /**
     * Each call adds one reference for resId. For example, two calls followed by one
     * removeReference leave the count at 1 and the bitmap still cached. A null imageView is only
     * logged, and any exception is printed and swallowed.
     */
    public void loadLocalBigImage(int resId, ImageView imageView ){
        if(imageView == null){
            Lg.e(TAG,"imageView can't be null . ");
        }else{
            try{
                if(localImageCache.containsKey(resId)){
                    Lg.d("resId = "+resId+" has exist in cache , read directly from cache .");
                    referenceCache.put(resId,referenceCache.get(resId)+1);
                    Bitmap bm = localImageCache.get(resId) ;
                    // A recycled bitmap cannot be drawn, so it is decoded again. The fresh copy is
                    // shown but not stored back into localImageCache.
                    if(bm==null || bm.isRecycled()){
                        bm = ImageUtils.ReadBitmapById(mContext,resId);
                    }
                    imageView.setImageBitmap(bm);
                }else{
                    Lg.d("-----read big picture from local.-----");
                    Bitmap bitmap = ImageUtils.ReadBitmapById(mContext,resId);
                    imageView.setImageBitmap(bitmap);
                    localImageCache.put(resId,bitmap);
                    referenceCache.put(resId,1);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Both maps are keyed by resource id and updated together. localImageCache holds the decoded
     * bitmap, and referenceCache counts loadLocalBigImage calls not yet matched by
     * removeReference.
     */
    private HashMap<Integer,Bitmap> localImageCache = new HashMap<Integer, Bitmap>() ;
    private HashMap<Integer,Integer> referenceCache = new HashMap<Integer ,Integer >();
    /**
     * Nothing happens for an id that is not cached. When the count would fall to zero or below,
     * the bitmap is recycled, dropped from localImageCache and a GC is requested. The count entry
     * stays in referenceCache until the next uncached load resets it to 1.
     */
    public void removeReference(int resId ){
        if(localImageCache.containsKey(resId)){
            int ref = referenceCache.get(resId);
            if( (ref-1)<=0 ){
                Lg.d("resId = "+resId+" has no reference in referenceCache , remove the bitmap from localImageCache .");
                Bitmap bm = localImageCache.get(resId) ;
                if(!bm.isRecycled()){
                    bm.recycle();
                }
                localImageCache.remove(resId) ;
                Runtime.getRuntime().gc();
            }else{
                Lg.d("resId = "+resId+" has "+(ref-1)+" reference .");
                referenceCache.put(resId,ref-1);
            }
        }
    }

    /**
     * A null view is skipped without logging. Glide loads the drawable resource itself.
     */
    public void loadLocalImage(int resid, ImageView imageView){
        if(imageView!=null)
        Glide.with(mContext).load(resid).into(imageView);
    }

    public void loadImage(String fid, ImageView imageView, int holderResId){
        loadImage(fid,imageView,holderResId,false,false,0);
    }

    /**
     * 加载模糊处理的图片
     * @param fid     图片fid（地址）
     * @param imageView
     */
    public void loadBlurImage(String fid, ImageView imageView){
        loadImage(fid,imageView,0,true,false,0);
    }

    public void loadBlurImage(String fid,int holderResId, ImageView imageView){
        loadImage(fid,imageView,holderResId,true,false,0);
    }

    public void loadCircleImage(String fid, int holderResId, ImageView imageView){
        loadImage(fid,imageView,holderResId,false,true,0);
    }

    /**
     * This passes circle as false. A positive tag therefore sends the request to loodingImageBBJ
     * for a center-cropped load, and a tag of 0 gives a plain load.
     */
    public void loadCircleImage(String fid, int holderResId, ImageView imageView,int tag){
        loadImage(fid,imageView,holderResId,false,false,tag);
    }


    /**
     * There is no empty-fid or null-view check here. errorId is shown if loading fails, the image
     * fades in over 150 ms, and any Throwable is printed.
     */
    public void loadImage(String fid,ImageView imageView,int holderResId,int errorId){
        try {
            String url = Util.getRealUrl(fid);
            Glide.with(mContext)
                    .load(url)
                    .placeholder(holderResId)
                    .crossFade(150)
                    .error(errorId)
                    .into(imageView);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * The view's width is read at call time and passed, together with
     * DisplayUtils.getPxOnHDpi(90), to BottomBlurTransformation. There is no try/catch here.
     */
    public void loadImageTest(String fid,ImageView imageView){
        String url = Util.getRealUrl(fid);
        Glide.with(mContext)
                .load(url)
                .transform(new BottomBlurTransformation(mContext,imageView.getWidth(),DisplayUtils.getPxOnHDpi(90)))
                .crossFade(150)
                .into(imageView);
    }



    /**
     * The options are tested in the order blur, circle, tag, so blur wins when more than one is
     * set. Empty input shows only the holder, if one is given, and returns.
     */
    public void loadImage(String fid,ImageView imageView,int holderResId,boolean blur,boolean circle,int tag){
        try {
            if(TextUtils.isEmpty(fid) || imageView==null ){
                Lg.e(TAG, "loadImage params invalid.");
                if(imageView!=null && holderResId != 0 ){
                    Glide.with(mContext).load(holderResId).into(imageView);
                }
                return;
            }
            // The holder is loaded as its own request first. The URL request that follows on the
            // same view takes its place, with the holder also used as its placeholder.
            if(holderResId != 0 ){
                Glide.with(mContext).load(holderResId).into(imageView);
            }
            String url = Util.getRealUrl(fid);
            if(blur){
                // The image is scaled to 400 by 223 before BlurTransformation runs.
                Glide.with(mContext)
                        .load(url)
                        .override(400, 223)
                        .transform( new BlurTransformation(mContext))
                        .placeholder(holderResId)
                        .into(imageView);
            }else if(circle){
                Glide.with(mContext)
                        .load(url)
                        .transform( new GlideCircleTransform(mContext))
                        .placeholder(holderResId)
                        .into(imageView);
            }else if(tag>0) {
                // The URL passed here has already been resolved by getRealUrl.
                loodingImageBBJ(url, imageView, holderResId);
            }else{
                Glide.with(mContext)
                        .load(url)
                        .placeholder(holderResId)
                        .into(imageView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no try/catch and no placeholder. dontAnimate shows the result without a fade.
     */
    public void loadImageWithoutAnimation(String fid,ImageView imageView){
        if(TextUtils.isEmpty(fid) || imageView==null ){
            Lg.e(TAG, "loadImage params invalid.");
            return;
        }


        String url = Util.getRealUrl(fid);
        Glide.with(mContext)
                .load(url)
                .dontAnimate()
                .into(imageView);

    }

    /**
     * 按照图片大小重新设置控件大小
     * @param fid
     * @param imageView
     */
    public void loadImageAndUpdateSize(String fid, ImageView imageView){
        try {
            if(TextUtils.isEmpty(fid) || imageView==null ){
                Lg.e(TAG, "loadImage params invalid.");
                return;
            }
            String url = Util.getRealUrl(fid);
            // CustomGlideDrawableImageViewTarget receives the drawable instead of the view being
            // targeted directly.
            Glide.with(mContext)
                    .load(url)
                    .dontAnimate()
                    .into(new CustomGlideDrawableImageViewTarget(imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadImageAndUpdateSize(String fid,View root, ImageView imageView){
        try {
            if(TextUtils.isEmpty(fid) || imageView==null ){
                Lg.e(TAG, "loadImage params invalid.");
                return;
            }
            String url = Util.getRealUrl(fid);

            // The root view is handed to the custom target along with the ImageView.
            Glide.with(mContext)
                    .load(url)
                    .dontAnimate()
                    .into(new CustomGlideDrawableImageViewTarget(root, imageView));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * A holder of 0 means no placeholder request is made before the load.
     */
    public void loadImage(String fid, ImageView imageView){
        loadImage(fid,imageView,0);
    }

    /**
     * The fid argument is loaded as given, without getRealUrl. holderResId serves as both
     * placeholder and error image, and the image is center-cropped.
     */
    public void loodingImageBBJ(String fid, ImageView imageView, int holderResId) {
        Glide.with(mContext)
                .load(fid)
                .placeholder( holderResId)
                .error( holderResId)
                .centerCrop()
                .into(imageView);

    }

}

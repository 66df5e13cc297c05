/*
 * Builds child views inside a parent that accepts RelativeLayout params, from a JSON layout
 * description plus a JSON data string, and wires up the detail screen's ad slot. The private parse
 * turns the layout string into a LayoutBean. createViews walks its rows and items, and
 * createLayoutParamAndView dispatches each item by type to a text, auto text or image builder,
 * each returning a view paired with its params. An image item titled as an ad slot is kept in
 * gudingViewAD and triggers an ad request; initAdDate later applies the cached ads and sets a
 * click handler that opens the linked page. The shared instance carries moreBtnAD, gudingViewAD
 * and isVideo between these steps, so parse must run before initAdDate.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.bean.Action;
import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.LayoutBean;
import cn.braletor.ott.bean.LayoutItem;
import cn.braletor.ott.bean.LayoutListItemBean;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.eventBean.DetailEventBean;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.AutoTextViewS;
import cn.braletor.ott.lib.wigdets.DetailADview;

import com.alibaba.fastjson.JSON;
import com.evvidor.advert.sdk.CIBNAd;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据配置的布局数据生成布局
 */
public class LayoutParser2 {

	private final String TAG = "LayoutParser2";
	/**
	 * Shared instance handed out by getLayoutParser2; onDestroy clears it, so the next call builds
	 * a fresh parser with empty fields and an empty ad cache.
	 */
	public static LayoutParser2 layoutParser2;
	//详情页固定位置的广告图片
	public DetailADview gudingViewAD = null;
	//详情页觉点看完更多的图片
	public View moreBtnAD = null;
	/**
	 * Holds the entries from the last non-empty ad response; initAdDate and its click handler read
	 * only index 0.
	 */
	private List<AdInfoBean> adInfoBeansDate = new ArrayList<AdInfoBean>();
	/**
	 * Set by each full parse call; the auto text layout listener shows the more button only when
	 * it is true.
	 */
	private boolean isVideo;

	public static LayoutParser2 getLayoutParser2(){
		if(layoutParser2 == null){
			layoutParser2 = new LayoutParser2();
		}
		return layoutParser2;
	}

	//清空数据
	public void onDestroy(){
		// Clearing the static as well means later callers get a new parser instead of one holding
		// this screen's views.
		gudingViewAD = null;
		moreBtnAD = null;
		layoutParser2 = null;
	}

	/**
	 * 根据布局信息数据和内部数据生成layout到mother view中
	 * @param motherView
	 * @param internetData  内部数据
	 * @param layoutSource 布局信息json
	 * @param mSpringSystem 焦点缩放动画使用的SpringSystem
	 */
	public void parse(ViewGroup motherView, String internetData, String layoutSource, SpringSystem mSpringSystem) {
		// Index 0 picks the first layout when the source is an array, and isVideo is passed as
		// true.
		parse(motherView, internetData, layoutSource, 0, true, mSpringSystem);
	}

	/**
	 * 根据布局信息数据和内部数据生成layout到mother view中
	 * @param motherView
	 * @param internetData 内部数据
	 * @param layoutSource 布局信息json
	 * @param index 主要针对详情页，layoutSource 不一定是一个F,可能是一个F2或者多个
	 * @param mSpringSystem 焦点缩放动画使用的SpringSystem
	 */
	public void parse(ViewGroup motherView, String internetData, String layoutSource, int index , boolean isVideo, SpringSystem mSpringSystem) {
		// The more button is found by its resource-id tag; when the parent has no such view this
		// is null and setMoreView is never called.
		moreBtnAD = motherView.findViewWithTag(R.string.detail_ad_content);
		// Reset so that setMoreView and initAdDate only link an ad image created during this pass.
		gudingViewAD = null;
		LayoutBean layoutBean = parse(layoutSource, index);
		this.isVideo = isVideo;

		if (layoutBean == null) {
			Lg.e(TAG,"LayoutParser2 parse failed , layoutbean is null !!!");
			return;
		}

		List<LayoutListItemBean> layout = layoutBean.getLayout();
		// Failures are only logged and the parent is left untouched.
		if (layout == null || layout.isEmpty()) {
			Lg.e(TAG,"LayoutParser2 parse failed , layout is null or empty !!!");
			return;
		}

		createViews(motherView, layoutBean, internetData, mSpringSystem);

	}

	///////////////////////////////////////////////////////////////////////////
	// parsers
	///////////////////////////////////////////////////////////////////////////

	/**
	 * 将String json 解析成 LayoutBean
	 * @param layoutSource
	 * @param index 主要针对详情页，layoutSource 不一定是一个F,可能是一个F2或者多个
	 * @return
	 */
	private LayoutBean parse(String layoutSource, int index) {
		// A source starting with [ holds several layouts: index 0 picks element 0, and any other
		// index picks element 1, or element 0 when the array has one element; e.g. index 2 on a
		// three-element array yields element 1.
		if(layoutSource.startsWith("[")){
			try {
				JSONArray layoutsources = new JSONArray(layoutSource);
				if (index==0){
					layoutSource = layoutsources.getJSONObject(0).toString();
				}else {
					if (layoutsources.length()>1)
					layoutSource = layoutsources.getJSONObject(1).toString();
					else {
						layoutSource = layoutsources.getJSONObject(0).toString();
					}
				}
			} catch (Exception e) {
				// If the array cannot be read, the original string is passed on to fastjson
				// unchanged.
				e.printStackTrace();
			}
		}
		LayoutBean layoutBean = null;
		try {
			// Any fastjson error leaves the result null, which the public parse treats as failure.
			layoutBean = JSON.parseObject(layoutSource, LayoutBean.class);
		} catch (Exception e) {
			Lg.e(TAG,"parse to layoutBean exception !!! , layout source ==> "+layoutSource);
			e.printStackTrace();
		}

		return layoutBean;
	}

	/**
	 * 渲染所有布局及数据填充
	 * @param motherView 需要渲染的view
	 * @param layoutBean 布局信息 具体定义参考 LayoutBean LayoutListItemBean LayoutItemBean 三个类文件中的变量说明
	 * @param internetData 内网数据
	 * @param mSpringSystem 焦点缩放动画使用的SpringSystem
	 */
	private void createViews(ViewGroup motherView, LayoutBean layoutBean, String internetData, SpringSystem mSpringSystem) {
		//存放允许被引用的控件信息，以便于layoutbean中
		SparseArray<View> views = new SparseArray<>();

		List<LayoutListItemBean> layout = layoutBean.getLayout();
		View view;
		RelativeLayout.LayoutParams layoutParams;
		// One try covers the whole loop, so an exception from any item, such as an invalid color
		// code in Color.parseColor, stops all remaining items while views already added stay in
		// the parent.
		try {

			// Each item is registered in views only after its topId and leftId lookups, so
			// references resolve only to items earlier in the sequence; a forward or unknown
			// reference is skipped and the item keeps only its margins. A repeated id replaces the
			// earlier entry for later lookups.
			for (int i = 0; i < layout.size(); i++) {
				LayoutListItemBean item = layout.get(i);
				List<LayoutItem> layouts = item.getData();

				if (item == null || layouts == null || layouts.isEmpty()) {
					Lg.e(TAG,"第"+i+"排布局无元素");
					continue;
				}

				for (int j = 0; j < layouts.size(); j++) {
					LayoutItem layoutItem = layouts.get(j);
					// A type of zero or below marks an item as invalid.
					if (layoutItem == null || layoutItem.getType() <= 0) {
						Lg.e(TAG,"第" + i + "排第" + j + "个元素不合法!");
						continue;
					}

					Object[] viewAndParam = createLayoutParamAndView(motherView.getContext(), layoutItem, internetData, mSpringSystem);
					// Types without a builder return null, so they are neither added nor
					// registered.
					if (viewAndParam == null || viewAndParam.length < 2) {
						continue;
					}
					view = (View) viewAndParam[0];
					layoutParams = (RelativeLayout.LayoutParams) viewAndParam[1];

					//处理topId引用
					if (layoutItem.getTopId() > 0) {
						View v = views.get(layoutItem.getTopId());
						if (v != null) {
							// The rule needs the referenced view's generated Android id, not the
							// config id used as the cache key.
							layoutParams.addRule(RelativeLayout.BELOW, v.getId());
						}
					}

					//处理leftId引用
					if (layoutItem.getLeftId() > 0) {
						View v = views.get(layoutItem.getLeftId());
						if (v != null) {
							layoutParams.addRule(RelativeLayout.RIGHT_OF, v.getId());
						}
					}

					//加入id引用缓存
					views.append(layoutItem.getId(), view);

					//visiable 0: VISIABLE , 1: INVISIABLE , 2: GONE  see more detail in LayoutItem.java
					//默认是 VISIABLE
					//设置INVISIABLE,可以使用这个控件占用一个位置
					if(layoutItem.getIsVisiable() == 0){
						view.setVisibility(View.VISIBLE);
					}else if(layoutItem.getIsVisiable() == 1){
						view.setVisibility(View.INVISIBLE);
					}else if(layoutItem.getIsVisiable() == 2){
						view.setVisibility(View.GONE);
					}

					motherView.addView(view, layoutParams);

					//为view添加内网数据
					addInternetDataToView(view, layoutItem);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 为各类型view添加数据
	 * @param view
	 * @param layoutItem
	 */
	private void addInternetDataToView(View view, LayoutItem layoutItem) {
	}

	/**
	 * 根据LayoutItem初始化对应的view
	 * @param context
	 * @param layoutItem
	 * @param internetData 内网数据
	 * @param mSpringSystem 焦点缩放动画使用的SpringSystem
	 * @return Object[] 0索引 为 view  1索引为 RelativeLayout.LayoutParams
	 */
	private Object[] createLayoutParamAndView(Context context, LayoutItem layoutItem, String internetData, SpringSystem mSpringSystem) {
		Object[] viewAndParams = null;
		// Type codes: 1 builds a TextView, 3 an ad-capable image view, 4 an AutoTextViewS; 5
		// builds nothing and other codes are logged, and both return null.
		switch (layoutItem.getType()) {
			case 1:
				viewAndParams = createTextView(context, layoutItem, internetData);
				break;
			case 3:
				viewAndParams = createImageView(context, layoutItem, internetData, mSpringSystem);
				break;
			case 4:
				viewAndParams = createAutoTextView(context, layoutItem, internetData);
				break;
			case 5:
				break;
			default:
				Lg.e(TAG,"createLayoutParamAndView invalid layoutItemType " + layoutItem.getType());
				break;
		}

		return viewAndParams;
	}


	/**
	 * create text view
	 * @param context
	 * @param layoutItem
	 * @return
	 */
	private Object[] createTextView(Context context, LayoutItem layoutItem, String internetData) {
		JSONObject json = null;
		try {
			// Data is parsed per item; if it is not a JSON object, json stays null and no data
			// value is added to the text.
			json = new JSONObject(internetData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// getLayoutParams seeds the size with raw config values, which are replaced here by
		// converted pixels.
		RelativeLayout.LayoutParams layoutParams = getLayoutParams(layoutItem);
		layoutParams.height = DisplayUtils.getPxOnHDpi(layoutItem.getHeight());
		layoutParams.width = DisplayUtils.getPxOnHDpi(layoutItem.getWidth());

		TextView view;
		//get color from color code
		int color = Color.parseColor(layoutItem.getColorCode());

		//new instance
		view = new TextView(context);
		// The size is given in px after conversion, so the system applies no further sp scaling.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(layoutItem.getTextSize()));

		view.setTextColor(color);

		//生成view id
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			view.setId(View.generateViewId());
		} else {
			// Before API 17 generateViewId is unavailable, so the id is the current time divided
			// by a fixed constant plus the config id; items with different config ids built in the
			// same interval still get different ids.
			view.setId((int) (System.currentTimeMillis() / 323456) + layoutItem.getId());
		}

		//从尾部省略文本
		view.setEllipsize(TextUtils.TruncateAt.END);

		//设置四个方向的padding
		setPaddings(view, layoutItem);

		//设置gravity , default is left | top
		setGravity(view, layoutItem);

		//额外加大行距
		if (layoutItem.getLineSpacingExtra() > 0) {
			view.setLineSpacing(DisplayUtils.getPxOnHDpi(layoutItem.getLineSpacingExtra()), 1f);
		}

		//set max line
		if (layoutItem.getMaxLine()> 1) {
			view.setMaxLines(layoutItem.getMaxLine());
		} else {
			view.setSingleLine(true);
		}

		//set text , 优先使用预定义数据源
		String text = layoutItem.getText();
		// Literal text wins; otherwise the title (if shown), the data value under titleValueName
		// and the foot (if shown) are appended in that order. A present but empty value appends 无,
		// while a missing key or unparsed data appends nothing.
		if (TextUtils.isEmpty(text)) {
			if (layoutItem.isShowTitle()) {
				text += layoutItem.getTitle();
			}

			if (!TextUtils.isEmpty(layoutItem.getTitleValueName()) && json != null && json.has(layoutItem.getTitleValueName())){
				try {
					if(!TextUtils.isEmpty(json.getString(layoutItem.getTitleValueName()))){
						text += json.getString(layoutItem.getTitleValueName());
					}else {
						text +="无";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (layoutItem.isShowFoot()) {
				text += layoutItem.getFoot();
			}
		}

		view.setText(text);

		return new Object[]{view, layoutParams};
	}

	/**
	 * create auto text view
	 * @param context
	 * @param layoutItem
	 * @return
	 */
	private Object[] createAutoTextView(Context context, LayoutItem layoutItem, String internetData) {
		JSONObject json = null;
		try {
			json = new JSONObject(internetData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RelativeLayout.LayoutParams layoutParams = getLayoutParams(layoutItem);
		// Only the width is set now; the height is filled in below once the line count is known.
		layoutParams.width = DisplayUtils.getPxOnHDpi(layoutItem.getWidth());

		AutoTextViewS view;
		//get color from color code
		int color = Color.parseColor(layoutItem.getColorCode());

		//new instance
		view = new AutoTextViewS(context);
		//当宽度不足以以一个一个字的样式显示的时候的预留显示空间
		view.setEmptyWidth(80);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(layoutItem.getTextSize()));
		view.setTextColor(color);

		//生成view id
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			view.setId(View.generateViewId());
		} else {
			view.setId((int) (System.currentTimeMillis() / 323456) + layoutItem.getId());
		}

		//从尾部省略文本
		view.setEllipsize(TextUtils.TruncateAt.END);

		//设置四个方向的padding
		setPaddings(view, layoutItem);

		//设置gravity , default is left | top
		setGravity(view, layoutItem);
		// Line count priority: newmaxLine when positive, else maxLine when above 1, else one line;
		// the chosen count feeds both the height estimate and the truncation check.
		int maxLine = 1;
		if (layoutItem.getNewmaxLine() > 0) {
			view.setMaxLines(layoutItem.getNewmaxLine());
			maxLine = layoutItem.getNewmaxLine();
		} else if (layoutItem.getMaxLine() > 1 ){
			view.setMaxLines(layoutItem.getMaxLine());
			maxLine = layoutItem.getMaxLine();
		} else {
			view.setSingleLine(true);
		}
		int lineSpacingExtra = 0;
		//额外加大行距
		if (layoutItem.getLineSpacingExtra() > 0 && maxLine > 1) {
			lineSpacingExtra = layoutItem.getLineSpacingExtra();
			view.setLineSpacing(DisplayUtils.getPxOnHDpi(lineSpacingExtra), 1f);
		}
		// With no configured height, the height in config units is the spacing between lines plus
		// textSize+6 per line, then converted; e.g. spacing 4, 3 lines and size 20 give 4*2 + 26*3
		// = 86.
		if (layoutItem.getHeight() > 0)
			layoutParams.height = DisplayUtils.getPxOnHDpi(layoutItem.getHeight());
		else
		layoutParams.height = DisplayUtils.getPxOnHDpi(lineSpacingExtra * (maxLine - 1) + (layoutItem.getTextSize() + 6) * maxLine);
		//set text
		String text = layoutItem.getText();
		// Unlike createTextView, 无 is appended when the key is missing or the data is not JSON,
		// while an empty value is appended as it is.
		if (TextUtils.isEmpty(text)) {
			if (layoutItem.isShowTitle()) {
				text += layoutItem.getTitle();
			}

			if (!TextUtils.isEmpty(layoutItem.getTitleValueName()) && json != null && json.has(layoutItem.getTitleValueName())){
				try {
					text += json.getString(layoutItem.getTitleValueName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				text +="无";
			}

			if (layoutItem.isShowFoot()) {
				text += layoutItem.getFoot();
			}
		}

		final int maxLines = maxLine;
		final AutoTextViewS autoTextViewS = view;
		// Waits for a layout in which the view shows exactly maxLines lines and has sizeStr; an
		// ellipsis in that string means the text was cut, and in a video detail with a more button
		// present, setMoreView pins the button to this view. The listener is removed only after
		// that state is reached, so it runs on every global layout until then.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (autoTextViewS.getLineCount() == maxLines) {
					if (autoTextViewS.sizeStr != null) {
						if (autoTextViewS.sizeStr.contains("…") || autoTextViewS.sizeStr.contains("...")) {
							if(moreBtnAD != null && isVideo)
								setMoreView(moreBtnAD, autoTextViewS.getId());
							autoTextViewS.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						} else {
							autoTextViewS.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				}
			}
		});

		final String textCopy = text;
		// The text is set 300 ms later through a Handler tied to the calling thread's looper, so
		// this must run on a looper thread, and the view is added and laid out before setAutoText
		// runs.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				autoTextViewS.setAutoText(textCopy);
			}
		}, 300);
		return new Object[]{view, layoutParams};
	}

	/**
	 * 主要为了创建iamgeview
	 * @param context
	 * @param layoutItem
	 * @param mSpringSystem 焦点缩放动画使用的SpringSystem
	 * @return
	 */
	private Object[] createImageView(Context context, LayoutItem layoutItem, String internetData, SpringSystem mSpringSystem) {

		JSONObject json = null;
		try {
			json = new JSONObject(internetData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RelativeLayout.LayoutParams layoutParams = getLayoutParams(layoutItem);
		layoutParams.height = DisplayUtils.getPxOnHDpi(layoutItem.getHeight());
		layoutParams.width = DisplayUtils.getPxOnHDpi(layoutItem.getWidth());

		final DetailADview view = new DetailADview(context);
		view.setClipChildren(false);

		//生成view id
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			view.setId(View.generateViewId());
		} else {
			view.setId((int) (System.currentTimeMillis() / 323456) + layoutItem.getId());
		}

		//设置其four directions paddings
		setPaddings(view, layoutItem);

		//set image src
		if (json != null) {
			try {

				String internetDataName = layoutItem.getTitle();
				// Only an image titled detail_rt_ad or detail_ad with an adId becomes the ad slot,
				// and only when the data parsed as JSON. Any exception in this block is swallowed,
				// and the view is still returned with its spring.
				if (internetDataName != null && (internetDataName.equals("detail_rt_ad") || internetDataName.equals("detail_ad")) && layoutItem.getAdId() != null) {
					// Stored so setMoreView and initAdDate can reach this view.
					gudingViewAD = view;
					getAdDate(layoutItem.getAdId());

					if( layoutItem.getNextFocusUpId()> 0) {
						// A focus target equal to the item's own config id points at this view's
						// generated id; any other value is passed through as given.
						if (layoutItem.getId() == layoutItem.getNextFocusUpId()) {
							view.setNextFocusUpId(view.getId());
						} else {
							view.setNextFocusUpId(layoutItem.getNextFocusUpId());
						}
					}

					if( layoutItem.getNextFocusDownId()> 0) {
						if (layoutItem.getId() == layoutItem.getNextFocusDownId()) {
							view.setNextFocusDownId(view.getId());
						} else {
							view.setNextFocusDownId(layoutItem.getNextFocusDownId());
						}
					}

					if( layoutItem.getNextFocusLeftId() > 0) {
						if (layoutItem.getId() == layoutItem.getNextFocusLeftId()) {
							view.setNextFocusLeftId(view.getId());
						} else {
							view.setNextFocusLeftId(layoutItem.getNextFocusLeftId());
						}
					}

					if(layoutItem.getNextFocusRightId()> 0) {
						if (layoutItem.getId() == layoutItem.getNextFocusRightId()) {
							view.setNextFocusRightId(view.getId());
						} else {
							view.setNextFocusRightId(layoutItem.getNextFocusRightId());
						}
					}

					// Runs after the configured up target, so a more button that is not visible
					// makes up-focus stay on this view.
					if(moreBtnAD != null && moreBtnAD.getVisibility() != View.VISIBLE){
						view.setNextFocusUpId(view.getId());
					}
				    if(layoutItem.isAlignParentBottom()) {
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						//设置控件与父控件底部对齐
				    }
				    // Shows the bundled drawable until initAdDate loads the ad image.
				    ImageFetcher.getInstance().loadLocalImage(R.drawable.detail_rt_ad,view.img);
				}

			} catch (Exception e) {
			}
		}

		// initialize spring
		Spring spring;
		// A spring already stored under spring_tag is reused with its listeners cleared, so the
		// two scale performers below are not attached twice.
		if(view.getTag(R.id.spring_tag) != null) {
			spring = (Spring) view.getTag(R.id.spring_tag);
			spring.removeAllListeners();
		} else {
			spring = mSpringSystem.createSpring();
			view.setTag(R.id.spring_tag, spring);
		}

		//add spring listener
		spring.addListener(new Performer(view, View.SCALE_X));
		spring.addListener(new Performer(view, View.SCALE_Y));
		final Spring finalSpring = spring;

		//add focus listener for spring
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view.focus.setVisibility(View.VISIBLE);
					finalSpring.setVelocity(0);
					finalSpring.setCurrentValue(1);
					finalSpring.setEndValue(1.1d);
				} else {
					view.focus.setVisibility(View.GONE);
					finalSpring.setEndValue(1);
				}
			}
		});
		return new Object[]{view, layoutParams};
	}

	private void setMoreView(View view, int id){
		// The button's existing params must be RelativeLayout params; ALIGN_BOTTOM lines its
		// bottom up with the text view's.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,id);
		view.setLayoutParams(layoutParams);
		view.setVisibility(View.VISIBLE);
		// Brought to the front so it draws over the text it overlaps.
		view.bringToFront();
		if(gudingViewAD != null ){
			// Links focus both ways: down from the button to the ad slot, and up from the slot to
			// the button.
			view.setNextFocusDownId(gudingViewAD.getId());//设置可以获取焦点的控件
			gudingViewAD.setNextFocusUpId(view.getId());
		}
	}

	/**
	 * 设置四个方向的padding
	 * @param view
	 * @param layoutItem
	 */
	private void setPaddings(View view, LayoutItem layoutItem) {
		//set padding for view
		view.setPadding(DisplayUtils.getPxOnHDpi(layoutItem.getPaddingLeft()), DisplayUtils.getPxOnHDpi(layoutItem.getPaddingTop()),
				DisplayUtils.getPxOnHDpi(layoutItem.getPaddingRight()), DisplayUtils.getPxOnHDpi(layoutItem.getPaddingBottom()));
	}

	private void setGravity(TextView view, LayoutItem layoutItem) {
		// -1 marks no choice. Horizontal flags are checked in the order center, left, right, and
		// vertical ones in the order center, top, bottom. The vertical value is merged only into a
		// chosen horizontal one, and only that result is applied, so a vertical flag alone leaves
		// the view's default gravity.
		int horizontalGravity = -1;
		int virticalGravity = -1;
		if (layoutItem.isGravityHorizontalCenter()) {
			horizontalGravity = Gravity.CENTER_HORIZONTAL;
		} else if (layoutItem.isGravityLeft()) {
			horizontalGravity = Gravity.LEFT;
		} else if (layoutItem.isGravityRight()) {
			horizontalGravity = Gravity.RIGHT;
		}

		if (layoutItem.isGravityVerticalCenter()) {
			virticalGravity = Gravity.CENTER_VERTICAL;
			if (horizontalGravity != -1) {
				horizontalGravity = horizontalGravity | virticalGravity;
			}
		} else if (layoutItem.isGravityTop()) {
			virticalGravity = Gravity.TOP;
			if (horizontalGravity != -1) {
				horizontalGravity = horizontalGravity | virticalGravity;
			}
		} else if (layoutItem.isGravityBottom()) {
			virticalGravity = Gravity.BOTTOM;
			if (horizontalGravity != -1) {
				horizontalGravity = horizontalGravity | virticalGravity;
			}
		}

		if (horizontalGravity != -1) {
			view.setGravity(horizontalGravity);
		}
	}

	private RelativeLayout.LayoutParams getLayoutParams(LayoutItem layoutItem) {
		// Width and height are passed raw, and every builder overwrites them. Zero margins are
		// skipped; the others are converted with getPxOnHDpi.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutItem.getWidth(), layoutItem.getHeight());

		if (layoutItem.getMarginLeft() != 0) {
			layoutParams.leftMargin = DisplayUtils.getPxOnHDpi(layoutItem.getMarginLeft());
		}

		if (layoutItem.getMargintTop() != 0) {
			layoutParams.topMargin = DisplayUtils.getPxOnHDpi(layoutItem.getMargintTop());
		}

		if (layoutItem.getMarginRight() != 0) {
			layoutParams.rightMargin = DisplayUtils.getPxOnHDpi(layoutItem.getMarginRight());
		}

		if (layoutItem.getMargintBottom() != 0) {
			layoutParams.bottomMargin = DisplayUtils.getPxOnHDpi(layoutItem.getMargintBottom());
		}

		return layoutParams;
	}

	private void getAdDate(String adId){
		// Requests the entries for adId with the application context. The cache is replaced only
		// by a non-empty list, so an empty result keeps earlier entries. Success and failure post
		// the same DetailEventBean, so subscribers are notified either way.
		CIBNAd.getInstance(BaseApplication.getInstance()).getAdInfo(adId, new OnSplashAdvertListenner() {
			@Override
			public void onAdSuccess(List<AdInfoBean> adInfoBeans) {
				Lg.d(TAG,"adInfoBeans---"+adInfoBeans);
				if (adInfoBeans != null && !adInfoBeans.isEmpty()) {
					adInfoBeansDate.clear();
					adInfoBeansDate.addAll(adInfoBeans);
				}else {
					Lg.e(TAG, "---------uterm message checkUserVipState ad content is invalid ," +
							"adInfoBeans is empty or null --------");
				}
				EventBus.getDefault().post(new DetailEventBean(9,""));
			}

			@Override
			public void onAdFailed(int e) {
				Lg.e(TAG, "---------uterm message checkUserVipState ad content failed , " +
						"can not show this ad --------");
				EventBus.getDefault().post(new DetailEventBean(9,""));
			}
		});
	}

	public void initAdDate(final Context context){
		// With no cached entries the ad slot is hidden and no click handler is set.
		if (adInfoBeansDate==null||adInfoBeansDate.size()==0){
			if (gudingViewAD != null) {
				if(gudingViewAD.getVisibility() == View.VISIBLE )
					gudingViewAD.setVisibility(View.GONE);
			}
			return;
		}
		if (gudingViewAD != null) {
			// The slot becomes focusable only once an ad is available.
			gudingViewAD.setFocusable(true);
			EventBus.getDefault().post(new DetailEventBean(10,""));
			String imageUrl = adInfoBeansDate.get(0).getSourceUrl();
			if(imageUrl != null && !imageUrl.equals("")){
				// An empty source URL keeps the bundled drawable shown at creation.
				ImageFetcher.getInstance().loadImage(imageUrl,gudingViewAD.img,R.drawable.detail_rt_ad);
			}
			gudingViewAD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try{
						// The first entry's linkUrl is parsed on each click. A missing action
						// shows a toast, and any exception, including one from handleOnClick, is
						// printed and ignored.
						NavigationInfoItemBean navItem = Util.parse(adInfoBeansDate.get(0).getLinkUrl());
						if(navItem != null && !TextUtils.isEmpty(navItem.getAction())){
							handleOnClick(context,navItem);
						}else{
							Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void handleOnClick(Context context, NavigationInfoItemBean info) {
		UmengHelper.homePageClick(context, info.getNavName(), info.getNavPos() + "", info.getName(), info.getContentId(), info.getAction());

		String paramP1 = "";
		String paramP2 = "";
		String paramP3 = "";
		String actionUrl = "";

		// p1, p2 and p3 stay empty when absent or when actionParams is not valid JSON.
		if (!TextUtils.isEmpty(info.getActionParams())) {
			try {
				JSONObject js = new JSONObject(info.getActionParams());
				paramP1 = js.optString("p1", "");
				paramP2 = js.optString("p2", "");
				paramP3 = js.optString("p3", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Each non-empty value is URL-encoded as UTF-8 before being passed as a target parameter;
		// empty ones pass through as empty strings.
		try {
			actionUrl = info.getActionUrl();
			if (!TextUtils.isEmpty(actionUrl)) {
				actionUrl = URLEncoder.encode(actionUrl, "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			if (!TextUtils.isEmpty(paramP1)) {
				paramP1 = URLEncoder.encode(paramP1, "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (!TextUtils.isEmpty(paramP2)) {
				paramP2 = URLEncoder.encode(paramP2, "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			if (!TextUtils.isEmpty(paramP3)) {
				paramP3 = URLEncoder.encode(paramP3, "utf-8");
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The third-party news action also opens the news app, and the activity below is still
		// started. The context must be a BaseActivity for that call.
		if(Action.createAction(info.getAction()) == Action.OPEN_THIRD_NEWS_PAGE){
			Lg.d("layout","-------call news sdk ! , curTime = "+System.currentTimeMillis());
			UmengHelper.toNewsApp(context);
		}
		((BaseActivity) context).startActivity(
				info.getAction(),
				Utils.getUrlParameter("epgId", String.valueOf(info.getEpgId())),
				Utils.getUrlParameter("contentId", String.valueOf(info.getContentId())),
				Utils.getUrlParameter("action", String.valueOf(info.getAction())),
				Utils.getUrlParameter("actionParam_p1", paramP1),
				Utils.getUrlParameter("actionParam_p2", paramP2),
				Utils.getUrlParameter("actionParam_p3", paramP3),
				Utils.getUrlParameter("actionUrl", actionUrl),
				Utils.getUrlParameter("sid", String.valueOf(info.getSid()))
		);

	}



}

/*
 * Turns a parsed layout model, a tree of widget-package view objects, into a tree of Android
 * views. create builds the root container and passes each child to parseChilds, which dispatches
 * by model type to a parse method that builds the view, fills its params through
 * generateLayoutParams and setCommonViewAttributeValue, and recurses into nested containers.
 * Focusable views swap background, text colour or image on focus, and a focusable container
 * forwards its focus to children marked to follow it. Click and countdown-end strings become
 * EventListener calls, and "$" data references are stored on views as tags.
 */
package cn.braletor.ott.lib.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ImageFetcher;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.parser.wigdet.View;
import cn.braletor.ott.lib.utils.IdUtils;
import cn.braletor.ott.lib.utils.Lg;

import java.util.ArrayList;
import java.util.List;

/**
 * create androidview
 */
public class AndroidLayoutGenerator {
    private static final String TAG = "AndroidLayoutGenerator";
    /**
     * Receives every parsed click call through excute and every countdown task built for
     * functionType 2 text; the constructor rejects null, so later code uses it unchecked.
     */
    private EventListener eventHandler;
    /**
     * clickString, splitArray and paramsArray are scratch fields shared by the countdown-end
     * parsing done while views are built and by every click listener at click time; each parse
     * overwrites them, so their values only mean something inside the block that just set them.
     */
    private String clickString;
    private String[] splitArray;
    private String[] paramsArray;
    /**
     * Used only for the root container in create; every nested view takes its context from its
     * Android parent instead.
     */
    private Context context;

    /**
     * The fields are assigned before the null check, but a null listener still aborts construction
     * with IllegalArgumentException, so no generator exists without one.
     */
    public AndroidLayoutGenerator(Context context, EventListener eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;

        if (eventHandler == null) {
            throw new IllegalArgumentException(" eventListener can't be null !!!");
        }
    }

    /**
     * 获取sdk 可以使用支持的按钮布局
     */
    public ViewGroup create(final cn.braletor.ott.lib.parser.wigdet.ViewGroup viewGroup) {
        // Builds the root: a LinearLayout or FrameLayout for those model types and a
        // RelativeLayout for any other model type. Unlike nested containers, the root gets no id
        // from the model and no focus listener, and its children go through the two-argument
        // parseChilds, so none of them is registered to follow the root's focus.
        ViewGroup.LayoutParams layoutParams = null;

        ViewGroup androidViewGroup = null;

        if (viewGroup instanceof cn.braletor.ott.lib.parser.wigdet.LinearLayout) {

            androidViewGroup = new LinearLayout(context);

            // Root params are built here rather than by generateLayoutParams, because the root has
            // no Android parent to choose a params class from; their type matches the root's own
            // class.
            layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Size, padding, margins, gravity, focusability, visibility, background and click
            // handling all come from the model here; in the line that follows, orientation 0 maps
            // to horizontal and any other value to vertical.
            setCommonViewAttributeValue(androidViewGroup, layoutParams, viewGroup);

            ((LinearLayout) androidViewGroup).setOrientation(((cn.braletor.ott.lib.parser.wigdet.LinearLayout) viewGroup).getOrientation() == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        } else if (viewGroup instanceof cn.braletor.ott.lib.parser.wigdet.FrameLayout) {
            androidViewGroup = new FrameLayout(context);

            layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            setCommonViewAttributeValue(androidViewGroup, layoutParams, viewGroup);

        } else {
            // Catch-all branch: the relative-layout model and any other container type both end up
            // as a RelativeLayout.
            androidViewGroup = new RelativeLayout(context);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            setCommonViewAttributeValue(androidViewGroup, layoutParams, viewGroup);
        }

        // Sized by the child count, or 0 when the model has no list; it maps model ids to
        // generated ids and is only filled when the model is a RelativeLayout.
        SparseArray<Integer> idsMap = new SparseArray<Integer>(viewGroup.getChilds() == null ? 0 : viewGroup.getChilds().size());

        androidViewGroup.setLayoutParams(layoutParams);

        // A null or empty child list yields an empty container.
        if (viewGroup.getChilds() != null && !viewGroup.getChilds().isEmpty()) {

            for (View view : viewGroup.getChilds()) {

                // Ids are remapped before the child is parsed, because generateLayoutParams reads
                // the neighbour ids when it adds RIGHT_OF, BELOW and the other rules. Children of
                // a root that fell into the RelativeLayout branch without being a relative-layout
                // model keep their raw model ids.
                if (viewGroup instanceof cn.braletor.ott.lib.parser.wigdet.RelativeLayout) {
                    view = handleRelativeChildIds(idsMap, view);
                }

                androidViewGroup.addView(parseChilds(androidViewGroup, view));
            }
        }


        return androidViewGroup;

    }


    // <!-- ***************************************    创建 linearlayout     *************************************** -->
    private LinearLayout parseLinearLayout(final ViewGroup parent, final cn.braletor.ott.lib.parser.wigdet.LinearLayout linearLayout) {


        // Params come from the Android parent's class, so a linear container placed inside a
        // RelativeLayout gets RelativeLayout params carrying its neighbour rules.
        // Integer.MIN_VALUE marks a model with no id; such a view keeps Android's default of no
        // id.
        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, linearLayout);

        LinearLayout androidLinearLayout = new LinearLayout(parent.getContext());

        if (linearLayout.getId() != Integer.MIN_VALUE) {
            androidLinearLayout.setId(linearLayout.getId());
        }

        setCommonViewAttributeValue(androidLinearLayout, layoutParams, linearLayout);

        // The same params object filled by setCommonViewAttributeValue is attached here.
        androidLinearLayout.setLayoutParams(layoutParams);

        androidLinearLayout.setOrientation(linearLayout.getOrientation() == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // The list is created empty and handed to the focus listener before any child exists;
        // children registered later are still reached, because the listener iterates this same
        // list every time focus changes.
        ArrayList<FocusChangeDispatcher> focusChangeListeners = new ArrayList<FocusChangeDispatcher>();

        handleViewGroupFocusChange(androidLinearLayout, linearLayout, focusChangeListeners);

        if (linearLayout.getChilds() != null && !linearLayout.getChilds().isEmpty()) {

            for (View view : linearLayout.getChilds()) {

                // The three-argument parseChilds may append to focusChangeListeners, letting this
                // container's focus restyle the child.
                androidLinearLayout.addView(parseChilds(androidLinearLayout, view, focusChangeListeners));
            }
        }

        return androidLinearLayout;

    }

    // <!-- ***************************************    创建 RelativeLayout     *************************************** -->

    private RelativeLayout parseRelativeLayout(final ViewGroup parent, final cn.braletor.ott.lib.parser.wigdet.RelativeLayout relativeLayout) {


        // Follows the same steps as parseLinearLayout, with id remapping added for its children.
        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, relativeLayout);

        RelativeLayout androidRelativeLayout = new RelativeLayout(parent.getContext());

        // 初始化 id
        if (relativeLayout.getId() != Integer.MIN_VALUE) {
            androidRelativeLayout.setId(relativeLayout.getId());
        }

        setCommonViewAttributeValue(androidRelativeLayout, layoutParams, relativeLayout);

        androidRelativeLayout.setLayoutParams(layoutParams);

        ArrayList<FocusChangeDispatcher> focusChangeListeners = new ArrayList<FocusChangeDispatcher>();

        handleViewGroupFocusChange(androidRelativeLayout, relativeLayout, focusChangeListeners);

        if (relativeLayout.getChilds() != null && !relativeLayout.getChilds().isEmpty()) {

            // A fresh map per relative container: a child's neighbour reference only resolves to a
            // sibling in this same container that was handled before it.
            SparseArray<Integer> idsMap = new SparseArray<Integer>(relativeLayout.getChilds().size());

            for (View view : relativeLayout.getChilds()) {

                // handleRelativeChildIds runs first and rewrites the model in place, so the rules
                // built inside parseChilds use the generated ids.
                androidRelativeLayout.addView(parseChilds(androidRelativeLayout, handleRelativeChildIds(idsMap, view), focusChangeListeners));
            }
        }

        return androidRelativeLayout;

    }

    // <!-- ***************************************    创建 FrameLayout     *************************************** -->
    private FrameLayout parseFrameLayout(final ViewGroup parent, final cn.braletor.ott.lib.parser.wigdet.FrameLayout frameLayout) {

        // Same steps as parseLinearLayout without orientation; children of a frame keep their raw
        // model ids.
        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, frameLayout);

        FrameLayout androidFrameLayout = new FrameLayout(parent.getContext());

        if (frameLayout.getId() != Integer.MIN_VALUE) {
            androidFrameLayout.setId(frameLayout.getId());
        }

        setCommonViewAttributeValue(androidFrameLayout, layoutParams, frameLayout);

        androidFrameLayout.setLayoutParams(layoutParams);

        ArrayList<FocusChangeDispatcher> focusChangeListeners = new ArrayList<FocusChangeDispatcher>();

        handleViewGroupFocusChange(androidFrameLayout, frameLayout, focusChangeListeners);

        if (frameLayout.getChilds() != null && !frameLayout.getChilds().isEmpty()) {

            for (View view : frameLayout.getChilds()) {

                androidFrameLayout.addView(parseChilds(androidFrameLayout, view, focusChangeListeners));
            }
        }

        return androidFrameLayout;

    }

    // <!-- ***************************************    创建 textview     *************************************** -->
    private TextView parseTextView(final ViewGroup parent, final cn.braletor.ott.lib.parser.wigdet.TextView textView) {

        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, textView);
        final TextView androidTextView = new TextView(parent.getContext());

        if (textView.getId() != Integer.MIN_VALUE) {
            androidTextView.setId(textView.getId());
        }

        setCommonViewAttributeValue(androidTextView, layoutParams, textView);

        androidTextView.setLayoutParams(layoutParams);


        // Text gravity codes: 0 centre, 1 top centre, 2 bottom centre, 3 top left, 4 bottom left,
        // 5 top right, 6 bottom right, 7 centre left, 8 centre right; any other value leaves the
        // TextView's default. The same codes drive layout_gravity in setCommonViewAttributeValue.
        switch (textView.getGravity()) {
            case 0:
                androidTextView.setGravity(Gravity.CENTER);
                break;
            case 1:
                androidTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 2:
                androidTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            case 3:
                androidTextView.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case 4:
                androidTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                break;
            case 5:
                androidTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            case 6:
                androidTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                break;
            case 7:
                androidTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 8:
                androidTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }

        // A size of 0 means unset; 28 is written back into the model, so the model changes as a
        // side effect and a second build of the same model sees 28.
        if (textView.getTextSize() == 0) {
            textView.setTextSize(28);
        }

        // Whatever getPxOnHDpi returns is applied as raw pixels (COMPLEX_UNIT_PX), so the platform
        // adds no scaling of its own.
        androidTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(textView.getTextSize()));

        // TextView can be focused , and it's background image changed with focus's changed.
        if (androidTextView.isFocusable() && textView.getFunctionType() == 0) {

            // set default background resouce , may be image or color values.
            setTextViewDefaultResource(androidTextView, textView);

            // This listener is installed only for functionType 0. Focusable text of another
            // function type takes the else branch below and keeps fixed colours, unless its parent
            // forwards focus to it.
            androidTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {

                    handleTextViewFocusChange(androidTextView, textView, hasFocus);

                }

            });

        } else {

            // set default text color.
            if (!TextUtils.isEmpty(textView.getTextColor())) {
                // For a non-focusable view setCommonViewAttributeValue already painted
                // backgroundColor; the call below repaints it and prefers backgroundUnFocusColor
                // when one is given.
                androidTextView.setTextColor(Color.parseColor(textView.getTextColor()));
            }

            // set background color.
            setBackgroundDefaultResource(androidTextView, textView);

        }

        if (!TextUtils.isEmpty(textView.getText())) {
            androidTextView.setText(textView.getText());
        }

        // The raw reference string is stored first. For a reference starting with "$" that parses,
        // parseViewDataRefenrence below replaces it with a two-element array under the same key; a
        // failed parse leaves this raw string in place.
        if (!TextUtils.isEmpty(textView.getTextRef())) {
            androidTextView.setTag(R.id.text_src_ref, textView.getTextRef());
        }

        androidTextView.setSingleLine(textView.isSingleLine());

        // Single line forces one line with an end ellipsis; otherwise a maxLines of 0 or less
        // means unlimited (Integer.MAX_VALUE).
        if (textView.isSingleLine()) {
            androidTextView.setMaxLines(1);
            androidTextView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            androidTextView.setMaxLines(textView.getMaxLines() <= 0 ? Integer.MAX_VALUE : textView.getMaxLines());

            // Scrolling is enabled only for functionType 1 with the model focusable and more than
            // one line allowed, and only then is line spacing applied. Integer.MIN_VALUE means no
            // spacing was given; the value is extra pixels with a multiplier of 1.0.
            if (textView.getFunctionType() == 1 && textView.isFocusable() && textView.getMaxLines() > 1) {

                androidTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

                if (textView.getLineSpace() != Integer.MIN_VALUE) {
                    androidTextView.setLineSpacing(DisplayUtils.getPxOnHDpi(textView.getLineSpace()), 1.0f);
                }
            }
        }


        // Spaces are stripped before parsing, so "$[ 2 ].{ title }" reads the same as
        // "$[2].{title}".
        if (!TextUtils.isEmpty(textView.getTextRef()) && textView.getTextRef().startsWith("$")) {
            parseViewDataRefenrence(textView.getTextRef().replaceAll(" ", ""), androidTextView);
        }


        // functionType 2 turns the text into a countdown: the task carries this TextView and a
        // start value, 5 when the model gives 0 or less. The end event string is parsed like
        // onClick but at build time, and only the result is stored on the task. The task is added
        // to the handler even with no end event, and methodName and params are then not assigned
        // here.
        if (textView.getFunctionType() == 2) {

            EventListener.CountDownTask countDownTask = new EventListener.CountDownTask();
            countDownTask.timeText = androidTextView;
            countDownTask.startTime = textView.getStartTime() <= 0 ? 5 : textView.getStartTime();

            if (!TextUtils.isEmpty(textView.getCountEndEvent())) {

                try {

                    clickString = textView.getCountEndEvent().replaceAll(" ", "");

                    Lg.i(TAG, "--------  onclick String : " + clickString + "  ---------");

                    // No parentheses: the whole string is the method name. With both:
                    // "seek(10,20)" splits on "(" into "seek" and "10,20)", the text before ")" is
                    // "10,20", and splitting on commas gives params ["10","20"]. "seek()" leaves
                    // ")" of length 1, so only the name is kept. A string with only one of the two
                    // parentheses is logged as invalid.
                    if (!clickString.contains("(") && !clickString.contains(")")) {
                        countDownTask.methodName = clickString;
                        countDownTask.params = null;
                    } else if (clickString.contains("(") && clickString.contains(")")) {

                        splitArray = clickString.split("\\(");

                        if (splitArray != null && splitArray.length > 1 && splitArray[1] != null && splitArray[1].length() > 1) {

                            paramsArray = splitArray[1].substring(0, splitArray[1].indexOf(")")).split(",");

                            // Splitting "," alone yields an empty array because Java drops
                            // trailing empty strings, so "seek(,)" ends in the else branch with no
                            // params.
                            if (paramsArray != null && paramsArray.length > 0) {

                                countDownTask.methodName = splitArray[0];
                                countDownTask.params = paramsArray;

                            } else {
                                countDownTask.methodName = splitArray[0];
                                countDownTask.params = null;
                            }

                        } else {
                            countDownTask.methodName = splitArray[0];
                            countDownTask.params = null;
                        }

                    } else {
                        Lg.e(TAG, " click method input is invalid !!! ---- " + clickString);
                    }

                } catch (Throwable e) {
                    // A parse failure is printed and swallowed, e.g. "x)(ab" makes substring throw
                    // because "ab" has no ")"; the task is still registered below.
                    e.printStackTrace();
                }
            }

            eventHandler.addCountDownTask(countDownTask);

        }

        return androidTextView;

    }


    // <!-- ***************************************    创建 imageview     *************************************** -->
    private ImageView parseImageView(final ViewGroup parent, final cn.braletor.ott.lib.parser.wigdet.ImageView imageView) {

        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, imageView);
        final ImageView androidImageView = new ImageView(parent.getContext());

        if (imageView.getId() != Integer.MIN_VALUE) {
            androidImageView.setId(imageView.getId());
        }

        setCommonViewAttributeValue(androidImageView, layoutParams, imageView);
        androidImageView.setLayoutParams(layoutParams);

        // Images always stretch to fill the view (FIT_XY).
        androidImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Focusable images show unfocusSrc and swap to focusSrc on focus; src is read only for
        // non-focusable images, so a focusable image with only src shows the transparent colour.
        if (androidImageView.isFocusable()) {

            setImageViewDefaultResource(androidImageView, imageView);

            androidImageView.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {

                    handleImageViewFocusChange(androidImageView, imageView, hasFocus);

                }

            });

        } else {

            if (!TextUtils.isEmpty(imageView.getSrc())) {
                ImageFetcher.getInstance().loadImage(imageView.getSrc(), androidImageView);
            }

        }

        // Unlike TextView, no raw srcRef tag is stored first, so only a "$" reference that parses
        // leaves a tag.
        if (!TextUtils.isEmpty(imageView.getSrcRef()) && imageView.getSrcRef().startsWith("$")) {
            parseViewDataRefenrence(imageView.getSrcRef().replaceAll(" ", ""), androidImageView);
        }

        return androidImageView;

    }


    /**
     * Parses a "$" reference into a two-element array of index and key and stores it as a tag,
     * under image_src_ref for an ImageView and text_src_ref for a TextView. Two forms are
     * accepted: "${title}" gives ["0","title"], and "$[3].{title}" gives ["3","title"]. Anything
     * else, such as a non-digit index, an empty key or a second dot as in "$[1].{a.b}", is logged
     * and leaves any earlier tag alone.
     */
    private void parseViewDataRefenrence(String srcRef, android.view.View view) {

        try {

            // Drops the leading "$"; both callers only pass strings that start with it.
            String src = srcRef.substring(1);

            // This local splitArray shadows the shared field of the same name, so this parse never
            // disturbs the click parsing state.
            String[] splitArray = src.split("\\.");

            String[] dataRefs = new String[2];

            if (splitArray != null) {


                // One segment with braces: the text between the first "{" and the first "}" is the
                // key, and the index defaults to "0".
                if (splitArray.length == 1 && splitArray[0] != null && splitArray[0].contains("{") && splitArray[0].contains("}")) {

                    String key = splitArray[0].substring(splitArray[0].indexOf("{") + 1, splitArray[0].indexOf("}"));

                    if (!TextUtils.isEmpty(key)) {
                        dataRefs[0] = "0";
                        dataRefs[1] = key;
                    }

                } else if (splitArray.length == 2 && splitArray[0] != null && splitArray[1] != null && splitArray[0].contains("[") && splitArray[0].contains("]") && splitArray[1].contains("{") && splitArray[1].contains("}")) {

                    // Two segments: the bracketed part must be all digits, e.g. "12"; isDigitsOnly
                    // rejects "-1".
                    String index = splitArray[0].substring(splitArray[0].indexOf("[") + 1, splitArray[0].indexOf("]"));

                    if (!TextUtils.isEmpty(index) && TextUtils.isDigitsOnly(index)) {
                        dataRefs[0] = index;

                        String key = splitArray[1].substring(splitArray[1].indexOf("{") + 1, splitArray[1].indexOf("}"));

                        if (!TextUtils.isEmpty(key)) {
                            dataRefs[1] = key;
                        }
                    }

                }

            }

            // Both slots must be filled; a valid index with an empty key counts as invalid.
            if (dataRefs != null && dataRefs[0] != null && dataRefs[1] != null) {

                if (view instanceof ImageView) {
                    view.setTag(R.id.image_src_ref, dataRefs);
                } else if (view instanceof TextView) {
                    view.setTag(R.id.text_src_ref, dataRefs);
                }

            } else {
                Lg.e(TAG, "----invalid ImageView src refenrence , srcRef : " + srcRef + "-----");
            }

        } catch (Exception e) {
            // A "}" placed before "{", as in "$}x{", makes substring throw; it is caught here and
            // logged rather than failing the build.
            e.printStackTrace();
            Lg.e(TAG, "----invalid ImageView src refenrence , parse failed , srcRef : " + srcRef + "-----");
        }

    }

    /**
     * Any model type with no dedicated parser becomes a plain View. Only layout params are set,
     * with no id, size, padding, visibility or background from the model, so it stays WRAP_CONTENT
     * both ways, though a RelativeLayout parent still adds its neighbour rules.
     */
    private android.view.View parseEmptyView(final ViewGroup parent, final View data) {

        ViewGroup.LayoutParams layoutParams = generateLayoutParams(parent, data);

        android.view.View emptyView = new android.view.View(parent.getContext());
        emptyView.setLayoutParams(layoutParams);

        return emptyView;

    }


    /**
     * Dispatches on the model's runtime type, checking the three container types before TextView
     * and ImageView; the container parsers call back into parseChilds for their own children.
     */
    private android.view.View parseChilds(final ViewGroup parent, final View data) {

        android.view.View child = null;

        if (data instanceof cn.braletor.ott.lib.parser.wigdet.LinearLayout) {
            child = parseLinearLayout(parent, (cn.braletor.ott.lib.parser.wigdet.LinearLayout) data);
        } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.FrameLayout) {
            child = parseFrameLayout(parent, (cn.braletor.ott.lib.parser.wigdet.FrameLayout) data);
        } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.RelativeLayout) {
            child = parseRelativeLayout(parent, (cn.braletor.ott.lib.parser.wigdet.RelativeLayout) data);
        } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.TextView) {
            child = parseTextView(parent, (cn.braletor.ott.lib.parser.wigdet.TextView) data);
        } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.ImageView) {
            child = parseImageView(parent, (cn.braletor.ott.lib.parser.wigdet.ImageView) data);
        } else {
            child = parseEmptyView(parent, data);
        }


        return child;
    }

    /**
     * Builds the child, then, when the Android parent is focusable and the model asks to follow
     * the parent's focus, paints the child's unfocused look and registers a dispatcher so the
     * parent's focus listener restyles it. A focusable child also keeps its own listener, and both
     * then set the same colours.
     */
    private android.view.View parseChilds(final ViewGroup parent, final View data, List<FocusChangeDispatcher> focusChangeListeners) {
        final android.view.View child = parseChilds(parent, data);

        // parent.isFocusable reflects the parent model's flag, applied by
        // setCommonViewAttributeValue before any of its children are parsed.
        if (parent.isFocusable() && data.isFocusFollowParentChange()) {

            if (data instanceof cn.braletor.ott.lib.parser.wigdet.TextView) {
                // This overrides what the child parse painted, e.g. a non-focusable text's plain
                // textColor is replaced by textUnFocusColor when one is set.
                setTextViewDefaultResource((TextView) child, (cn.braletor.ott.lib.parser.wigdet.TextView) data);
            } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.ImageView) {
                setImageViewDefaultResource((ImageView) child, (cn.braletor.ott.lib.parser.wigdet.ImageView) data);
            }

            // child and data are captured per call, so each dispatcher restyles exactly its own
            // view; following children other than text and image are registered but do nothing on
            // focus.
            focusChangeListeners.add(new FocusChangeDispatcher() {

                @Override
                public void onFocus(ViewGroup view, boolean hasFocus) {

                    if (data instanceof cn.braletor.ott.lib.parser.wigdet.TextView) {
                        handleTextViewFocusChange((TextView) child, (cn.braletor.ott.lib.parser.wigdet.TextView) data, hasFocus);
                    } else if (data instanceof cn.braletor.ott.lib.parser.wigdet.ImageView) {
                        handleImageViewFocusChange((ImageView) child, (cn.braletor.ott.lib.parser.wigdet.ImageView) data, hasFocus);
                    }

                }


            });
        }

        return child;
    }

    /**
     * Applies the attributes every view shares, writing into the given layoutParams object, which
     * the caller then attaches.
     */
    private void setCommonViewAttributeValue(final android.view.View view, ViewGroup.LayoutParams layoutParams, final View viewData) {

        // set layout width.
        if (viewData.getWidth() == -1) {
            // Model width -1 becomes MATCH_PARENT and -2 WRAP_CONTENT; any other value, e.g. 300,
            // goes through getPxOnHDpi and is used as pixels. Height below follows the same rule.
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (viewData.getWidth() == -2) {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = DisplayUtils.getPxOnHDpi(viewData.getWidth());
        }

        // set layout height.
        if (viewData.getHeight() == -1) {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (viewData.getHeight() == -2) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DisplayUtils.getPxOnHDpi(viewData.getHeight());
        }

        // Focusability is set first because the background and click steps below branch on
        // view.isFocusable().
        view.setFocusable(viewData.isFocusable());

        // Visibility 0 is VISIBLE, 1 INVISIBLE and any other value GONE.
        view.setVisibility(viewData.getVisibility() == 0 ? view.VISIBLE : (viewData.getVisibility() == 1 ? view.INVISIBLE : view.GONE));

        // Clipping flags are copied only when both the model and the Android view are containers.
        if (viewData instanceof cn.braletor.ott.lib.parser.wigdet.ViewGroup) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipChildren(((cn.braletor.ott.lib.parser.wigdet.ViewGroup) viewData).isClipChildren());
                ((ViewGroup) view).setClipToPadding(((cn.braletor.ott.lib.parser.wigdet.ViewGroup) viewData).isClipPadding());
            }
        }

        // Layout gravity uses the same 0 to 8 codes as text gravity. Linear and frame params take
        // a gravity value, while relative params get parent-alignment rules instead, e.g. code 6
        // adds ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM. Any other code leaves placement at the
        // params' defaults.
        switch (viewData.getLayout_gravity()) {
            case 2:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                break;

            case 1:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                break;

            case 0:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                break;

            case 4:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.LEFT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.LEFT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                break;

            case 6:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.RIGHT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.RIGHT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                break;

            case 3:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.LEFT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.LEFT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                break;

            case 5:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.RIGHT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.RIGHT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                break;

            case 7:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                break;

            case 8:
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;

        }

        // Padding and margins go through getPxOnHDpi like the size. Every parent built in this
        // class is a LinearLayout, FrameLayout or RelativeLayout, whose params all extend
        // MarginLayoutParams, which the margin casts below rely on.
        view.setPadding(DisplayUtils.getPxOnHDpi(viewData.getPaddingLeft()), DisplayUtils.getPxOnHDpi(viewData.getPaddingTop()), DisplayUtils.getPxOnHDpi(viewData.getPaddingRight()), DisplayUtils.getPxOnHDpi(viewData.getPaddingBottom()));

        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = DisplayUtils.getPxOnHDpi(viewData.getLeftMargin());
        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DisplayUtils.getPxOnHDpi(viewData.getRightMargin());
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DisplayUtils.getPxOnHDpi(viewData.getTopMargin());
        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DisplayUtils.getPxOnHDpi(viewData.getBottomMargin());

        // Focusable views skip this, because the focus-aware default and change methods paint
        // their background. Non-focusable views get backgroundColor, rounded when isRoundCorner is
        // set, or the transparent colour when none is given.
        if (!view.isFocusable()) {

            if (!TextUtils.isEmpty(viewData.getBackgroundColor())) {

                if (viewData.isRoundCorner()) {
                    setRoundCornerBackgound(view, viewData.getBackgroundColor(), viewData.getCornerRadius());
                } else {
                    view.setBackgroundColor(Color.parseColor(viewData.getBackgroundColor()));
                }

            } else {
                view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
            }
        }

        // Click handling exists only on focusable views with a non-empty onClick. The string is
        // parsed on every click rather than once here, so the shared scratch fields are rewritten
        // each time.
        if (view.isFocusable() && !TextUtils.isEmpty(viewData.getOnClick())) {

            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View v) {

                    try {

                        clickString = viewData.getOnClick().replaceAll(" ", "");

                        Lg.i(TAG, "--------  onclick String : " + clickString + "  ---------");

                        // Same parse as the countdown end event: "play" calls excute("play");
                        // "play(1,2)" calls excute("play", ["1","2"]); "play()" and "play(,)" call
                        // excute("play"); a string with only one parenthesis is logged and nothing
                        // runs.
                        if (!clickString.contains("(") && !clickString.contains(")")) {
                            eventHandler.excute(clickString);
                        } else if (clickString.contains("(") && clickString.contains(")")) {

                            splitArray = clickString.split("\\(");

                            if (splitArray != null && splitArray.length > 1 && splitArray[1] != null && splitArray[1].length() > 1) {

                                paramsArray = splitArray[1].substring(0, splitArray[1].indexOf(")")).split(",");

                                if (paramsArray != null && paramsArray.length > 0) {
                                    eventHandler.excute(splitArray[0], paramsArray);
                                } else {
                                    eventHandler.excute(splitArray[0]);
                                }

                            } else {
                                eventHandler.excute(splitArray[0]);
                            }

                        } else {
                            Lg.e(TAG, " click method input is invalid !!! ---- " + clickString);
                        }

                    } catch (Throwable e) {
                        // Exceptions from parsing or from the handler's excute are printed and
                        // swallowed, so a bad click string does not propagate out of the click.
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * handle the 'IDS'
     */
    private View handleRelativeChildIds(SparseArray<Integer> idsMap, View view) {
        // Gives the child a new generated id and records old-to-new in idsMap, then rewrites its four
        // neighbour references through idsMap. A reference resolves only to a sibling handled earlier
        // in the same loop. A reference that points forward, or to an id not in idsMap, gets 0 from
        // the lookup and is reset to Integer.MIN_VALUE, so no rule is added for it. Example: child
        // A with id 3, then child B with leftViewId 3; A gets a generated id G and B's leftViewId
        // becomes G.
        if (view.getId() != Integer.MIN_VALUE) {
            int newId = IdUtils.generateViewId();
            // put replaces an earlier entry, so when two siblings share a model id, later
            // references resolve to the newer sibling's generated id.
            idsMap.put(view.getId(), newId);
            view.setId(newId);
        }
        if (view.getLeftViewId() != Integer.MIN_VALUE) {
            int newId = idsMap.get(view.getLeftViewId(), 0);
            if (newId != 0) {
                view.setLeftViewId(newId);
            } else {
                view.setLeftViewId(Integer.MIN_VALUE);
            }
        }
        if (view.getRightViewId() != Integer.MIN_VALUE) {
            int newId = idsMap.get(view.getRightViewId(), 0);
            if (newId != 0) {
                view.setRightViewId(newId);
            } else {
                view.setRightViewId(Integer.MIN_VALUE);
            }
        }
        if (view.getTopViewId() != Integer.MIN_VALUE) {
            int newId = idsMap.get(view.getTopViewId(), 0);
            if (newId != 0) {
                view.setTopViewId(newId);
            } else {
                view.setTopViewId(Integer.MIN_VALUE);
            }
        }
        if (view.getBottomViewId() != Integer.MIN_VALUE) {
            int newId = idsMap.get(view.getBottomViewId(), 0);
            if (newId != 0) {
                view.setBottomViewId(newId);
            } else {
                view.setBottomViewId(Integer.MIN_VALUE);
            }
        }
        // The same model object is returned, now changed in place.
        return view;
    }

    /**
     * Neighbour ids name the sibling on each side: leftViewId puts this view RIGHT_OF that
     * sibling, rightViewId LEFT_OF, topViewId BELOW and bottomViewId ABOVE. Integer.MIN_VALUE
     * means no neighbour, including references handleRelativeChildIds could not resolve.
     */
    private void addRelativeRules(RelativeLayout.LayoutParams layoutParams, View view) {
        if (view.getLeftViewId() != Integer.MIN_VALUE) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, view.getLeftViewId());
        }
        if (view.getRightViewId() != Integer.MIN_VALUE) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, view.getRightViewId());
        }
        if (view.getTopViewId() != Integer.MIN_VALUE) {
            layoutParams.addRule(RelativeLayout.BELOW, view.getTopViewId());
        }
        if (view.getBottomViewId() != Integer.MIN_VALUE) {
            layoutParams.addRule(RelativeLayout.ABOVE, view.getBottomViewId());
        }
    }


    /**
     * Unfocused look for text: textUnFocusColor, else textColor, else the TextView's existing
     * colour is kept; then the unfocused background.
     */
    private final void setTextViewDefaultResource(TextView androidTextView, cn.braletor.ott.lib.parser.wigdet.TextView textView) {
        // set default text color.
        if (!TextUtils.isEmpty(textView.getTextUnFocusColor())) {
            androidTextView.setTextColor(Color.parseColor(textView.getTextUnFocusColor()));
        } else {

            if (!TextUtils.isEmpty(textView.getTextColor())) {
                androidTextView.setTextColor(Color.parseColor(textView.getTextColor()));
            }

        }
        setBackgroundDefaultResource(androidTextView, textView);
    }

    /**
     * Unfocused look for an image: unfocusSrc through ImageFetcher, or the transparent colour
     * resource set as the image when none is given; then the unfocused background.
     */
    private final void setImageViewDefaultResource(ImageView androidImageView, cn.braletor.ott.lib.parser.wigdet.ImageView imageView) {
        if (!TextUtils.isEmpty(imageView.getUnfocusSrc())) {
            ImageFetcher.getInstance().loadImage(imageView.getUnfocusSrc(), androidImageView);
        } else {
            androidImageView.setImageResource(R.color.transparent);
        }

        setBackgroundDefaultResource(androidImageView, imageView);
    }

    /**
     * Fallback chain: backgroundUnFocusColor, then backgroundColor, then the transparent colour
     * resource; either colour is drawn rounded when isRoundCorner is set. Color.parseColor throws
     * IllegalArgumentException on a malformed colour string, and nothing here catches it.
     */
    private final void setBackgroundDefaultResource(final android.view.View view, final View viewData) {
        if (!TextUtils.isEmpty(viewData.getBackgroundUnFocusColor())) {

            if (viewData.isRoundCorner()) {
                setRoundCornerBackgound(view, viewData.getBackgroundUnFocusColor(), viewData.getCornerRadius());
            } else {
                view.setBackgroundColor(Color.parseColor(viewData.getBackgroundUnFocusColor()));
            }

        } else {

            if (!TextUtils.isEmpty(viewData.getBackgroundColor())) {

                if (viewData.isRoundCorner()) {
                    setRoundCornerBackgound(view, viewData.getBackgroundColor(), viewData.getCornerRadius());
                } else {
                    view.setBackgroundColor(Color.parseColor(viewData.getBackgroundColor()));
                }
            } else {
                view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * Acts only for a focusable container model: paints its unfocused background and installs a
     * listener that first forwards the focus state to every registered child dispatcher, then
     * swaps the container's own background.
     */
    private final void handleViewGroupFocusChange(final ViewGroup viewGroup, final cn.braletor.ott.lib.parser.wigdet.ViewGroup viewGroupData, final List<FocusChangeDispatcher> focusChangeDispatchers) {
        if (viewGroupData.isFocusable()) {

            setBackgroundDefaultResource(viewGroup, viewGroupData);

            viewGroup.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(android.view.View v, boolean hasFocus) {

                    if (focusChangeDispatchers != null) {
                        for (FocusChangeDispatcher dispatcher : focusChangeDispatchers) {
                            // The cast holds because this listener is only ever set on a
                            // ViewGroup.
                            dispatcher.onFocus((ViewGroup) v, hasFocus);
                        }
                    }

                    handleBacgroundFocusChange(viewGroup, viewGroupData, hasFocus);

                }
            });
        }
    }

    /**
     * With focus: textFocusColor, else textColor; without focus: textUnFocusColor, else textColor.
     * When neither is set the colour is left unchanged. The background then follows the same focus
     * state.
     */
    private final void handleTextViewFocusChange(TextView androidTextView, cn.braletor.ott.lib.parser.wigdet.TextView textView, boolean hasFocus) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(textView.getTextFocusColor())) {
                androidTextView.setTextColor(Color.parseColor(textView.getTextFocusColor()));
            } else {
                if (!TextUtils.isEmpty(textView.getTextColor())) {
                    androidTextView.setTextColor(Color.parseColor(textView.getTextColor()));
                }
            }

        } else {
            if (!TextUtils.isEmpty(textView.getTextUnFocusColor())) {
                androidTextView.setTextColor(Color.parseColor(textView.getTextUnFocusColor()));
            } else {
                if (!TextUtils.isEmpty(textView.getTextColor())) {
                    androidTextView.setTextColor(Color.parseColor(textView.getTextColor()));
                }
            }
        }

        handleBacgroundFocusChange(androidTextView, textView, hasFocus);

    }

    /**
     * With focus: focusSrc; without: unfocusSrc. An empty source shows the transparent colour
     * resource instead of keeping the previous image.
     */
    private final void handleImageViewFocusChange(ImageView androidImageView, cn.braletor.ott.lib.parser.wigdet.ImageView imageView, boolean hasFocus) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(imageView.getFocusSrc())) {
                ImageFetcher.getInstance().loadImage(imageView.getFocusSrc(), androidImageView);
            } else {
                androidImageView.setImageResource(R.color.transparent);
            }
        } else {
            if (!TextUtils.isEmpty(imageView.getUnfocusSrc())) {
                ImageFetcher.getInstance().loadImage(imageView.getUnfocusSrc(), androidImageView);
            } else {
                androidImageView.setImageResource(R.color.transparent);
            }
        }

        handleBacgroundFocusChange(androidImageView, imageView, hasFocus);

    }

    /**
     * Chooses params of the Android parent's class so the parent accepts them; only a
     * RelativeLayout parent adds neighbour rules from the model's ids. Both sizes start as
     * WRAP_CONTENT and setCommonViewAttributeValue overwrites them.
     */
    private ViewGroup.LayoutParams generateLayoutParams(ViewGroup parent, View view) {

        ViewGroup.LayoutParams layoutParams = null;

        if (parent instanceof RelativeLayout) {

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            addRelativeRules(((RelativeLayout.LayoutParams) layoutParams), view);

        } else if (parent instanceof LinearLayout) {

            layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        } else if (parent instanceof FrameLayout) {

            layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        } else {

            layoutParams = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        return layoutParams;

    }


    /**
     * Focused: backgroundFocusColor, else backgroundColor, else transparent. Unfocused:
     * backgroundUnFocusColor, else backgroundColor, else transparent. Example: with only
     * backgroundColor "#FF0000" set, both states are red, so the view shows no visible focus
     * change.
     */
    private void handleBacgroundFocusChange(final android.view.View view, final View viewData, boolean hasFocus) {
        if (hasFocus) {

            if (!TextUtils.isEmpty(viewData.getBackgroundFocusColor())) {
                if (viewData.isRoundCorner()) {
                    setRoundCornerBackgound(view, viewData.getBackgroundFocusColor(), viewData.getCornerRadius());
                } else {
                    view.setBackgroundColor(Color.parseColor(viewData.getBackgroundFocusColor()));
                }
            } else {

                if (!TextUtils.isEmpty(viewData.getBackgroundColor())) {
                    if (viewData.isRoundCorner()) {
                        setRoundCornerBackgound(view, viewData.getBackgroundColor(), viewData.getCornerRadius());
                    } else {
                        view.setBackgroundColor(Color.parseColor(viewData.getBackgroundColor()));
                    }
                } else {
                    view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
                }
            }

        } else {

            if (!TextUtils.isEmpty(viewData.getBackgroundUnFocusColor())) {

                if (viewData.isRoundCorner()) {
                    setRoundCornerBackgound(view, viewData.getBackgroundUnFocusColor(), viewData.getCornerRadius());
                } else {
                    view.setBackgroundColor(Color.parseColor(viewData.getBackgroundUnFocusColor()));
                }

            } else {

                if (!TextUtils.isEmpty(viewData.getBackgroundColor())) {

                    if (viewData.isRoundCorner()) {
                        setRoundCornerBackgound(view, viewData.getBackgroundColor(), viewData.getCornerRadius());
                    } else {
                        view.setBackgroundColor(Color.parseColor(viewData.getBackgroundColor()));
                    }

                } else {
                    view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
                }
            }

        }
    }

    /**
     * The radius is clamped to 0 through 100, e.g. 150 becomes 100 and -5 becomes 0, and is passed
     * without getPxOnHDpi, unlike sizes, padding and margins.
     */
    private void setRoundCornerBackgound(android.view.View view, String color, int cornerRadius) {

        if (cornerRadius < 0) {
            cornerRadius = 0;
        } else if (cornerRadius > 100) {
            cornerRadius = 100;
        }

        // setBackground exists from API 16 (JELLY_BEAN); older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            view.setBackground(createRoundCornerShapeDrawable(cornerRadius, 0, Color.parseColor(color)));

        } else {

            view.setBackgroundDrawable(createRoundCornerShapeDrawable(cornerRadius, 0, Color.parseColor(color)));

        }
    }

    /**
     * RoundRectShape takes eight radii, an x and a y for each of the four corners, so every corner
     * gets the same radius. Outer radii add padding and the inset rectangle uses padding on every
     * side; both calls in this class pass 0, so outer and inner radii are equal. The paint colour
     * fills the shape.
     */
    private ShapeDrawable createRoundCornerShapeDrawable(float cornerRadius, float padding, int color) {

        float[] outer = new float[8];
        float[] inner = new float[8];

        for (int i = 0; i < 8; i++) {
            outer[i] = cornerRadius + padding;
            inner[i] = cornerRadius;
        }

        final RoundRectShape roundRectShape = new RoundRectShape(outer, new RectF(padding, padding, padding, padding), inner);
        final ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

    /**
     * Callback a focusable container's focus listener invokes for each child that follows its
     * focus; the argument is the container itself.
     */
    private interface FocusChangeDispatcher {

        public void onFocus(ViewGroup viewGroup, boolean hasFocus);
    }

}

/*
 * Vertical, key-driven menu list. On construction it inflates view_menu, gives its CTVRecyclerView
 * a vertical ListLayoutManager and an inner adapter of Menu names, and turns list callbacks into
 * this view's own listeners. Callers set the default selection and listeners first, then call
 * setData. setData sizes the list, hands the items to the adapter and, on a later UI pass, moves
 * focus and selection to the default entry. Selection events start the marquee on the chosen name
 * and reach the outside listener. Border key events either play a down-edge effect on DPAD_DOWN or
 * go to the outside border listener.
 */
package cn.braletor.ott.lib.wigdets;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.bean.Menu;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.ListLayoutManager;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.SpringUtil;
import cn.braletor.ott.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuView extends CRelativeLayout {
	private CTVRecyclerView rvMenu;
	private MenuAdapter menuAdapter;
	/**
	 * Index selected after setData; -1 means none. Any value other than 0 or -1 also makes the
	 * first selection event be ignored.
	 */
	private int defaultSelection = -1;
	private OnInBorderKeyEventListener onInBorderKeyEventListener;
	private OnItemSelectedListener onItemSelectedListener;
    /**
     * True until the first onItemSelected call; used to skip that call when a non-zero default
     * selection is set.
     */
    private boolean isFirst = true;
	/**
	 * Row size on the HD basis, forced onto every row in MenuHolder's constructor.
	 */
	private int width = DisplayUtils.getPxOnHDpi(208);
	private int height = DisplayUtils.getPxOnHDpi(64);
    /**
     * Reset to true by each setData call and cleared once that call's default selection has been
     * applied.
     */
    private boolean isfirstSelection = true;
	/**
	 * Scroll listener added by the latest deferred default selection, kept so the next setData can
	 * remove it before adding its own.
	 */
	private RecyclerView.OnScrollListener selectionScrollListener;
	public MenuView(Context context) {
		super(context);
		load();
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		load();
	}

	public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		load();
	}

	/**
	 * Shared by all constructors; in a layout editor preview nothing is inflated, so rvMenu stays
	 * null there.
	 */
	private void load() {
		if (!isInEditMode()) {
			inflateLayout();
			initUI();
			initData();
		}
	}

	private void inflateLayout() {
		try {
			// Attaches view_menu directly to this layout; an inflation failure is only printed.
			LayoutInflater.from(getContext()).inflate(R.layout.view_menu, this, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		rvMenu = (CTVRecyclerView) findViewById(R.id.rv_menu);
        rvMenu.setMenu(true);
		rvMenu.setHasFixedSize(true);
		rvMenu.setInterceptKeyEvent(true);
		rvMenu.setSelectedItemAtCentered(true);
		rvMenu.setSelectFirstVisiblePosition(false);

		ListLayoutManager layoutManager = new ListLayoutManager(getContext(), TwoWayLayoutManager.Orientation.VERTICAL);
		rvMenu.setLayoutManager(layoutManager);
		// Gap of 18 on the HD basis between rows; setData's height formula counts this same 18 per
		// row.
		rvMenu.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(18), 0);

		menuAdapter = new MenuAdapter();
		rvMenu.setAdapter(menuAdapter);

		rvMenu.setOnItemListener(new TvRecyclerView.OnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                // Pre-selection starts the marquee with alwaysRun false; onItemSelected sets it to
                // true once the row is really selected.
                MenuAdapter.MenuHolder menuHolder = (MenuAdapter.MenuHolder) parent.getChildViewHolder(itemView);
                if (menuHolder != null) {
                    menuHolder.tvMenuName.alwaysRun = false;
                    Utils.startMarquee(menuHolder.tvMenuName);
                }
            }

            @Override
			public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
				// With defaultSelection 3 the first event is dropped with no marquee and no
				// listener call; with 0 or -1 it is handled like any other. isFirst is cleared
				// either way.
				if (isFirst && defaultSelection != 0 && defaultSelection != -1) {
                    isFirst = false;
					return;
				}
                isFirst = false;
                MenuAdapter.MenuHolder menuHolder = (MenuAdapter.MenuHolder) parent.getChildViewHolder(itemView);
				if (menuHolder != null) {
					menuHolder.tvMenuName.alwaysRun = true;
					menuHolder.tvMenuName.setMarquee(true);
					Utils.startMarquee(menuHolder.tvMenuName);
				}
				if (onItemSelectedListener != null) {
					// The outside listener is skipped while the hosting Activity is finishing; a
					// non-Activity context always passes this check.
					if (!((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing())) {
						onItemSelectedListener.onItemSelected(parent, itemView, position);
					}
				}
			}

			@Override
			public void onItemClick(TvRecyclerView parent, View itemView, int position) {
			}

            @Override
            public void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position) {

            }
        });

		rvMenu.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
			@Override
			public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
				boolean ret = true;
                // A DPAD_DOWN press at the border never reaches the outside listener. With a
                // focused row, it plays the down-edge effect on that row and reports handled; with
                // no focused row, it reports unhandled. A DPAD_DOWN key-up and every other key go
                // to the outside listener, or report unhandled if there is none.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    View focusView = rvMenu.getFocusedChild();
                    if (focusView == null) {
                        ret = false;
                    } else {
                        SpringUtil.handleDownEdge(focusView);
                    }
                } else if (onInBorderKeyEventListener != null) {
					ret = onInBorderKeyEventListener.onInBorderKeyEvent(direction, keyCode, event);
				} else {
					ret = false;
				}
				return ret;
			}
		});
	}

	private void initData() {
	}

	/**
	 * Call setDefaultSelection before this, because the check below reads defaultSelection at call
	 * time.
	 */
	public void setData(List<Menu> mDatas) {
		if (mDatas != null && mDatas.size() > 0) {
			// Height grows with row count: 45 plus 64 and 18 per row, e.g. 3 items give 45 + 82*3
			// = 291 before conversion. A null or empty list leaves the height unchanged.
			rvMenu.getLayoutParams().height = DisplayUtils.getPxAdaptValueBaseOnHDpi(45 + (64 + 18) * mDatas.size());
		}
		// The adapter stores this list reference, not a copy.
		menuAdapter.setmDatas(mDatas);
        isfirstSelection = true ;
		if (defaultSelection != -1) {
            // Deferred with post, so the visibility check and selection run later on the UI
            // thread, after this call returns.
            rvMenu.post(new Runnable() {
                @Override
                public void run() {
                    // A default below the visible range is first scrolled near, then selected once
                    // scrolling goes idle. The isfirstSelection flag stops later idle events from
                    // selecting again. Only the listener of the latest call is kept, and it removes
                    // itself once it has selected.
                    if(defaultSelection > rvMenu.getLastVisiblePosition()){
                        // Scrolls toward the row before the target, e.g. default 9 scrolls to 8;
                        // setSelection in the idle callback then moves to 9.
                        rvMenu.smoothScrollToPosition(defaultSelection-1);
                        // Removing the previous listener first keeps at most one pending selection
                        // listener on the list.
                        rvMenu.removeOnScrollListener(selectionScrollListener);
                        selectionScrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if(newState==RecyclerView.SCROLL_STATE_IDLE&&isfirstSelection){
                                    isfirstSelection = false ;
                                    rvMenu.removeOnScrollListener(this);
                                    rvMenu.requestFocus();
                                    rvMenu.setSelection(defaultSelection);
                                }
                            }
                        };
                        rvMenu.addOnScrollListener(selectionScrollListener);
                    }else {
                        isfirstSelection = false ;
                        rvMenu.requestFocus();
                        rvMenu.setSelection(defaultSelection);
                    }
                }
            });
		}
	}

	/**
	 * Inner class so that MenuHolder can read the enclosing view's width and height.
	 */
	class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {
		private List<Menu> mDatas = new ArrayList<>();

		public void setmDatas(List<Menu> mDatas) {
			// Rebinds every row; a null list makes getItemCount return 0.
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_menu, parent, false));
		}

		@Override
		public void onBindViewHolder(MenuHolder holder, int position) {
			if (mDatas != null) {
				Menu menu = mDatas.get(position);
				if (menu != null) {
					// Short names are right-aligned; long, empty or null names are centred. With
					// Android's UTF-8 default, 我 is 3 bytes, so the limit is under 13 bytes. Four
					// CJK characters (12 bytes) or twelve ASCII letters stay right-aligned, while
					// five CJK characters (15 bytes) are centred.
					if (!TextUtils.isEmpty(menu.getName()) && menu.getName().getBytes().length < "我".getBytes().length * 4 + 1) {
						holder.tvMenuName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					} else {
						holder.tvMenuName.setGravity(Gravity.CENTER);
					}
					holder.tvMenuName.setText(menu.getName());
					holder.tvMenuName.setMarquee(true);
				}
			}
		}

		@Override
		public int getItemCount() {
			return mDatas == null ? 0 : mDatas.size();
		}

		class MenuHolder extends RecyclerView.ViewHolder {
			private final AlwaysMarqueeTextView tvMenuName;

			public MenuHolder(View itemView) {
				super(itemView);
				tvMenuName = (AlwaysMarqueeTextView) itemView.findViewById(R.id.tv_menu_name);

				// The row was inflated with the list as parent, so it already carries RecyclerView
				// layout params; its size is then forced to the view's width and height.
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = height;
			}
		}
	}

	public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener onInBorderKeyEventListener) {
		this.onInBorderKeyEventListener = onInBorderKeyEventListener;
	}

	/**
	 * Must be set before setData; -1 turns default selection off.
	 */
	public void setDefaultSelection(int defaultSelection) {
		this.defaultSelection = defaultSelection;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public interface OnInBorderKeyEventListener {
		boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(TvRecyclerView parent, View itemView, int position);
	}

	public CTVRecyclerView getRvMenu() {
		return rvMenu;
	}

    /**
     * Reports whether the list or any of its rows has focus, rather than this layout alone.
     */
    @Override
    public boolean isFocused() {
        return rvMenu.hasFocus();
    }
}

/*
 * When sortable, lets a row of this ExpandableListView be dragged by its right-hand strip.
 * onInterceptTouchEvent starts a drag on ACTION_DOWN, and startDrag draws the row into a bitmap
 * shown in a floating ImageView added through the WindowManager. duringDrag then moves that view
 * and scrolls the list near its edges, and stopDrag removes it. Each stage reports positions to a
 * DragListener, and its returned value replaces mPositionFrom. Quick taps in the same strip on a
 * child row become OnChildClickListener calls, and the nested MyAdapter maps flat positions to
 * [group, child] pairs and moves child maps between group lists.
 */
package com.galtavex.kakeibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ソート・ドラッグが可能なExpandabkeListViewです<br>
 * <br>
 * ソートおよびドラッグの処理はこのクラスで行います<br>
 * データーの転送処理を独自処理により行う場合<br>
 * このクラス継承の独自のAdapterを生成してください<br>
 * ドラッグ時のアイコンを汎用に近づけるためビットマップのColorフォーマットを指<br>
 * 定できるようにしています( DRAG_BITMAP_CONFIG )<br>
 */
public class SortableExpandableListView extends ExpandableListView {

    /**
     * Offsets for the floating drag view: its window x is mintAdjustLeft alone, and its y is the
     * touch y within this list plus mintAdjustTop.
     */
    private int mintAdjustTop = 0;
    private int mintAdjustLeft = 0;

    /**
     * True until the first duringDrag call of a drag, which only clears it; stopDrag sets it back,
     * so the call made from startDrag never moves or scrolls anything.
     */
    private boolean mFirst = true;

    /**
     * False by default; while false, both touch handlers defer wholly to ExpandableListView.
     */
    private boolean mSortable = false;
	/**
	 * Set by startDrag once the row passes its checks and cleared by stopDrag; duringDrag and
	 * stopDrag do nothing without it.
	 */
	private boolean mDragging = false;

	/**
	 * The default listener keeps positions unchanged; setDragListener may set null, and every call
	 * site checks for that.
	 */
	private DragListener mDragListener = new SimpleDragListener();

	/**
	 * The ACTION_DOWN event seen by onInterceptTouchEvent; startDrag takes the start position from
	 * it and replays it through duringDrag.
	 */
	private MotionEvent mActionDownEvent;
	/**
	 * Background of the floating drag view, not of this list; the default has alpha 128 of 255, so
	 * it is half transparent in the translucent window.
	 */
	private int mBitmapBackgroundColor = Color.argb(128, 255, 255, 204);
	private Bitmap mDragBitmap = null;
	private ImageView mDragImageView = null;
	private WindowManager.LayoutParams mLayoutParams = null;

	/** ドラッグ開始時の位置 (positon)*/
	private int mPositionFrom = -1;
	/** ドラッグ範囲 */
	private int mMaxPosition = -1;

    /**
     * Time of the last ACTION_DOWN in milliseconds; an ACTION_UP less than 200 ms later is treated
     * as a tap, and the value is reset to 0 after the tap check.
     */
    private long mlngTime = 0;

    /**
     * Set only when the adapter is passed through setAdapter(MyAdapter); startDrag and the tap
     * handler call getIndex and getChildId on it.
     */
    private MyAdapter mAdapter;

    /**
     * Copy of the listener given to setOnChildClickListener, so a tap in the right strip can call
     * it directly.
     */
    ExpandableListView.OnChildClickListener mOnChildClickListener;

    // スクロール・ドラッグ関連の定数
	private static final int IMAGE_WIDTH = 100;		// 画像表示幅
	/**
	 * Pixels the list content is shifted for each ACTION_MOVE while the finger is in a scroll
	 * zone.
	 */
	private static final int SCROLL_SPEED_FAST = 60;
	private static final int SCROLL_SPEED_SLOW = 40;
	private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * コンストラクタです
	 * @param context
	 */
	public SortableExpandableListView(Context context) {
		super(context);
	}

	/**
	 * コンストラクタです
	 * @param context
	 * @param attrs
	 */
	public SortableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * コンストラクタです
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SortableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * This is an overload, not an override of setAdapter(ExpandableListAdapter), so only a call
     * through a MyAdapter-typed reference reaches it and records mAdapter, which startDrag and the
     * tap handler dereference.
     */
    public void setAdapter(MyAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

	/**
	 * ドラッグさせるアイコンのY軸の移動量を設定します
	 * @param intAdjustTop
	 */
	public void setAdjustTop(final int intAdjustTop) {
		mintAdjustTop = intAdjustTop;
	}

	/**
	 * ドラッグさせるアイコンのX軸の移動量を設定します
	 * @param intAdjustLeft
	 */
	public void setAdjustLeft(final int intAdjustLeft) {
		mintAdjustLeft = intAdjustLeft;
	}

	/**
	 * ドラッグ可能範囲を設定します
	 * @param intMaxPosition
	 */
	public void setMaxPositiont(final int intMaxPosition) {
		mMaxPosition = intMaxPosition;
	}

	/**
	 * ドラッグ処理を受け取るリスナを設定します
	 * @param dragListener
	 */
	public void setDragListener(final DragListener dragListener) {
		mDragListener = dragListener;
	}

	/**
	 * ドラッグ可能にするか設定します
	 * @param blnSortable
	 */
	public void setSortable(final boolean blnSortable) {
		mSortable = blnSortable;
	}

	/**
	 * ドラッグエリアの背景色を設定します
	 * @param colors
	 */
	@Override
	public void setBackgroundColor(final int colors) {
		// Overrides View.setBackgroundColor without calling super, so the list's own background
		// stays as it is and only the drag view's color changes.
		mBitmapBackgroundColor = colors;
	}

	/**
	 * ドラッグ可能かを返します
	 * @return ドラッグ可能な場合は true
	 */
	public boolean getSortable() {
		return mSortable;
	}

	/**
	 * 指定した{@link MotionEvent}からポジションを取得します
	 * @param event
	 * @return アイテムのポジション
	 */
	private int eventToPosition(final MotionEvent event) {
		// Gives AdapterView.INVALID_POSITION (-1) when the point lies on no row, for example on a
		// divider.
		return pointToPosition((int)event.getX(), (int)event.getY());
	}

    /**
     * When sortable, this returns false for every event, so the list never intercepts. It only
     * records the down event and its time, and starts a drag when the finger lands within
     * IMAGE_WIDTH pixels of the right edge: on a width of 720, a down at x 650 leaves 70 < 100 and
     * starts one, while x 600 does not.
     */
    @Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		if (!mSortable) {
			return super.onInterceptTouchEvent(event);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			storeMotionEvent(event);

            mlngTime = System.currentTimeMillis();
            final int wintWidth = (int) event.getX();
            if ((getWidth() - wintWidth) < IMAGE_WIDTH) {
                startDrag(event);
            }
		}

		return false;
	}

	/**
	 * ACTION_MOVE feeds duringDrag, ACTION_UP ends the drag and reports it, and ACTION_CANCEL and
	 * ACTION_OUTSIDE end it without the listener; the event then reaches ExpandableListView unless
	 * the tap branch returns first.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!mSortable) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				duringDrag(event);
				break;
            case MotionEvent.ACTION_UP:
                //
                // ドラック終了(stopDrag()はイベントが発生しない場合あり)
                //
                stopDrag(event, true);

                //
                // クリックイベント発生処理
                //
                if ((System.currentTimeMillis() - mlngTime) < 200) {
                    // Reads the [group, child] pair from the tag of the row's ivImage, so a row
                    // must be a LinearLayout holding an ivImage tagged with an int[] of two
                    // entries. When no row lies under the finger, the tap check simply ends.
                    final LinearLayout wLayout = (LinearLayout)getChildByIndex(eventToPosition(event));
                    if (wLayout == null) {
                        break;
                    }
                    final ImageView wImageView = (ImageView)wLayout.findViewById(R.id.ivImage);
                    final int wintX = (int) event.getX();
                    final int[] wintPos = (int[]) wImageView.getTag();
                    if ((getWidth() - wintX) < IMAGE_WIDTH) {
                        // Group headers carry -1 as their child index and are skipped; for a
                        // child, the listener gets the id from mAdapter.getChildId.
                        if (wintPos[1] != -1 && mOnChildClickListener != null) {
                            mOnChildClickListener.onChildClick(this, wImageView,
                                    wintPos[0], wintPos[1], mAdapter.getChildId(wintPos[0],wintPos[1]));
                            // A copy of the up event, turned into ACTION_CANCEL, makes the list
                            // drop its own press and click handling for this gesture; obtain
                            // allocated the copy, so it is recycled here.
                            final MotionEvent wCancelEvent = MotionEvent.obtain(event);
                            wCancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(wCancelEvent);
                            wCancelEvent.recycle();
                            mlngTime = 0;
                            return true;
                        }
                    }
                    mlngTime = 0;
                }
                break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag(event, false);
				break;
			case MotionEvent.ACTION_OUTSIDE:
			    stopDrag(event, false);
			    break;
		}

		// Every other event still reaches ExpandableListView, even during a drag.
		return super.onTouchEvent(event);
	}

	/**
	 * {@link MotionEvent}を保存します
	 * @param event
	 */
	private void storeMotionEvent(final MotionEvent event) {
		mActionDownEvent = event;
	}

	/**
	 * Rejects the drag when the down point lies on no row, at or past mMaxPosition when that is
	 * set, or on a group header as mapped by mAdapter.getIndex. Otherwise it marks the drag active
	 * and lets the listener replace the start position before the row is captured.
	 */
	private boolean startDrag(final MotionEvent event) {
		mPositionFrom = eventToPosition(mActionDownEvent);
		if (mPositionFrom < 0) {
			return false;
		}

		if (mMaxPosition != -1) {
			if (mPositionFrom >= mMaxPosition) {
				return false;
			}
		}

        final int[] wintIndex = mAdapter.getIndex(mPositionFrom);
        if (wintIndex[1] == -1) {
            return false;
        }

		mDragging = true;
		if (mDragListener != null) {
			mPositionFrom = mDragListener.onStartDrag(mPositionFrom);
		}

		
		// The row captured is the one at the position the listener returned, and it must be on
		// screen, since getChildByIndex gives null otherwise.
		final View wView = getChildByIndex(mPositionFrom);
		final Canvas wCanvas = new Canvas();
		final WindowManager wWindowManager = getWindowManager();
		
		// The bitmap takes the row's current size and is painted by the row itself, so the drag
		// view shows the row as it looks now.
		mDragBitmap = Bitmap.createBitmap(wView.getWidth(), wView.getHeight(), DRAG_BITMAP_CONFIG);
		wCanvas.setBitmap(mDragBitmap);
		wView.draw(wCanvas);
		
		// Removes a drag view left from an earlier drag before the new one is added, so at most
		// one is attached.
		if (mDragImageView != null) {
			wWindowManager.removeView(mDragImageView);
		}

		// The layout params are created once and reused; either way they are placed at the down y
		// plus mintAdjustTop.
		if (mLayoutParams == null) {
			initLayoutParams((int)event.getX(), (int)event.getY());
		} else {
			updateLayoutParams((int)event.getX(), (int)event.getY());
		}

		mDragImageView = new ImageView(getContext());
		mDragImageView.setBackgroundColor(mBitmapBackgroundColor);
		mDragImageView.setImageBitmap(mDragBitmap);
		wWindowManager.addView(mDragImageView, mLayoutParams);

		// With mFirst true, this call only clears mFirst and returns true, so positioning starts
		// with the next ACTION_MOVE.
		return duringDrag(mActionDownEvent);
	}

	private boolean duringDrag(final MotionEvent event) {
		if (mDragging && mDragImageView != null) {
			final int wintX = (int)event.getX();
			final int wintY = (int)event.getY();
			final int wintListViewHeight = getHeight();
			final int wintCenterY = wintListViewHeight / 2;

			if (mFirst) {
			    mFirst = false;
			    return true;
			}

			int wintSpeed = 0;
			final int wintScrollMaxYSlow = wintListViewHeight / 4;
			final int wintScrollMaxYFast = wintListViewHeight / 9;
			// No scrolling happens in the first 500 ms after the down. The zones reach a quarter
			// (slow) and a ninth (fast) of the height from each edge: with a height of 900, y
			// below 100 scrolls up fast, 100 to 224 up slowly, above 800 down fast, and 676 to 800
			// down slowly.
			if ((event.getEventTime() - event.getDownTime()) < 500) {
			    // 押し初段階で暴れない様に
			} else if (wintY < wintScrollMaxYSlow) {
				if (wintY < wintScrollMaxYFast) {
					wintSpeed = -SCROLL_SPEED_FAST;
				} else {
					wintSpeed = -SCROLL_SPEED_SLOW;
				}
			} else if (wintY > (wintListViewHeight - wintScrollMaxYSlow)) {
				if (wintY > (wintListViewHeight - wintScrollMaxYFast)) {
					wintSpeed = SCROLL_SPEED_FAST;
				} else {
					wintSpeed = SCROLL_SPEED_SLOW;
				}
			}

			if (wintSpeed != 0) {
			    // Scrolls by re-anchoring the row at the vertical middle with its top minus the
			    // speed, so a speed of -60 moves the content 60 pixels down and shows earlier
			    // rows. If the middle falls on a divider, the point one divider height lower is
			    // tried.
			    int wintPos = pointToPosition(0, wintCenterY);
			    if (wintPos == AdapterView.INVALID_POSITION) {
			    	wintPos = pointToPosition(0, wintCenterY + getDividerHeight());
			    }

			    final View wView = getChildByIndex(wintPos);
			    if (wView != null) {
				    setSelectionFromTop(wintPos, wView.getTop() - wintSpeed);
		    	}
			}

			if (mDragImageView.getHeight() < 0) {
				mDragImageView.setVisibility(View.INVISIBLE);
			} else {
				mDragImageView.setVisibility(View.VISIBLE);
			}

			// The drag view follows only the finger's y; its x stays at mintAdjustLeft.
			updateLayoutParams(wintX, wintY);
			getWindowManager().updateViewLayout(mDragImageView, mLayoutParams);

			if (mDragListener != null) {
				// The listener's result becomes the new start position, so a listener that moves
				// the data during the drag can report where the row now is.
				mPositionFrom = mDragListener.onDuringDrag(mPositionFrom, pointToPosition(wintX, wintY));
			}

			return true;
		}

		return false;
	}

	/**
	 * Resets mFirst even when no drag is running. The listener gets the start position and the
	 * position under the event only when blnExecListener is true and an event is given, which is
	 * the ACTION_UP path.
	 */
	private boolean stopDrag(final MotionEvent event, final boolean blnExecListener) {
		mFirst = true;

		if (!mDragging) {
			return false;
		}

		if (event != null && blnExecListener) {
			if (mDragListener != null) {
				mDragListener.onStopDrag(mPositionFrom, eventToPosition(event));
			}
		}

		mDragging = false;
		if (mDragImageView != null) {
			getWindowManager().removeView(mDragImageView);
			mDragImageView = null;
			mDragBitmap = null;

			return true;
		} else {
			return false;
		}
	}

	/**
	 * ドラッグ処理を強制的に終了させます
	 */
	public void setStopDrag() {
		this.stopDrag(null, false);
	}

	/**
	 * Removes any floating drag view from the window before this list is detached, so it does not
	 * outlive the list.
	 */
	@Override
	protected void onDetachedFromWindow() {
		stopDrag(null, false);
		super.onDetachedFromWindow();
	}

	/**
	 * 指定した位置のViewを返します
	 * @param position 位置
	 * @return 指定位置のView
	 */
	private View getChildByIndex(final int position) {
		// Turns an adapter position into an index among the visible children; getChildAt gives
		// null when that position is scrolled out.
		return getChildAt(position - getFirstVisiblePosition());
	}

	/**
	 * Protected so that a subclass can supply a different WindowManager.
	 */
	protected WindowManager getWindowManager() {
		return (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	protected void initLayoutParams(final int intX, final int intY) {
		mLayoutParams = new WindowManager.LayoutParams();

		mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The drag window takes no focus and no touches, so the gesture keeps reaching this list;
		// it also keeps the screen on and may be placed beyond the screen bounds.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
			| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
			| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		// Translucent, so the half-transparent background color shows through.
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLayoutParams.windowAnimations = 0;

		mLayoutParams.x = mintAdjustLeft;
		mLayoutParams.y = intY + mintAdjustTop;
	}

	protected void updateLayoutParams(final int intX, final int intY) {
		mLayoutParams.x = mintAdjustLeft;
		mLayoutParams.y = intY + mintAdjustTop;
	}

    @Override
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        super.setOnChildClickListener(listener);
        mOnChildClickListener = listener;
    }

	/**
	 * Keeps every position unchanged; onStopDrag gives true when the drop point is a row, or when
	 * the start is a row that differs from the drop point.
	 */
	public static class SimpleDragListener implements DragListener {

		@Override
		public int onStartDrag(final int position) {
			return position;
		}

		@Override
		public int onDuringDrag(final int positionFrom, final int positionTo) {
			return positionFrom;
		}

		@Override
		public boolean onStopDrag(final int positionFrom, final int positionTo) {
			if ((positionFrom != positionTo && positionFrom >= 0) || positionTo >= 0) {
				return true;
			}

			return false;
		}

	}

	/**
	 * ドラッグ処理を受け取るインターフェースです
	 */
	public static interface DragListener {

		/**
		 * ドラッグ開始時に呼び出されます
		 * @param position ドラッグ開始位置
		 * @return ドラッグ移動位置
		 */
		public int onStartDrag(final int position);

		/**
		 * ドラッグ中に何度も呼び出されます
		 * @param positionFrom 移動開始の位置
		 * @param positionTo ドラッグ中の移動先の位置
		 * @return 実際に移動した位置
		 */
		public int onDuringDrag(final int positionFrom, final int positionTo);

		/**
		 * ドラッグ終了時に呼び出されます
		 * @param positionFrom 移動開始位置
		 * @param positionTo 移動終了位置
		 */
		public boolean onStopDrag(final int positionFrom, final int positionTo);
	}

    /**
     * Flat-position model for the list: groups are maps, the children of each group are a list of
     * maps in mlistGroupChild, and getIndex turns a flat position into [group, child], with child
     * -1 for a header.
     */
    public static class MyAdapter extends BaseExpandableListAdapter {

        private List<List<Map<String, Object>>> mlistGroupChild;
        private List<Map<String, Object>> mlistGroups;
        /**
         * Optional rows of two ints per group, set by setGroupInfo: a flag and a count.
         * getPositionAjust uses them to shift a position before getIndex walks the groups.
         */
        private int[][] mintGroupInfo;

        /**
         * Keeps references to the given lists, so the changes transfer makes are seen by whoever
         * holds them.
         */
        public MyAdapter(Context context,
                         List<Map<String, Object>> listGroups,
                         List<List<Map<String, Object>>> listGroupChilds,
                         int intGroupView,
                         int intChildView) {
            mlistGroupChild = listGroupChilds;
            mlistGroups = listGroups;
        }

        public List<List<Map<String, Object>>> getGroupChildList() {
            return mlistGroupChild;
        }

        public List<Map<String, Object>> getGroupList() {
            return mlistGroups;
        }

        /**
         * Moves one child map between two flat positions, both mapped by getIndex. Nothing moves
         * when the source is a header or the target is the first group's header. The map is
         * removed before it is inserted, so a target child index counts positions in the list
         * after the removal.
         */
        public void transfer(final int intFrom, final int intTo) {
            final int[] wintFrom = getIndex(intFrom);
            final int[] wintTo = getIndex(intTo);

            if (wintFrom[1] == -1) {
                // 移動元がグループの場合は処理しない
                return;
            }

            if (wintTo[1] == -1) {
                if (wintTo[0] == 0) {
                    // 移動先が一番先頭のグループにははいらない
                    return;
                }
            }

            // Objectデータの移動
            final List<Map<String, Object>> wlistFrom = mlistGroupChild.get(wintFrom[0]);
            // The child maps must be HashMap instances, or this cast throws ClassCastException.
            final HashMap<String, Object> wObject = (HashMap<String, Object>) wlistFrom.get(wintFrom[1]);
            wlistFrom.remove(wintFrom[1]);

            if (wintTo[1] == -1) {
                // 移動先がグループの場合
                if (wintFrom[0] == wintTo[0]) {
                    // 同じグループの見出しへ移動した場合は前のグループの末尾に追加
                    List<Map<String, Object>> wtemp = mlistGroupChild.get(wintTo[0]-1);
                    // Dropping on the source group's own header appends the item to the end of the
                    // previous group; wintTo[0] is at least 1 here because the first group's
                    // header was rejected above.
                    wtemp.add(wtemp.size(), wObject);
                } else {
                    // 移動先グループが異なる場合は移動先に挿入
                    mlistGroupChild.get(wintTo[0]).add(0, wObject);
                }
            } else {
                // 移動先が通常アイテムの場合
                mlistGroupChild.get(wintTo[0]).add(wintTo[1], wObject);
            }
        }

        /**
         * Returns intPosition plus the counts of flagged groups met before the walk reaches
         * intPosition. With {{0,2},{1,3},{0,1}} and position 4, group 0 moves the walk to 3 (its
         * header and two children), group 1 moves it to 4 and adds 3 to the shift, and the walk
         * stops, giving 7. A null table leaves the position unchanged.
         */
        private int getPositionAjust(final int intPosition, final int[][] intGroupInfo) {
            if (intGroupInfo == null) {
                return intPosition;
            }
            int wintCount = 0;
            int wintPos = 0;
            for (int i = 0; i < intGroupInfo.length; i++) {
                if (wintPos >= intPosition) {
                    // 番兵
                    break;
                }
                wintPos++;
                if (intGroupInfo[i][0] == 0) {
                    // グループ数に子要素を加える
                    wintPos += intGroupInfo[i][1];
                } else {
                    // グループ数に空アイテムの数を加える
                    wintCount += intGroupInfo[i][1];
                }
            }

            // 位置補正値の返却
            return intPosition + wintCount;
        }

        /**
         * Walks groups and children in flat order, counting one index per header and per child
         * until the adjusted position is passed, then decrements both counters, which overshoot by
         * one. If getGroupCount gives 2 and getChildrenCount gives 2 and 1, position 2 yields [0,
         * 1] and position 3 yields [1, -1], the header of group 1.
         */
        public int[] getIndex(final int intPosition) {
            final int[] wintPos = {-1, -1};

            final int wintPositionAjust = getPositionAjust(intPosition, mintGroupInfo);

            int wintIndex=0;
            wintPos[0] = 0;
            while(wintPos[0] < getGroupCount() && wintIndex <= wintPositionAjust) {
                wintPos[1] = -1;
                wintIndex++;
                wintPos[1] = 0;
                while(wintPos[1] < getChildrenCount(wintPos[0]) && wintIndex <= wintPositionAjust) {
                    wintIndex++;
                    wintPos[1]++;
                }
                wintPos[0]++;
            }
            wintPos[0]--;
            wintPos[1]--;

            return wintPos;
        }

        public void  setGroupInfo(final int[][] intGroupInfo) {
            mintGroupInfo = intGroupInfo;
        }

        /**
         * getIndex depends on getGroupCount and getChildrenCount, and the tap handler on
         * getChildId, so the values returned by these overrides decide how positions map and which
         * id is reported.
         */
        @Override
        public Object getChild(int intGroupPos, int intChildPos) {
            return null;
        }

        @Override
        public long getChildId(int intGroupPos, int intChildPos) {
            return 0;
        }

        @Override
        public View getChildView(int intGroupPos, int intChildPos, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            return null;
        }

        @Override
        public int getChildrenCount(int intGroupPos) {
            return 0;
        }

        @Override
        public Object getGroup(int intGroupPos) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return 0;
        }

        @Override
        public long getGroupId(int intGroupPos) {
            return 0;
        }

        @Override
        public View getGroupView(int intGroupPos, boolean isExpanded, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int intGroupPos, int intChildPos) {
            return false;
        }
    }
}

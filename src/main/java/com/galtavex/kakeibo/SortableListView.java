/*
 * A ListView whose rows can be dragged when sortable. A down within IMAGE_WIDTH pixels of the
 * right edge makes startDrag draw the row into a floating ImageView in the window, ACTION_MOVE
 * runs duringDrag to move it and scroll near the edges, and ACTION_UP, ACTION_CANCEL or
 * ACTION_OUTSIDE runs stopDrag to remove it. A DragListener is told the start, each move and the
 * drop, and its returned position replaces mPositionFrom. Quick taps in the right strip go to the
 * OnItemClickListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ソート・ドラッグが可能なListViewです<br>
 * <br>
 * ソートおよびドラッグの処理はこのクラスで行います<br>
 * データーの転送処理を独自処理により行う場合<br>
 * このクラス継承の独自のAdapterを生成してください<br>
 * ドラッグ時のアイコンを汎用に近づけるためビットマップのColorフォーマットを指<br>
 * 定できるようにしています( DRAG_BITMAP_CONFIG )<br>
 *
 * @see android.widget.ListView
 * @see android.widget.AdapterView.OnItemLongClickListener
 */
public class SortableListView extends ListView implements AdapterView.OnItemLongClickListener {

    /**
     * Offsets for the drag view: its x is mintAdjustLeft, and its y is the touch y plus
     * mintAdjustTop.
     */
    private int mintAdjustTop = 0;
    private int mintAdjustLeft = 0;

    /**
     * Cleared by the duringDrag call made from startDrag, which then does nothing else, and set
     * again by stopDrag.
     */
    private boolean mFirst = true;

    private boolean mSortable = false;
	private boolean mDragging = false;

	private DragListener mDragListener = new SimpleDragListener();

	private MotionEvent mActionDownEvent;
	private int mBitmapBackgroundColor = Color.argb(128, 255, 255, 204);
	private Bitmap mDragBitmap = null;
	private ImageView mDragImageView = null;
	private WindowManager.LayoutParams mLayoutParams = null;

	/** ドラッグ開始時の位置 (positon)*/
	private int mPositionFrom = -1;
	/** ドラッグ範囲 */
	private int mMaxPosition = -1;

    /**
     * Time of the last ACTION_DOWN in milliseconds; an up less than 200 ms later counts as a tap.
     */
    private long mlngTime = 0;

	// スクロール・ドラッグ関連の定数
	private static final int IMAGE_WIDTH = 180;		// 画像表示幅
	/**
	 * Pixels the content shifts for each ACTION_MOVE in the slow and fast scroll zones.
	 */
	private static final int SCROLL_SPEED_FAST = 40;
	private static final int SCROLL_SPEED_SLOW = 20;
	private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * コンストラクタです
	 * @param context
	 */
	public SortableListView(Context context) {
		super(context);
		// Registers this view as its own long-click listener; onItemLongClick returns true, so
		// every long press on a row is consumed.
		this.setOnItemLongClickListener(this);
	}

	/**
	 * コンストラクタです
	 * @param context
	 * @param attrs
	 */
	public SortableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnItemLongClickListener(this);
	}

	/**
	 * コンストラクタです
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SortableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnItemLongClickListener(this);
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
		// Does not call super, so only the drag view's background changes.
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
		return pointToPosition((int)event.getX(), (int)event.getY());
	}

    /**
     * When sortable, returns false for every event, so the list never intercepts; a down within
     * 180 pixels of the right edge (x above 540 on a width of 720) starts a drag at once.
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
					// A tap under 200 ms in the right 180 px reports onItemClick with the row's
					// ivImage and id 0, when a listener is set.
					final int wintSelectPosition = eventToPosition(event);
					final int wintWidth = (int) event.getX();

					// 右端をタップした場合の処理
					if ((getWidth() - wintWidth) < IMAGE_WIDTH && mOnItemClickListener != null) {
						// The row must be a LinearLayout containing ivImage; when no row lies
						// under the finger, the tap check ends and the event goes on to the list.
						final LinearLayout wLayout = (LinearLayout)getChildByIndex(wintSelectPosition);
                    	if (wLayout == null) {
                        	break;
                    	}
                    	final ImageView wImageView = (ImageView)wLayout.findViewById(R.id.ivImage);
						mOnItemClickListener.onItemClick(this, wImageView, wintSelectPosition, 0);
						// Sending a cancel copy to the list keeps it from treating the same up as
						// its own click; returning true skips the super call below.
						final MotionEvent wCancelEvent = MotionEvent.obtain(event);
						wCancelEvent.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(wCancelEvent);
						wCancelEvent.recycle();
						mlngTime = 0;
						return true;
					}
				}
                mlngTime = 0;
                break;
			case MotionEvent.ACTION_CANCEL:
                stopDrag(event, false);
                break;
			case MotionEvent.ACTION_OUTSIDE:
                stopDrag(event, false);
			    break;
		}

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
	 * Rejects the drag when the down point lies on no row, or at or past mMaxPosition when that is
	 * set. The row captured is always the one under the down event, because the listener is asked
	 * only after the drag view is added.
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

		mDragging = true;

		final View wView = getChildByIndex(mPositionFrom);
		final Canvas wCanvas = new Canvas();
		final WindowManager wWindowManager = getWindowManager();

		mDragBitmap = Bitmap.createBitmap(wView.getWidth(), wView.getHeight(), DRAG_BITMAP_CONFIG);
		wCanvas.setBitmap(mDragBitmap);
		wView.draw(wCanvas);

		if (mDragImageView != null) {
			wWindowManager.removeView(mDragImageView);
		}

		// The params are created on the first drag only and reused after that; later drags keep
		// the old y until duringDrag sets it on the next move.
		if (mLayoutParams == null) {
			initLayoutParams((int)event.getX(), (int)event.getY());
		}

		mDragImageView = new ImageView(getContext());
		mDragImageView.setBackgroundColor(mBitmapBackgroundColor);
		mDragImageView.setImageBitmap(mDragBitmap);
		wWindowManager.addView(mDragImageView, mLayoutParams);

		if (mDragListener != null) {
			mPositionFrom = mDragListener.onStartDrag(mPositionFrom);
		}

		// Only clears mFirst, so nothing moves until the next ACTION_MOVE.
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
			// No scrolling happens in the first 500 ms. With a height of 800, y below 88 scrolls
			// up by 40 px, 88 to 199 by 20 px, above 712 down by 40 px, and 601 to 712 by 20 px.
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
			    // Setting the middle row's top to its top minus the speed scrolls the content;
			    // when the middle falls on a divider, the point one divider height lower is probed
			    // instead.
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

			updateLayoutParams(wintX, wintY);
			getWindowManager().updateViewLayout(mDragImageView, mLayoutParams);

			if (mDragListener != null) {
				// The returned value becomes the start position for later calls and for
				// onStopDrag.
				mPositionFrom = mDragListener.onDuringDrag(mPositionFrom, pointToPosition(wintX, wintY));
			}

			return true;
		}

		return false;
	}

	/**
	 * blnExecListener is true only from ACTION_UP, where event is non-null; the other callers pass
	 * false. mFirst is reset even when no drag runs.
	 */
	private boolean stopDrag(final MotionEvent event, final boolean blnExecListener) {
		mFirst = true;

		if (!mDragging) {
			return false;
		}

		if (blnExecListener) {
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

	@Override
	protected void onDetachedFromWindow() {
		// Removes any floating drag view before the list is detached from the window.
		stopDrag(null, false);
		super.onDetachedFromWindow();
	}

	/**
	 * 指定した位置のViewを返します
	 * @param position 位置
	 * @return 指定位置のView
	 */
	private View getChildByIndex(final int position) {
		// Gives null when the position is not among the visible children.
		return getChildAt(position - getFirstVisiblePosition());
	}

	protected WindowManager getWindowManager() {
		return (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	protected void initLayoutParams(final int intX, final int intY) {
		mLayoutParams = new WindowManager.LayoutParams();

		mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The drag window takes no focus and no touches, so the gesture stays with this list.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
			| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
			| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		mLayoutParams.format = PixelFormat.TRANSLUCENT;
		mLayoutParams.windowAnimations = 0;

		mLayoutParams.x = mintAdjustLeft;
		mLayoutParams.y = intY + mintAdjustTop;
	}

	protected void updateLayoutParams(final int intX, final int intY) {
		mLayoutParams.x = mintAdjustLeft;
		mLayoutParams.y = intY + mintAdjustTop;
	}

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
			// True when the drop lands on a row, or when the start is a row that differs from the
			// drop point.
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
     * Copy of the click listener, so the right-strip tap can call it with the row's ivImage.
     */
    AdapterView.OnItemClickListener mOnItemClickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        mOnItemClickListener = listener;
    }

	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}

/*
 * Hands a touch gesture that starts on a source view over to a popup's drop-down list. While not
 * forwarding, onTouch passes events to onTouchObserved. On touch down it posts a tap callback and
 * a long-press callback. It starts forwarding when the pointer drags outside the view plus slop;
 * LongPressRunnable can also start it. When forwarding starts, the source view gets a synthetic
 * cancel. After that, onTouchForwarded re-bases each event into list coordinates until an up or
 * cancel arrives. Subclasses supply canForward and getPopup.
 */
package androidx.appcompat.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class PopupTouchForwarder implements View.OnTouchListener,
		View.OnAttachStateChangeListener {

	public final View sourceView;
	public final float touchSlop;
	public final int tapTimeout, longPressTimeout;
	public final int[] tempLocation = new int[2];
	public Runnable pendingTapRunnable;


	public PopupTouchForwarder(final View view) {
		this.sourceView = view;
		view.setLongClickable(true);
		view.addOnAttachStateChangeListener(this);
		this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		this.tapTimeout = ViewConfiguration.getTapTimeout();
		// Midpoint of the tap timeout and the system long-press timeout. With 100 ms and 500 ms it
		// is (100 + 500) / 2 = 300 ms; integer division drops any half.
		this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
	}

	// for the long press
	public Runnable pendingLongPressRunnable;

	/**
	 * Removes any pending tap and long-press callbacks.
	 */
	public final void clearPendingCallbacks() {
		// Both runnables are created lazily on the first touch down, so either may still be null
		// here.
		if (this.pendingLongPressRunnable != null){
			this.sourceView.removeCallbacks(this.pendingLongPressRunnable);
		}
		if (this.pendingTapRunnable != null){
			this.sourceView.removeCallbacks(this.pendingTapRunnable);
		}
	}

	/**
	 * Posted after a touch down in the source view; keeps the parent
	 * from intercepting the touch events.
	 */
	public class TapRunnable implements Runnable {
		@Override
		public void run() {
			// Runs once the tap timeout passes without the callbacks being cleared. From then on a
			// parent such as a scrolling container can no longer take over this gesture.
			final ViewParent parent = PopupTouchForwarder.this.sourceView.getParent();
			if (parent != null){
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}


	/**
	 * Posted after a touch down; starts forwarding on a long press
	 * when the source view is not long-clickable.
	 */
	public class LongPressRunnable implements Runnable {
		@Override
		public void run() {
			final PopupTouchForwarder forwarder = PopupTouchForwarder.this;
			// Clearing first also removes the pending tap callback, so it cannot run after
			// forwarding has begun.
			forwarder.clearPendingCallbacks();
			final View src = forwarder.sourceView;
			if (src.isEnabled() && !src.isLongClickable() && forwarder.canForward()){
				src.getParent().requestDisallowInterceptTouchEvent(true);
				final long now = SystemClock.uptimeMillis();
				// A synthetic ACTION_CANCEL at 0,0 makes the source view drop its pressed state
				// and its own gesture before the popup takes over. Setting forwarding afterwards
				// routes the next onTouch call to onTouchForwarded.
				final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				src.onTouchEvent(e);
				e.recycle();
				forwarder.forwarding = true;
			}
		}
	}

	/** Whether we are forwarding touch events. */
	public boolean forwarding;

	/**
	 * Forwarding pointer Id.
	 * @see MotionEvent
	 */
	public int activePointerId;


	@Override
	public void onViewAttachedToWindow(View v) {
	}


	@Override
	public void onViewDetachedFromWindow(View v) {
		// Clean up.
		this.forwarding = false;
		this.activePointerId = -1;

		// Clean up the pending tap callback.
		if (this.pendingTapRunnable != null){
			this.sourceView.removeCallbacks(this.pendingTapRunnable);
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean wasForwarding = forwarding;
		boolean forwarding;
		if (wasForwarding){
			// Forwarding continues while the list keeps handling events. Otherwise the popup is
			// dismissed, and because the base dismissPopup returns true, forwarding then stops.
			forwarding = onTouchForwarded(event) || !dismissPopup();
		}else{
			forwarding = onTouchObserved(event) && canForward();
			if (forwarding){
				final long now = SystemClock.uptimeMillis();
				final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				this.sourceView.onTouchEvent(e);
				e.recycle();
			}
		}
		this.forwarding = forwarding;
		// The event is consumed if forwarding is on now or was on before. So the final up or
		// cancel that ends forwarding is consumed too and does not reach the source view's
		// onTouchEvent.
		return forwarding || wasForwarding;
	}

	/**
	 * Called when forwarding would like to start.
	 *
	 * @return {@code true} to forward touch events, or {@code false} to cancel
	 */
	public abstract boolean canForward();

	public abstract ShowableListMenu getPopup();

	public boolean dismissPopup() {
		final ShowableListMenu popup = getPopup();
		if (popup != null && popup.isShowing()){
			popup.dismiss();
		}
		return true;
	}

	private boolean onTouchForwarded(final MotionEvent e) {

		final View src = this.sourceView;
		final ShowableListMenu popup = getPopup();
		if (popup == null || !popup.isShowing()){
			return false;
		}

		final DropDownListView list = (DropDownListView) popup.getListView();
		if (list == null || !list.isShown()){
			return false;
		}

		final MotionEvent dce = MotionEvent.obtainNoHistory(e);

		final int[] location = this.tempLocation;
		src.getLocationOnScreen(location);
		// Converts source-local coordinates to list-local in two shifts: add the source's screen
		// origin, then subtract the list's. With the source at (100,200), the list at (80,260) and
		// a touch at (10,5): (110,205), then (30,-55).
		dce.offsetLocation(location[0], location[1]);

		list.getLocationOnScreen(location);
		dce.offsetLocation(-location[0], -location[1]);

		final boolean handled = list.onForwardedEvent(dce, this.activePointerId);

		dce.recycle();

		final int action = e.getActionMasked();
		final boolean keepForwarding =
				action != MotionEvent.ACTION_UP &&
				action != MotionEvent.ACTION_CANCEL;

		// Forwarding ends on up or cancel even when the list handled the event, and on any event
		// the list did not handle.
		return handled && keepForwarding;
	}

	private boolean onTouchObserved(final MotionEvent e) {
		final View src = this.sourceView;
		if (!src.isEnabled()){
			return false;
		}

		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				this.activePointerId = e.getPointerId(0);

				if (this.pendingTapRunnable == null){
					this.pendingTapRunnable = new TapRunnable();
				}
				src.postDelayed(this.pendingTapRunnable, this.tapTimeout);

				if (this.pendingLongPressRunnable == null){
					this.pendingLongPressRunnable = new LongPressRunnable();
				}
				src.postDelayed(this.pendingLongPressRunnable, this.longPressTimeout);
				break;

			case MotionEvent.ACTION_MOVE:
				// A negative index means the tracked pointer is not in this event, and the move is
				// ignored.
				final int activePointerIndex = e.findPointerIndex(this.activePointerId);
				if (activePointerIndex >= 0){
					final float x = e.getX(activePointerIndex);
					final float y = e.getY(activePointerIndex);
					// Has the pointer has moved outside of the view?
					if (!pointInView(src, x, y, this.touchSlop)) {
						this.clearPendingCallbacks();
						src.getParent().requestDisallowInterceptTouchEvent(true);
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.clearPendingCallbacks();
				break;
		}

		return false;
	}

	/**
	 * @return {@code true} if the local coordinates fall within the view's
	 *         bounds, expanded by the specified scaled slop factor
	 */
	public static boolean pointInView(
			final View src,
			final float localX,
			final float localY,
			final float slop) {
		// Width and height come from right minus left and bottom minus top. With width 100 and
		// slop 8, x passes from -8 up to but not including 108.
		return localX >= -slop
				&& localY >= -slop
				&& localX < src.getRight() - src.getLeft() + slop
				&& localY < src.getBottom() - src.getTop() + slop;
	}
}

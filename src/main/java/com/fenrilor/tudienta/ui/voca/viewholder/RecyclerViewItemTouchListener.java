/*
 * Turns raw touches on a RecyclerView into single-tap, long-press and double-tap callbacks for the
 * item under the finger. onInterceptTouchEvent records the touched child and its adapter position
 * in fields, then feeds the event to a GestureDetector. The detector later calls the inner
 * delegator, which reads those fields. So the callbacks always report the child found at the most
 * recently intercepted event.
 */
package com.fenrilor.tudienta.ui.voca.viewholder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

  public interface OnItemClickEventListener {
    void onItemClick(View itemView, int position);
    void onItemLongClick(View itemView, int position);
    void onItemDoubleClick(View itemView, int position);

  }

  private OnItemClickEventListener mOnItemClickListener;
  private GestureDetector mGestureDetector;
  private View mChildView;
  /**
   * May be RecyclerView.NO_POSITION when the child is not bound to an adapter item, for example
   * during removal animations.
   */
  private int mChildViewAdapterPosition;

  public RecyclerViewItemTouchListener(Context context, OnItemClickEventListener onItemClickListener) {
    mGestureDetector = new GestureDetector(context, new GestureDelegator());
    mOnItemClickListener = onItemClickListener;
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    // Touches that land between children leave mChildView null and are not passed to the detector,
    // so the delegator's null checks stop any callback.
    mChildView = rv.findChildViewUnder(e.getX(), e.getY());
    if (mChildView != null) {
      mChildViewAdapterPosition = rv.getChildAdapterPosition(mChildView);
      mGestureDetector.onTouchEvent(e);
    }
    // Returning false never takes the event stream away from the RecyclerView, so scrolling and
    // child views still get their touches.
    return false;
  }

  private class GestureDelegator extends GestureDetector.SimpleOnGestureListener {
    @Override
    public void onLongPress(MotionEvent e) {
      if (mOnItemClickListener != null && mChildView != null) {
        mOnItemClickListener.onItemLongClick(mChildView, mChildViewAdapterPosition);
      }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      if (mOnItemClickListener != null && mChildView != null) {
        mOnItemClickListener.onItemDoubleClick(mChildView, mChildViewAdapterPosition);
        return true;
      }

      return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (mOnItemClickListener != null && mChildView != null) {
        mOnItemClickListener.onItemClick(mChildView, mChildViewAdapterPosition);
        return true;
      }

      return false;
    }
  }
}

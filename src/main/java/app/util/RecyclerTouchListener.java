/*
 * Turns a tap on a RecyclerView row into a call to an OnViewItemListener with the row's view and
 * adapter position. The list hands each touch event to onInterceptTouchEvent, which finds the
 * child under the touch and lets a GestureDetector decide whether the event ends a single tap.
 * Interception always returns false, so the list keeps handling every event itself.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.OnViewItemListener;

/**
 * Reports a tap on a row as that row's view and adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private OnViewItemListener listener;
    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnViewItemListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector reports true for the ACTION_UP that
        // completes a tap and false for downs, scrolls and flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The event is left to the list, so scrolling still works.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION if the adapter changed since the last
            // layout, and it is passed on unchecked.
            listener.onViewItem(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

/*
 * Turns raw touches on a RecyclerView into ClickListener calls. A GestureDetector classifies each
 * event: a tap seen while intercepting yields onClick, and a long press yields onLongClick, each
 * with the child under the finger and its adapter position. The listener never consumes events, so
 * the RecyclerView still scrolls.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clicklistener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clicklistener) {

        this.clicklistener = clicklistener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the ACTION_UP
                // that ends a tap, which onInterceptTouchEvent uses as its click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the long-press event's coordinates; no child under them means no callback.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clicklistener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // item's position is not yet known, and that value is passed on unchanged.
                    clicklistener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because && short-circuits, an event reaches the detector only when a child is under it
        // and a listener exists; touches over empty space are never fed to it.
        if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
            clicklistener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps its own scrolling, and the empty onTouchEvent
        // below is never routed events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

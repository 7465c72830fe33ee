/*
 * Callback fired by RecyclerTouchListener with the touched child view and its adapter position.
 */
package com.sysazo.videos.flash.bhojpuri.latest.collection.Const;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}

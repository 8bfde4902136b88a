/*
 * Callbacks for a tapped row's position and for a long-pressed row's position with its view.
 */
package app.ui.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position);
    void onItemLongClick(int position, View v);
}

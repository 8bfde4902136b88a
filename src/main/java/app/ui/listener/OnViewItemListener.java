/*
 * Callback that receives a row's view and its position.
 */
package app.ui.listener;

import android.view.View;

public interface OnViewItemListener {
    void onViewItem(View v, int position);
}

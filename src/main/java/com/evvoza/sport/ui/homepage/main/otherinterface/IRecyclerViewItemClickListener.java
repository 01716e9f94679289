/*
 * Callback that TitleAdapter calls with the clicked view and its position.
 */
package com.evvoza.sport.ui.homepage.main.otherinterface;

import android.view.View;

public interface IRecyclerViewItemClickListener {

    void onItemClick(View view, int position);
}

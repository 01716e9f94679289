/*
 * Lists challenge kinds from ChanngerSelectAdapter and opens CreateChanngeDetailActivity for the
 * tapped row. It passes a type code derived from the row position and uses a shared-element
 * transition on newer versions.
 */
package com.evvoza.sport.ui.channger;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.adapter.ChanngerSelectAdapter;
import com.evvoza.sport.utils.StatusBarUtil;

public class ChanngeItemSelectActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    ListView recycleView;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channge_item_select);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // Binding follows setContentView because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        recycleView.setAdapter(new ChanngerSelectAdapter(getApplicationContext()));
        recycleView.setOnItemClickListener((adapter,  view,  position,  id)->{
            openChanngeDetail(adapter, view, position, id);
        });
    }

    /**
     * Positions other than 2 pass through unchanged, so row 0 sends type 0, row 1 type 1 and row 3
     * type 3.
     */
    private void openChanngeDetail(AdapterView adapter, View view, int position, long id) {
        Intent createChanngeDetail = new Intent(getApplicationContext(), CreateChanngeDetailActivity.class);
        // list position 2 maps to challenge type 4
        createChanngeDetail.putExtra("type", position==2 ? 4 :  position);
        // On Lollipop and later the tapped row's ivbg image is shared under the name "share";
        // older versions start without a transition.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view.findViewById(R.id.ivbg), "share");
            startActivity(createChanngeDetail, options.toBundle());
        } else {
            startActivity(createChanngeDetail);
        }
    }

}

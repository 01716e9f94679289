/*
 * A settings row built from R.layout.setting_item, with an optional left icon, a title, an
 * optional right image and a status text. Their values come from watchSettingItem XML attributes.
 * A tap on the row layout is forwarded to a single OnClickItemListener, and callers can later
 * change the status text or background.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

public class LineItemView extends RelativeLayout implements View.OnClickListener {
    View rootView;
    int leftIconResId;
    RelativeLayout itemLayout;
    String title;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView centerTitle;
    private TextView statusText;

    OnClickItemListener onClickItemListener;

    /**
     * Replaces any earlier listener. With null, taps are ignored.
     */
    public void setOnItemClick(OnClickItemListener listener) {
        onClickItemListener = listener;
    }

    public LineItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the child views. The setters and
     * getCenterTitle rely on those lookups.
     */
    public LineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(context, R.layout.setting_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.watchSettingItem);
        // Reads every attribute before recycle, because the TypedArray cannot be read afterwards.
        applyAttributes(typedArray);
        typedArray.recycle();
    }

    private void applyAttributes(TypedArray typedArray) {
        // The raw indices map as used here: 2 is the left icon, 1 is the title, 4 is the right
        // image background and 3 is its visibility. A -1 resource id means the attribute was not
        // set.
        leftIconResId = typedArray.getResourceId(2, -1);
        title = typedArray.getString(1);
        int right_imgId = typedArray.getResourceId(4, -1);
        boolean right_imgVisible = typedArray.getBoolean(3, false);
        itemLayout = rootView.findViewById(R.id.rlRelativie);
        leftImage = rootView.findViewById(R.id.left_img);
        rightImage = rootView.findViewById(R.id.right_img);
        centerTitle = rootView.findViewById(R.id.centerTitle);
        statusText = rootView.findViewById(R.id.txtStatus);
        if (leftIconResId != -1) {
            leftImage.setImageResource(leftIconResId);
        } else {
            leftImage.setVisibility(GONE);
        }
        if (right_imgId != -1) {
            rightImage.setBackgroundResource(right_imgId);
        }
        // Only switches the right image on. False leaves the visibility set in the layout.
        if (right_imgVisible) {
            rightImage.setVisibility(VISIBLE);
        }
        if (title != null) {
            centerTitle.setText(title);
        }
        itemLayout.setOnClickListener(this);
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }

    public void setParentBackground(int resid) {
        itemLayout.setBackgroundResource(resid);
    }

    public void setTextStatus(String status) {
        statusText.setText(status);
    }

    @Override
    public void onClick(View view) {
        // The row layout is the only view registered with this listener, so its id is the only
        // case handled.
        switch (view.getId()) {
            case R.id.rlRelativie:
                if (onClickItemListener != null)
                    onClickItemListener.onClick();
                break;
        }
    }

    public interface OnClickItemListener {
        public void onClick();
    }
}

/*
 * A reusable title bar that inflates app_toolbar into itself and binds a left icon, a title, a
 * right icon and a search button. The constructor fills these from XML attributes. Callers then
 * set click handlers and change the icons, title or visibility through the setters.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;

public class AppToolBar extends RelativeLayout {


    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.iv_search)
    ImageButton ivSearch;

    /**
     * Both shorter constructors delegate to the three-argument one, so setup runs in one place.
     */
    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views must be inflated and bound before the attributes below are applied to them.
        initView();

        if (attrs != null) {
            // Attributes are read by index: 0 is the title, 1 the left icon, 2 the right icon and
            // 3 whether to show search.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar);
            String title = ta.getString(0);
            tvTitle.setText(title);

            // The -1 default means a missing icon keeps the layout's own image, since only ids
            // above 0 are applied.
            int leftIcon = ta.getResourceId(1, -1);
            if (leftIcon > 0) {
                ivLeft.setImageResource(leftIcon);
            }

            int rightIcon = ta.getResourceId(2, -1);
            if (rightIcon > 0) {
                ivRight.setImageResource(rightIcon);
            }
            boolean showSearch = ta.getBoolean(3, false);
            // The search button is only made visible here, never hidden, so its default visibility
            // comes from the layout.
            if (showSearch)
                ivSearch.setVisibility(VISIBLE);
            // Recycling returns the TypedArray to the system for reuse; it must not be read after
            // this.
            ta.recycle();
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout as children and returns the toolbar
        // itself, so bind fills this toolbar's @BindView fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_toolbar, this);
        ButterKnife.bind(view);
    }

    public void setOnLeftIconClickEvent(OnClickListener clickEvent) {
        ivLeft.setOnClickListener(clickEvent);
    }

    public void setOnRightIconClickEvent(OnClickListener clickEvent) {
        ivRight.setOnClickListener(clickEvent);
    }

    public void setLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setSearchClickEvent(OnClickListener onClickEvent) {
        ivSearch.setOnClickListener(onClickEvent);
    }

    public void setShowSearch(boolean isShow) {
        ivSearch.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Takes a raw View visibility constant, unlike setShowRight, which maps a boolean to VISIBLE
     * or GONE.
     */
    public void setIvRightVisibe(int visibe) {
        this.ivRight.setVisibility(visibe);
    }
    public void setShowRight(boolean showRight) {
        ivRight.setVisibility(showRight?VISIBLE:GONE);
    }
}

/*
 * A clickable text span that forwards clicks to a supplied listener and draws its text in a fixed
 * link color with no underline.
 */
package com.evvoza.sport.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickSpan extends ClickableSpan {
    // 设置文本的颜色
    private int linkColor= 0xFFFD8B2F;
    // 设置是否有下划线
    private boolean underlined = false;
   private View.OnClickListener clickListener;

    public MyClickSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 点击监听
    @Override
    public void onClick(View widget) {
          // With a null listener the span stays styled but does nothing when clicked.
          if (clickListener!=null)
              clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style first; the two settings below then override its
        // color and underline.
        super.updateDrawState(ds);

        //设置文字的颜色
        ds.setColor(linkColor);
        //设置下划线
        ds.setUnderlineText(underlined);
    }
}

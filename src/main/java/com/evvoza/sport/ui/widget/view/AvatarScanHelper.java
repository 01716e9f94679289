/*
 * A full-screen dialog that shows an image from a URL in a zoomable PhotoView and closes when the
 * image is tapped. All setup runs in the constructor, so the content is ready before show is
 * called.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.evvoza.sport.R;
import com.evvoza.sport.utils.BitmapUtil;

public class AvatarScanHelper extends Dialog {

    private PhotoView photoView;

    private String avatarUrl;
    private Context mContext ;

    /**
     * The image load starts at construction, not when the dialog is shown.
     */
    public AvatarScanHelper(Context context ,String avatarUrl) {
        super(context, R.style.CustomDialog_fill);
        this.mContext = context;
        this.avatarUrl = avatarUrl;
        initImageView(avatarUrl);
    }

    private void initImageView(String url) {
        setContentView(R.layout.dialog_avatar_scan);
        photoView = (PhotoView) findViewById(R.id.simple_image);
        photoView.enable();
        // The animation runs from and to the same Info, so the view's current state is both its
        // start and its end.
        Info info = photoView.getInfo();
        photoView.animaFrom(info);
        photoView.animaTo(info, ()-> {
        });
        photoView.setAnimaDuring(800);
        photoView.getAnimaDuring();
        // Reads the current maximum scale and sets it back, so the zoom limit stays what the view
        // already had.
        float maxZoom = photoView.getMaxScale();// 获取当前的最大缩放比例
        photoView.setMaxScale(maxZoom);
        // Loading the image is handed to BitmapUtil, with the PhotoView as the target.
        BitmapUtil.loadBitmap(getContext(), url, photoView);

        photoView.setOnClickListener((view) -> {
            dismiss();
        });
        setParams();
    }


    private void setParams() {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect); // 获取状态栏高度

        // The height excludes the area above the visible frame; for example, a 1920 px display
        // with a frame top of 72 gives 1848.
        windowParams.height = metrics.heightPixels - rect.top;
        windowParams.width = metrics.widthPixels;
    }


}

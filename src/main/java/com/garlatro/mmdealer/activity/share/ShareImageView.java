/*
 * Builds a share card from a template. The view inflates the template, and renderShareImage fills
 * in the title, text, picture, shop name and a QR code for a URL, then draws the template root
 * into a new bitmap. The constructor runs initViews, and the root must already have a size,
 * because the bitmap takes its dimensions from it.
 */
package com.garlatro.mmdealer.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;

import app.util.QrCodeUtils;

@ViewIds(ids = R.layout.share_image_version_1707)
public class ShareImageView extends FrameLayout {
    public final static int LAYOUT_VERSION = 1707;

    RelativeLayout rootLayout;
    TextView titleView;
    TextView contentView;
    ImageView imageView;
    TextView shopNameView;
    ImageView barcodeView;

    private Context context;
    private int layoutVersion;

    public ShareImageView(@NonNull Context context, int layoutVersion) {
        super(context);
        this.context = context;
        this.layoutVersion = layoutVersion;
        initViews();
    }

    private void initViews() {
        // Every layout version inflates the same template, since the switch has only a default
        // branch.
        switch (layoutVersion) {
            default:
                LayoutInflater.from(context).inflate(R.layout.share_image_version_1707, this);
                rootLayout = findViewById(R.id.rl_parent);
                titleView = findViewById(R.id.tv_title);
                contentView = findViewById(R.id.tv_content);
                imageView = findViewById(R.id.iv_image);
                shopNameView = findViewById(R.id.tv_shop_name);
                barcodeView = findViewById(R.id.iv_barcode);

                break;
        }
    }

    public Bitmap renderShareImage(String title, String content, Bitmap image, String shopName, String url) {
        // Each target view is null-checked, so a template lacking one of them still renders the
        // rest.
        if (titleView != null)
            titleView.setText(title);

        if (contentView != null)
            contentView.setText(content);

        if (imageView != null)
            imageView.setImageBitmap(image);

        if (shopNameView != null)
            shopNameView.setText(shopName);

        if (barcodeView != null) {
            int width = barcodeView.getWidth();
            int height = barcodeView.getHeight();
            // Before the barcode view is laid out its size reads as zero, so a fixed pt105 square
            // is used instead.
            if (width <= 0 || height <= 0) {
                width = (int) getContext().getResources().getDimension(R.dimen.pt105);
                height = (int) getContext().getResources().getDimension(R.dimen.pt105);
            }

            Bitmap bmp = QrCodeUtils.createQrCode(url, width, height);
            barcodeView.setImageBitmap(bmp);
        }

        // RGB_565 has no alpha channel, so the canvas is filled white first to give transparent
        // parts of the template a white background; the caller receives a new bitmap each time.
        Bitmap bmp = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        rootLayout.draw(c);
        return bmp;
    }
}

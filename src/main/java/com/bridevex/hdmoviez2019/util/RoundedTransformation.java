/*
 * Picasso transformation that redraws an image as a rounded rectangle inset from its edges,
 * leaving a transparent border. key() names the settings so Picasso caches the result apart from
 * other variants.
 */
package com.bridevex.hdmoviez2019.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class RoundedTransformation implements Transformation {
    private final int margin;
    private final int radius;

    public RoundedTransformation() {
        this.radius = 10;
        this.margin = 10;
    }

    /**
     * Paints the source through a clamped shader onto a new ARGB bitmap of the same size. A
     * 200x300 image fills the rectangle (10,10)-(190,290). The source is recycled because a new
     * bitmap replaces it.
     */
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawRoundRect(new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin), radius, radius, paint);
        if (!bitmap.equals(createBitmap)) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    @Override
    public final String key() {
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}

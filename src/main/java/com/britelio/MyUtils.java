/*
 * Puts an unread count on a layered toolbar icon. setBadgeCount takes the icon's ic_badge layer,
 * reuses it when it is already a BadgeDrawable and makes a new one otherwise, sets the count and
 * puts it back into the layer. BadgeDrawable draws nothing until the count is positive.
 */
package com.britelio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class MyUtils {

    /**
     * Draws count into the ic_badge layer of the notifications icon (ic_menu_notifications). A
     * count of 0 draws no badge.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge;
        // Reusing the badge already in the layer avoids building a new drawable on every update.
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // mutate() gives this icon its own drawable state, so replacing the layer does not change
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * A filled circle in the accent colour at the top right of its bounds, with the count in it.
     */
    public static class BadgeDrawable extends Drawable {
        private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textRect = new Rect();
        /** The text drawn: empty for a count of 0. */
        String count = "";

        public BadgeDrawable(Context context) {
            badgePaint.setColor(context.getResources().getColor(R.color.accent));
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The size is 10 scaled pixels, so the digits follow the user's font-size setting.
            textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCount(int count) {
            // Zero and negative counts both become the empty string, which draw() treats as no
            // badge.
            this.count = count > 0 ? Integer.toString(count) : "";
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (count.isEmpty()) {
                return;
            }
            Rect bounds = getBounds();
            // The radius is a quarter of the larger side. For 96x96 bounds it is 24, so the centre
            // sits 24 px left of the right edge and 24 px below the top, and the circle touches
            // both edges.
            float radius = Math.max(bounds.width(), bounds.height()) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            canvas.drawCircle(centerX, centerY, radius, badgePaint);
            textPaint.getTextBounds(count, 0, count.length(), textRect);
            // drawText places text on its baseline, so adding half the text height moves the
            // digits down to sit roughly centred in the circle.
            canvas.drawText(count, centerX, centerY + textRect.height() / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}

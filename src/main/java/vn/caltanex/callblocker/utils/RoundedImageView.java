/*
 * Draws its bitmap stretched into a circle whose diameter is the view's shorter side, anchored at
 * the top-left corner. Drawables that are not bitmaps, or a view with zero width or height, fall
 * back to normal ImageView drawing.
 */
package vn.caltanex.callblocker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

// An ImageView that shows its bitmap in a circle.
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        // Example: a 200 by 120 view gives size 120, so the circle has radius 60 and centre (60,
        // 60), leaving the right 80 pixels empty.
        float size = Math.min(getWidth(), getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // X and y are scaled separately, so a 100 by 50 bitmap in a 120 square scales by 1.2 and
        // 2.4 and is stretched, not cropped.
        matrix.setScale(size / bitmap.getWidth(), size / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // super.onDraw is not called here, so padding and scale type have no effect on this
        // circle.
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
    }
}

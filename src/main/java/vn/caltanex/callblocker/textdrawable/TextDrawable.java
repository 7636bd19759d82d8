/*
 * Draws a filled circle in a given colour with one string centred on it in white, plus an outline
 * ring in a slightly darker shade when the border width is above zero. A Builder holds the border
 * width and hands out drawables through the DrawableGenerator interface, so a caller sets the
 * width once and then builds one drawable for each text and colour.
 */
package vn.caltanex.callblocker.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

// A round drawable showing a letter on a colour, with a darker border.
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;

    private TextDrawable(String text, int color, int borderWidth) {
        super(new OvalShape());
        this.text = text;
        this.borderWidth = borderWidth;
        // no size of its own: it fills the view, as ImageView draws nothing for a size of 0
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        getPaint().setColor(color);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(borderWidth);
        // Each channel is scaled to 90% and truncated, and Color.rgb makes the result opaque: for
        // 0xfff16364, red 241, green 99 and blue 100 become 216, 89 and 90.
        this.borderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f)));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (this.borderWidth > 0) {
            // A stroke is centred on its path, so pulling the oval in by half the width keeps the
            // whole ring inside the bounds; a width of 4 is drawn 2 pixels in from each edge.
            float inset = this.borderWidth / 2f;
            canvas.drawOval(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset, this.borderPaint);
        }
        // The size is set on every draw from the current bounds, half the shorter side, so 48 by
        // 40 gives 20.
        this.textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the middle of the glyphs sits on the vertical centre.
        float y = r.centerY() - (this.textPaint.descent() + this.textPaint.ascent()) / 2;
        canvas.drawText(this.text, r.centerX(), y, this.textPaint);
    }

    public interface DrawableGenerator {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements DrawableGenerator {
        /**
         * Starts at 0, and draw then skips the ring; each build uses the width set at that moment.
         */
        private int borderWidth;

        public Builder configure() {
            return this;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        public Builder endConfig() {
            return this;
        }

        public DrawableGenerator generator() {
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, this.borderWidth);
        }
    }
}

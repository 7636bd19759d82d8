// Stand-in for the design library's FloatingActionButton (not served here):
// an ImageButton that show() and hide() make visible or gone, with its content
// description written under the image, so that the button says what it does.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int labelSpace;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        label.setTextAlign(Paint.Align.CENTER);
        label.setColor(Color.BLACK);
        labelSpace = (int) (label.getTextSize() * 1.4f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + labelSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            float width = getWidth() * 0.8f;
            float size = label.getTextSize();
            label.setTextSize(Math.min(size, size * width / label.measureText(word.toString())));
            // Unlike the design library's button, this stub draws the content description under
            // the image.
            canvas.drawText(word.toString(), getWidth() / 2f, getHeight() - getPaddingBottom() + labelSpace - label.descent(), label);
            label.setTextSize(size);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}

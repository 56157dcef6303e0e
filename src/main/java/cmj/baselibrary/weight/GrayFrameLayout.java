/*
 * Renders everything inside this FrameLayout in grayscale. Each draw pass goes into an offscreen
 * layer whose paint carries a zero-saturation colour filter, and restore blends the layer back
 * through that filter. The only constructor takes attrs.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将Layout设为灰色
 */
public class GrayFrameLayout extends FrameLayout {

    public Paint grayPaint = new Paint();

    public GrayFrameLayout(@NonNull @Nullable Context context, @NonNull @Nullable AttributeSet attrs) {
        super(context, attrs);

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each colour into a gray of matching brightness.
        matrix.setSaturation(0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        grayPaint.setColorFilter(filter);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 负责创建一个离屏缓冲区域，将dispatchDraw的内容画在这个缓冲区域，然后将返回一个bitmap对象。
        // Paint将灰色效果作用在这个bitmap上，并返回给canvas用于后续绘制
        canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Wrapping draw as well covers the background and foreground, which dispatchDraw alone
        // would leave in colour; children are drawn inside both layers.
        canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        canvas.restore();
    }
}

// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): shows the crop, with the rule-of-thirds
// guidelines when they are on.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines {
        ON
    }

    private final Paint paint = new Paint();
    private Guidelines guidelines;

    CropImageView(Context context, Guidelines guidelines) {
        super(context);
        this.guidelines = guidelines;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (guidelines != Guidelines.ON || drawable == null) {
            return;
        }
        float[] m = new float[9];
        getImageMatrix().getValues(m);
        float left = getPaddingLeft() + m[2];
        float top = getPaddingTop() + m[5];
        float width = drawable.getIntrinsicWidth() * m[0];
        float height = drawable.getIntrinsicHeight() * m[4];
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(left + width * i / 3, top, left + width * i / 3, top + height, paint);
            canvas.drawLine(left, top + height * i / 3, left + width, top + height * i / 3, paint);
        }
    }
}

/*
 * Image view that draws its picture tilted around the horizontal axis through its centre.
 * setRotationXDegrees stores the angle and triggers a redraw, and onDraw builds a 3D camera matrix
 * for that angle before the normal image drawing.
 */
package com.telvoria.prijenosnice;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotatingImageView extends AppCompatImageView {
    private Camera camera;
    private Matrix matrix;
    private float rotationXDegrees = 0f;

    public RotatingImageView(Context context) {
        super(context);
        init();
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        camera = new Camera();
        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // save and restore around the rotation keep angles from piling up on the reused Camera
        // between draws.
        camera.save();
        camera.rotateX(rotationXDegrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Transformacija za rotaciju oko sredine slike
        matrix.preTranslate(-width / 2, -height / 2);
        matrix.postTranslate(width / 2, height / 2);

        canvas.concat(matrix);
        super.onDraw(canvas);
    }

    /**
     * ObjectAnimator reaches this setter through the property name "rotationXDegrees".
     */
    public void setRotationXDegrees(float rotationXDegrees) {
        this.rotationXDegrees = rotationXDegrees;
        invalidate(); // Ovaj poziv izaziva ponovno crtanje View-a
    }
}

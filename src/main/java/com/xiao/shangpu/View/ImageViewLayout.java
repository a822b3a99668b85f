/*
 * Draws its image scaled to cover the padded view area and centered, cropping the overflow on one
 * axis as center-crop does. Each constructor sets CENTER_CROP. onDraw then rebuilds mDrawMatrix
 * through intDrawMatrix and draws the drawable again with it, after the normal ImageView drawing.
 */
package com.xiao.shangpu.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 效果同scaleType为center_crop的ImageView
 */
public class ImageViewLayout extends ImageView
{
	/**
	 * Rebuilt on every draw that has a drawable, so a new image or view size is drawn with its own
	 * scale and offsets.
	 */
	private Matrix mDrawMatrix = null;

	public ImageViewLayout(Context context)
	{
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ImageViewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Drawable mDrawable = getDrawable();

		if (mDrawable == null)
		{
			return;
		}

		int mDrawableWidth = mDrawable.getIntrinsicWidth();
		int mDrawableHeight = mDrawable.getIntrinsicHeight();
		// A zero intrinsic size would divide by zero in intDrawMatrix, so nothing extra is drawn.
		if (mDrawableWidth == 0 || mDrawableHeight == 0)
		{
			return;
		}

		// Restoring to the recorded save count keeps the matrix from affecting anything drawn
		// after this image.
		int saveCount = canvas.getSaveCount();
		canvas.save();

		intDrawMatrix();

		canvas.concat(mDrawMatrix);
		mDrawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	private void intDrawMatrix()
	{
		mDrawMatrix = getImageMatrix();
		float scale = 1f;
		float dx = 0;
		float dy = 0;
		Drawable mDrawable = getDrawable();
		int dwidth = mDrawable.getIntrinsicWidth();
		int dheight = mDrawable.getIntrinsicHeight();
		int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

		// The scale makes both scaled sides reach the view, and a negative offset centers the side
		// that overflows. Example: for a 200x100 view and a 100x100 image, fitting the height
		// gives scale 1 and width 100, short of 200. The scale then becomes 2, the height 200, and
		// dy = (100 - 200) * 0.5 = -50.
		if (vwidth >= vheight)
		{
			// 先填充高
			scale = (vheight / (float) dheight);
			int vwidthnew = (int) (scale * dwidth);
			if (vwidthnew >= vwidth)
			{
				dx = (vwidth - vwidthnew) * 0.5f;
			}
			else
			{
				scale = vwidth / (float) dwidth;
				int vheightnew = (int) (scale * dheight);
				dy = (vheight - vheightnew) * 0.5f;
			}
		}
		else
		{
			// 先填充宽
			scale = vwidth / (float) dwidth;
			int vheightnew = (int) (scale * dheight);
			if (vheightnew >= vheight)
			{
				dy = (vheight - vheightnew) * 0.5f;
			}
			else
			{
				scale = vheight / (float) dheight;
				int vwidthnew = (int) (scale * dwidth);
				dx = (vwidth - vwidthnew) * 0.5f;
			}
		}

		mDrawMatrix.setScale(scale, scale);
		mDrawMatrix.postTranslate(dx, dy);
	}

}

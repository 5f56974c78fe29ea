/*
 * A ScrimInsetsFrameLayout that passes its elevation to the Material shape utilities, gives them
 * the parent's elevation on attach, and always measures its width in EXACTLY mode. Its
 * instance-state hooks work with SavedState.
 */
package app.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.shape.MaterialShapeUtils;

public final class BottomBar extends ScrimInsetsFrameLayout {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setElevation(float elevation) {
        // View.setElevation exists only from API 21, so older levels skip it; MaterialShapeUtils
        // still runs on every level.
        if (Build.VERSION.SDK_INT >= 21) {
            super.setElevation(elevation);
        }
        MaterialShapeUtils.setElevation(this, elevation);
    }

    @Override
    public final void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs after super so the view is attached, letting a MaterialShapeDrawable
        // background, if any, take the elevation of its parents into account.
        MaterialShapeUtils.setParentAbsoluteElevation(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(null);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec always leaves this switch in EXACTLY mode, while the height spec goes
        // through unchanged. For example, AT_MOST 300 becomes EXACTLY 300, and UNSPECIFIED becomes
        // EXACTLY 0.
        switch (View.MeasureSpec.getMode(widthMeasureSpec)) {
            case View.MeasureSpec.EXACTLY:
            break;

            case View.MeasureSpec.AT_MOST:
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.EXACTLY);
            break;

            case View.MeasureSpec.UNSPECIFIED:
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState)parcelable).getSuperState());
            throw null;
        }
        // Any other Parcelable, such as plain View state, goes straight to the superclass.
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.bundle = new Bundle();
        throw null;
    }
}

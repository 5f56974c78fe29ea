/*
 * Full-screen activity base that zooms a content view out from the point the user clicked and
 * fades its container's background between two colours. onCreate reads the clicked point, pads the
 * container and runs animateZoom; ZoomAnimatorListener then arms touch-to-dismiss and notifies the
 * optional callback. Back press, the close view and that touch handler all lead to
 * dismissWithAnimation, which fades the container out and then finishes through
 * RunOnAnimationEndListener and FinishRunnable.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import app.base.ZoomCallback;

import app.compat.ColorResolver;

public abstract class ZoomBaseActivity extends ToolbarBaseActivity
{
    /**
     * Root layout found in onCreate. It is padded, tinted and faded here, and its id is the one
     * DismissTouchListener checks.
     */
    private ViewGroup container;
    /**
     * Package-private so ZoomAnimatorListener can read it when the zoom ends.
     */
    ZoomCallback callback;
    /**
     * Set on the first dismiss so that repeated back presses or taps cannot start a second fade.
     */
    protected boolean finishing;

    public ZoomBaseActivity ()
    {
        super();
    }

    /**
     * Moves and scales sourceView from rrr to child, scaling around the clicked point, and fades
     * parentView's colour from orig to tgt. rrr is changed in place. A null view or point skips
     * everything, including the touch handler and the callback.
     */
    private void animateZoom ( ViewGroup parentView, View sourceView,
                               Point source, Rect rrr, Rect child,
                               int orig, int tgt, int duration)
    {
        if ( sourceView != null )
        {
            if ( source != null )
            {
                sourceView.setPivotX( source.x);
                sourceView.setPivotY( source.y);
                // Compares the width/height ratios of the end rect and the start rect to pick
                // which side of the start rect sets the scale.
                int w_child = child.width();
                float w_float_child = ( (float) w_child) / child.height();
                int w_rect = rrr.width();
                float w_float_rect = ( (float) w_rect) / rrr.height();
                float radius;
                float w_computed;
                // Widen the start rect along the axis where its aspect ratio falls short of the target's
                if ( !( w_float_child > w_float_rect ) )
                {
                    // Example: start (0,0,10,10), end (16,32,1080,1920), so the end is 1064 by
                    // 1888. The end ratio 0.56 is not above 1, so the scale is 10/1064 ≈ 0.0094,
                    // the scaled height is 17.74, and the extra 7.74 is split at 3.87 per side.
                    radius = ( (float) w_rect) / w_child;
                    float x = ( child.height() * radius ) - rrr.height();
                    w_computed = x / 2f;
                    // The int compound assignment truncates toward zero, so in the example top
                    // becomes -3 and bottom becomes (int)13.87 = 13.
                    rrr.top -= w_computed;
                    rrr.bottom = (int) (rrr.bottom + w_computed);
                }
                else
                {
                    radius = ( (float) rrr.height()) / child.height();
                    float h_computed = ( child.width() * radius) - w_rect;
                    w_computed = h_computed / 2f;
                    rrr.left -= w_computed;
                    rrr.right = (int) (rrr.right + w_computed);
                }
                // Position and both scale factors play together, so the view grows from the scale
                // computed above to 1 while moving to the end rect's corner.
                AnimatorSet obj1 = new AnimatorSet();
                ObjectAnimator obj1a = ObjectAnimator.ofFloat( sourceView, View.X, new float[] {rrr.left, child.left});
                AnimatorSet.Builder obj1b = obj1.play(obj1a);
                ObjectAnimator obj2 = ObjectAnimator.ofFloat( sourceView, View.Y, new float[] {rrr.top, child.top});
                AnimatorSet.Builder obj2a = obj1b.with(obj2);
                ObjectAnimator obj3 = ObjectAnimator.ofFloat( sourceView, View.SCALE_X, new float[] { radius, 1f });
                AnimatorSet.Builder obj3a = obj2a.with(obj3);
                ObjectAnimator obj4 = ObjectAnimator.ofFloat( sourceView, View.SCALE_Y, new float[] { radius, 1f });
                obj3a.with(obj4);
                obj1.setDuration( duration);
                DecelerateInterpolator obj2b = new DecelerateInterpolator();
                obj1.setInterpolator( obj2b);
                ZoomAnimatorListener obj3b = new ZoomAnimatorListener( this,  parentView);
                obj1.addListener(
                        obj3b);
                ArgbEvaluator colorEvaluator = new ArgbEvaluator();
                ValueAnimator originTargetAnimator = ValueAnimator.ofObject(
                        colorEvaluator, orig, tgt);
                // The colour fade always lasts 450 ms, separate from duration, so it still runs
                // when the zoom itself has duration 0.
                originTargetAnimator.setDuration( 450);
                BackgroundColorUpdater bcs = new BackgroundColorUpdater( parentView);
                originTargetAnimator.addUpdateListener(
                        bcs);
                obj1.start();
                originTargetAnimator.start();
            }
        }
    }

    protected void dismissWithAnimation ()
    {
        if ( !finishing )
        {
            // finishing is set before the null check, so even without a container no later dismiss
            // will run.
            finishing = true;
            ViewGroup v = container;
            FinishRunnable r5 = new FinishRunnable( this );
            if ( null != v )
            {
                AlphaAnimation it = new AlphaAnimation( 1.0f, 0.0f );
                it.setInterpolator((android.view.animation.Interpolator) new AccelerateInterpolator());
                it.setStartOffset(0);
                it.setDuration( 250);
                it.setInterpolator((android.view.animation.Interpolator) new AccelerateInterpolator());
                // fillAfter keeps the container at alpha 0 between the end of the fade and
                // finish(), so it does not flash back to full opacity.
                it.setFillAfter( true);
                it.setAnimationListener( (Animation.AnimationListener) new RunOnAnimationEndListener(
                        r5));
                v.startAnimation( (Animation) it);
            }
        }
    }

    protected void dismiss ()
    {
        dismissWithAnimation();
    }

    protected final void setCallback ( ZoomCallback fVar )
    {
        callback = fVar;
    }

    /**
     * Back goes through the fade-out instead of finishing at once.
     */
    public void onBackPressed ()
    {
        dismissWithAnimation();
    }

    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState);
        setContentView( 2131492912);
        Bundle b = getIntent().getExtras();
        // ClickedPoint becomes the scale pivot. If it is absent, animateZoom skips the zoom
        // altogether.
        Point clximg = (Point) b.getParcelable("ClickedPoint");
        container = (ViewGroup) findViewById( 2131296776);
        View zoomContainer = container.findViewById( 2131296775);
        Resources res = getResources();
        int spaceLeftRight =  (int) res.getDimension( 2131165584);
        res = getResources();
        int spaceTop = (int) res.getDimension( 2131165585);
        res = getResources();
        int spaceBottom = (int) res.getDimension( 2131165583);
        Rect momoRect = new Rect();
        // The visible display frame's size sets the right and bottom edges of the rects below.
        container.getWindowVisibleDisplayFrame( momoRect);
        container.setPadding( spaceLeftRight, spaceTop, spaceLeftRight, spaceBottom);
        int w = momoRect.width();
        int h = momoRect.height();
        int ac = ColorResolver.getColor( this, 2131100018);
        int endColor = ColorResolver.getColor( this, 2131099708);
        // A non-null state means the activity is being recreated. The zoom then runs with duration
        // 0, so the view lands at full size straight away, and the end listener still arms
        // touch-to-dismiss.
        if ( savedInstanceState != null )
        {
            animateZoom( container, zoomContainer, clximg, new Rect( spaceLeftRight, spaceTop, w, h), new Rect( 0, 0, w, h), ac, endColor, 0);
        }
        else
        {
            animateZoom( container, zoomContainer, clximg, new Rect( 0, 0, 10, 10), new Rect( spaceLeftRight, spaceTop, w, h), ac, endColor, 350);
        }
        // ActionClickListener of kind 0 calls dismiss(), which starts the same fade as back.
        container.findViewById( 2131296777).setOnClickListener( (View.OnClickListener) new ActionClickListener( 0, this));
        return;
    }

    public void onSaveInstanceState ( Bundle outState )
    {
        // Writing a key means there is saved state to hand back when the activity is recreated,
        // which is what sends onCreate down the restore branch.
        outState.putBoolean( "TAG_SAVED_STATE_IS_RESTORING", true);
        super.onSaveInstanceState( outState);
    }

}

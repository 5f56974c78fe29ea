package app.ui;

import android.view.View;

import app.ui2.OfferDetailsFragment;

/**
 * Click handler whose behaviour is picked by kind: 0 dismisses a ZoomBaseActivity, any other value
 * dispatches the second action of an OfferDetailsFragment.
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    public ActionClickListener ( int flavor, Object id )
    {
        super();
        kind = flavor;
        target = id;
    }

    public final void onClick ( View item )
    {
        int i = kind;
        Object t = target;
        switch ( i )
        {
            // The target must match the kind, or the cast throws ClassCastException.
            case 0 :
                ( (ZoomBaseActivity) t ).dismiss();
                break;
            default :
                OfferDetailsFragment.dispatchSecondAction( (OfferDetailsFragment)t);
                break;
        }
    }

}

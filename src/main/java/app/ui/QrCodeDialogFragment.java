/*
 * Dialog that shows a QR code image with a caption. onCreate copies the text and bitmap out of the
 * fragment arguments, so arguments must be set before the fragment is created. onCreateView then
 * binds both into the inflated layout. onActivityCreated runs after the dialog exists and sets its
 * window animation style. onCreateDialog and onDismiss only pass through to DialogFragment.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class QrCodeDialogFragment extends DialogFragment
{
    private String qrText;
    private Bitmap qrBitmap;

    public QrCodeDialogFragment ()
    {
        super();
    }

    @Override
    public final void onActivityCreated ( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState);
        // getDialog() is non-null here because the dialog is built before this callback runs.
        Window obj = getDialog().getWindow();
        WindowManager.LayoutParams lay = obj.getAttributes();
        lay.windowAnimations = 2131886326;
    }

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState);
        qrText = getArguments().getString( "QrCodeText");
        qrBitmap = (Bitmap) getArguments().getParcelable( "QrCodeBitmap");
        Point point = (Point) getArguments().getParcelable( "ClickedPoint");
    }

    @Override
    public final View onCreateView ( LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState )
    {
        Window w = getDialog().getWindow();
        // The title feature has to be requested before any content is added to the window, which
        // is why this comes first in onCreateView.
        w.requestFeature( Window.FEATURE_NO_TITLE);
        View view = inflater.inflate( 2131492963, parentView, false);
        TextView tv = (TextView)view.findViewById( 2131296779);
        // qrText comes from onCreate; a missing "QrCodeText" argument leaves the caption empty.
        tv.setText((CharSequence) qrText);
        ImageView imageView = (ImageView)view.findViewById( 2131296778);
        imageView.setImageBitmap(qrBitmap);
        return view;
    }

    @Override
    public final Dialog onCreateDialog ( Bundle savedInstanceState )
    {
        return super.onCreateDialog( savedInstanceState);
    }

    public final void onDismiss ( DialogInterface dialog )
    {
        super.onDismiss( dialog);
        return;
    }

}

/*
 * Displays a loyalty card as the MyCardView of a MyCardPresenter. onCreate looks up the card views
 * and constructs the presenter with this view, keeping no reference to it. If construction throws,
 * the error is logged and the activity finishes. showCard updates only the parts whose inputs are
 * present, so a null tier, barcode or QR bitmap, or an empty number, leaves the earlier content in
 * place. setContainerVisible and setToolbarVisible expose the card container's visibility and the
 * toolbar's first flag.
 */
package com.jalmevel.android.client.standard.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.flow.MyCardPresenter;
import app.loyalty.Tier;
import app.ui.ToolbarBaseActivity;
import app.util.CollectionUtils;
import app.view.MyCardView;

import com.jalmevel.android.client.standard.R;

public class MyCardActivity extends ToolbarBaseActivity implements MyCardView
{
    private View cardContainer;
    private TextView nameText;
    private ImageView logoImage;
    private ImageView barcodeImage;
    private ImageView qrImage;
    private TextView numberText;

    public void showCard(Bitmap bitmap, Bitmap qrCode, String number, Tier tier)
    {
        if (tier != null)
        {
            nameText.setText(tier.getName());
            logoImage.setImageResource(tier.getIconRes());
        }

        if (bitmap != null)
        {
            barcodeImage.setImageBitmap(bitmap);
        }

        if (qrCode != null)
        {
            qrImage.setImageBitmap(qrCode);
        }

        if (!CollectionUtils.isEmpty(number))
        {
            numberText.setText(number);
        }
    }

    public void setToolbarVisible(boolean flag)
    {
        configureToolbar(flag, false, true);
    }

    public void setContainerVisible(boolean flag)
    {
        // GONE rather than INVISIBLE, so a hidden card frees its space in the layout.
        cardContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        cardContainer = findViewById(R.id.card);
        nameText = (TextView)findViewById(R.id.name);
        logoImage = (ImageView)findViewById(R.id.logo);
        barcodeImage = (ImageView)findViewById(R.id.barcode);
        qrImage = (ImageView)findViewById(R.id.qrcode);
        numberText = (TextView)findViewById(R.id.uid);

        try
        {
            new MyCardPresenter(this, getApplicationContext());
        }
        catch (Exception e)
        {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always receives a string.
            Log.e(MyCardActivity.class.getSimpleName(), String.valueOf(e.getMessage()));
            e.printStackTrace();
            finish();
        }
    }
}

/*
 * Drives the card screen end to end against the backend that AppLauncher.startBackend runs: it
 * signs the seed customer in through AccountJobTest, picks the toolbar item, takes the screen that
 * opens, and checks the two bitmaps' shapes and the two text views. The try-with-resources keeps
 * the backend up for the whole test and closes it afterwards, even when an assertion fails.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My card: the toolbar's "My card" item opens the signed-in customer's card, whose QR view holds the
 * square QR code of the card number and whose barcode view the wide barcode (the shipped settings ask
 * for both), with the tier's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyCardJobTest {

    @Test
    public void showsTheCardNumberAsASquareQrCodeAndAWideBarcode() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity navigation = AccountJobTest.signedIn();
            shadowOf(navigation).clickMenuItem(R.id.option_my_card);
            Activity card = AccountJobTest.open();

            // The drawables are cast straight to BitmapDrawable, so an image view left empty or
            // holding another drawable type fails with an exception rather than an assertion.
            Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
            Bitmap barcode = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.barcode)).getDrawable()).getBitmap();
            assertEquals(qr.getWidth(), qr.getHeight());
            // The barcode must be exactly five times as wide as it is high; 1000 by 200 passes,
            // while 1000 by 201 fails, because the comparison is on whole pixels.
            assertEquals(barcode.getWidth(), 5 * barcode.getHeight());
            assertEquals("10000000001", ((TextView) card.findViewById(R.id.uid)).getText().toString());
            assertEquals("Silver", ((TextView) card.findViewById(R.id.name)).getText().toString());
        }
    }
}

/*
 * Walks the signed-out flow screen by screen. Robolectric only records started activities, so each
 * step builds the next activity from the intent taken with next(). registrationForm() produces the
 * profile form in registration mode, fill() types the fields, and the form's scanButton sends the
 * registration, after which AppLauncher.settle() lets the backend answer. Results are read from
 * SettingsProvider, the session, the next started activity and the backend's stored customers.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import app.barcode.camera.BarcodeListener;

import app.config.SessionFactory;
import app.settings.SettingsProvider;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.ProfileActivity;
import com.jalmevel.android.client.standard.view.activity.RegisterActivity;
import com.jalmevel.android.client.standard.view.activity.ScanCardActivity;
import com.jalmevel.android.client.standard.view.activity.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import playservices.DynamicLinks;

/**
 * Registration with an e-mail address: from the signed-out navigation screen through the terms and
 * the registration choice to the profile form, whose Register button sends the form to the backend
 * stand-in; a taken address is marked on the e-mail field, a new one signs the customer in and goes
 * on to the navigation screen. A card scanned on the form (the scanner opens once the camera is
 * allowed; the form offers no photo before the account exists) is registered with the customer, and the
 * code of a referral link (handed over by Play services' stand-in) goes with the registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationJobTest {

    @Test
    public void refusesATakenAddressAndSignsInANewOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ProfileActivity form = registrationForm();
            fill(form, "anna@example.com", "Carla Weiss", "secret22");
            // On this form, scanButton is the control that sends the registration.
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();

            TextInputLayout email = form.findViewById(R.id.emailLayout);
            // The taken address comes back from the backend as an error on the e-mail layout.
            assertEquals(form.getString(R.string.error_not_unique_user_name), String.valueOf(email.getError()));
            // The archived flag stays false because no account was created.
            assertFalse(SettingsProvider.get(context).isArchived());

            fill(form, "carla@example.com", "Carla Weiss", "secret22");
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();

            // After a successful registration the flag is set, and the session's source holds the
            // new address.
            assertTrue(SettingsProvider.get(context).isArchived());
            assertEquals("carla@example.com", SessionFactory.createSession(context).getSource());
            // next() consumes the recorded starts, so this reads the start issued by the
            // registration: the navigation screen.
            assertEquals(NavigationActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void registersWithTheScannedCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ProfileActivity form = registrationForm();
            // The camera was allowed before.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            form.findViewById(R.id.camera_permission_button).performClick();
            Intent scanning = shadowOf(form).getNextStartedActivityForResult().intent;
            // The scanner's start is recorded twice, once for the form's result and once in the
            // application's queue; the second record is used to build the scanner itself.
            Activity scan = Robolectric.buildActivity(ScanCardActivity.class, next()).setup().get();
            // The camera's barcode detector reads the card.
            Barcode card = new Barcode();
            card.format = Barcode.CODE_128;
            card.rawValue = card.displayValue = "10000000002";
            ((BarcodeListener) AccountJobTest.field(scan.findViewById(R.id.scan_card_barcode_view), "barcodeListener")).onBarcodeDetected(card);
            AppLauncher.settle();
            assertTrue(scan.isFinishing());
            // Hands the scanner's own result code and data to the form, as the system would on
            // return.
            shadowOf(form).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            AppLauncher.settle();
            assertEquals("10000000002", ((TextView) form.findViewById(R.id.cardNumberText)).getText().toString());

            fill(form, "dora@example.com", "Dora Lang", "secret33");
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();

            assertEquals(NavigationActivity.class.getName(), next().getComponent().getClassName());
            // The scanned card must be the first entry of the session's permissions and also be
            // stored on the new customer.
            assertEquals("10000000002", SessionFactory.createSession(context).getPermissions()[0]);
            assertEquals("[10000000002]", String.valueOf(AccountJobTest.field(AccountJobTest.customer(server, "dora@example.com"), "cards")));
        }
    }

    @Test
    public void aCameraGrantOnTheFirstScanOpensTheScanner() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ProfileActivity form = registrationForm();
            // The camera is not granted, so the click asks for it.
            form.findViewById(R.id.camera_permission_button).performClick();
            ShadowActivity.PermissionsRequest ask = shadowOf(form).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
            // The person allows the camera.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The granted answer must start the scanner without a second click.
            form.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

            assertEquals(ScanCardActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void offersNoPhotoBeforeTheAccountExists() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            ProfileActivity form = registrationForm();
            // Before registration only the scanning button is available; the photo controls stay
            // hidden.
            assertTrue(form.findViewById(R.id.camera_permission_button).isShown());
            assertFalse(form.findViewById(R.id.cameraButton).isShown());
            assertFalse(form.findViewById(R.id.galleryButton).isShown());
            assertFalse(form.findViewById(R.id.avatarButton).isShown());
        }
    }

    @Test
    @Config(shadows = DynamicLinks.class)
    public void refusesTheCodeOfABadReferralLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            // The link is opened before launch so the app finds it pending during start-up.
            DynamicLinks.open("https://www.example.com/app#/invite?ref=NOPE42");
            // With a link pending, the third launched activity, at index 2, is used as the terms
            // screen.
            Activity terms = AppLauncher.launch(activity -> { }).get(2);
            terms.findViewById(R.id.button_accept).performClick();
            Activity register = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
            register.findViewById(R.id.btn_register_email).performClick();
            ProfileActivity form = Robolectric.buildActivity(ProfileActivity.class, next()).setup().get();
            AppLauncher.settle();
            fill(form, "eve@example.com", "Eve Brandt", "secret44");
            form.findViewById(R.id.scanButton).performClick();
            AppLauncher.settle();

            // The bad code stops the whole registration: a toast is shown, no sign-in happens, no
            // customer is stored, and the form stays open.
            assertEquals(form.getString(R.string.error_invalid_referral_code), ShadowToast.getTextOfLatestToast());
            assertFalse(SettingsProvider.get(context).isArchived());
            assertNull(AccountJobTest.customer(server, "eve@example.com"));
            assertFalse(form.isFinishing());
        }
    }

    /** The form as the signed-out navigation screen's "Continue registration" leads to it, by e-mail. */
    static ProfileActivity registrationForm() throws Exception {
        // Without a pending link, index 1 of the launched activities is the navigation screen.
        Activity navigation = AppLauncher.launch(activity -> { }).get(1);
        navigation.findViewById(R.id.activity_navigation_continue_registration_button).performClick();
        Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class, next()).setup().get();
        terms.findViewById(R.id.button_accept).performClick();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
        register.findViewById(R.id.btn_register_email).performClick();
        ProfileActivity form = Robolectric.buildActivity(ProfileActivity.class, next()).setup().get();
        AppLauncher.settle();
        return form;
    }

    /**
     * Both password fields get the same value, so a mismatch never decides a test.
     */
    static void fill(Activity form, String email, String name, String password) {
        ((EditText) form.findViewById(R.id.emailInput)).setText(email);
        ((EditText) form.findViewById(R.id.nameInput)).setText(name);
        ((EditText) form.findViewById(R.id.passwordInput)).setText(password);
        ((EditText) form.findViewById(R.id.repasswordInput)).setText(password);
    }

    /**
     * Each call removes and returns the oldest recorded start, and returns null when none is left.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

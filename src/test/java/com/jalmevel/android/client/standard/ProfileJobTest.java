/*
 * Drives the profile form with Robolectric against a backend that each test starts for itself,
 * then checks both the screen and the customer record held by the server. Every test opens the
 * form through profile(), which signs in and picks the edit-profile entry from settings. Most
 * clicks are followed by AppLauncher.settle(), so that replies and the screen's updates have run
 * before anything is asserted. Server-side results are read back by e-mail address with
 * AccountJobTest.customer and AccountJobTest.field. Two of the camera tests empty FileProvider's
 * static root cache before they start.
 */
package com.jalmevel.android.client.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile jobs of the signed-in seed customer, from the settings list's "Edit profile": the form
 * shows the customer's data and tier progress, saves edits (a name is required), and uploads a
 * picture picked in the gallery, which can then be removed, or a photo taken once the camera is allowed;
 * a camera denied for good is answered with where to allow it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobTest {

    @Test
    public void savesTheEditedNameAndGenderAndRefusesAnEmptyName() throws Exception {
        // The backend lives only for this try block and is closed when the block ends, even when
        // an assertion throws.
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            // The form is filled from the seed customer's stored data: her full name and the
            // female gender, with the scan and info buttons of the layout not shown.
            assertEquals("Anna Berger", ((EditText) profile.findViewById(R.id.nameInput)).getText().toString());
            assertTrue(((RadioButton) profile.findViewById(R.id.femaleButton)).isChecked());
            assertFalse(profile.findViewById(R.id.scanButton).isShown() || profile.findViewById(R.id.infoButton).isShown());
            // Loaded: the form's refresh indicator has stopped.
            View form = profile.findViewById(R.id.nameInput);
            // Climbs parent by parent from the name field to the nearest enclosing
            // SwipeRefreshLayout, so the check does not depend on how deep the field sits in the
            // layout.
            while (!(form instanceof SwipeRefreshLayout)) {
                form = (View) form.getParent();
            }
            assertFalse(((SwipeRefreshLayout) form).isRefreshing());

            ((EditText) profile.findViewById(R.id.nameInput)).setText("");
            // The redeem button is the form's save here; with an empty name it has to set the
            // required-name error on the name layout instead of saving.
            profile.findViewById(R.id.redeemButton).performClick();
            AppLauncher.settle();
            assertEquals(profile.getString(R.string.error_required_name),
                    String.valueOf(((TextInputLayout) profile.findViewById(R.id.nameLayout)).getError()));
            // The server still holds the old name, so the empty name was refused before anything
            // was sent.
            assertEquals("Anna Berger", AccountJobTest.field(AccountJobTest.customer(server, "anna@example.com"), "name"));

            ((EditText) profile.findViewById(R.id.nameInput)).setText("Anna Maria Berger");
            // The name and gender changes go out together on one save click.
            profile.findViewById(R.id.maleButton).performClick();
            profile.findViewById(R.id.redeemButton).performClick();
            AppLauncher.settle();

            Object anna = AccountJobTest.customer(server, "anna@example.com");
            assertEquals("Anna Maria Berger", AccountJobTest.field(anna, "name"));
            assertEquals("MALE", AccountJobTest.field(anna, "gender"));
            // A successful save both shows the saved toast and finishes the form.
            assertEquals(profile.getString(R.string.messages_saved), ShadowToast.getTextOfLatestToast());
            assertTrue(profile.isFinishing());
        }
    }

    @Test
    public void refusesABirthDateOneDayShortOfTheMinimumAge() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            // The store's minimum age is 14: this customer turns 14 tomorrow.
            Calendar birth = Calendar.getInstance();
            // Fourteen years back, then one day forward: if today is the 10th of a month, the
            // picked date is the 11th of that month fourteen years ago, so the customer is still
            // 13 for one more day.
            birth.add(Calendar.YEAR, -14);
            birth.add(Calendar.DAY_OF_MONTH, 1);
            profile.findViewById(R.id.birthdateRow).performClick();
            AppLauncher.settle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, as DatePicker expects, so the month passes through
            // unchanged.
            picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
            // Pressing the picker's positive button is how the chosen date reaches the form, as it
            // would for a person.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();
            // The age check runs on save, not on picking, so the error on the birth date text is
            // looked for only after the save click.
            profile.findViewById(R.id.redeemButton).performClick();
            AppLauncher.settle();
            assertEquals("Age must be between 14 and 120.",
                    String.valueOf(((TextView) profile.findViewById(R.id.birthdateText)).getError()));
        }
    }

    @Test
    public void uploadsAPictureFromTheGalleryAndRemovesIt() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            profile.findViewById(R.id.galleryButton).performClick();
            // The gallery button starts an ACTION_PICK for a result; the same request is used
            // below to deliver the picked picture.
            Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());

            // The gallery hands back one of its pictures.
            Uri picture = Uri.parse("content://media/external/images/media/7");
            // A real 64 by 64 PNG is encoded with ImageIO and registered under the content URI, so
            // the screen can read actual image bytes through its content resolver.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
            // Returns RESULT_OK with the picture's URI as data, which leads to the upload checked
            // below.
            shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            AppLauncher.settle();

            Object anna = AccountJobTest.customer(server, "anna@example.com");
            assertNotNull(AccountJobTest.field(anna, "profileImageURL"));
            // After the upload, the server holds a profile image URL and the remove button is
            // visible.
            View remove = profile.findViewById(R.id.avatarButton);
            assertEquals(View.VISIBLE, remove.getVisibility());
            remove.performClick();
            // Removal asks for confirmation first; only the positive button removes the picture on
            // the server and hides the remove button again.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(profile.getString(R.string.dialog_remove_photo_message),
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLauncher.settle();

            assertNull(AccountJobTest.field(anna, "profileImageURL"));
            assertEquals(View.GONE, remove.getVisibility());
        }
    }

    @Test
    public void asksForTheCameraAndUploadsThePhotoTaken() throws Exception {
        // As in a fresh process, the file provider's roots belong to this test's app, not to an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            // The device has a camera app.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            View cameraButton = profile.findViewById(R.id.cameraButton);
            assertTrue(cameraButton.isShown());
            cameraButton.performClick();
            // Without the permission, the click asks for CAMERA and does not start a capture.
            ShadowActivity.PermissionsRequest ask = shadowOf(profile).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
            // The person allows the camera.
            shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The grant is set on the application before the result is delivered, so a permission
            // check made by the result handler also sees CAMERA as granted, and the handler then
            // starts the capture.
            profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

            // The camera app writes its photo to the file behind the app's FileProvider address.
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture intent carries an EXTRA_OUTPUT address; its last path segment names the
            // file under the app's external pictures directory, where a real JPEG is written as
            // the camera app would write it.
            File photo = new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            // The result carries no data, so the screen has to find the photo at the output
            // address it chose itself.
            shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
            AppLauncher.settle();
            assertNotNull(AccountJobTest.field(AccountJobTest.customer(server, "anna@example.com"), "profileImageURL"));
        }
    }

    @Test
    public void uploadsThePhotoTakenWhileTheScreenWasRecreated() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // The permission is granted up front here, so the click starts the capture directly
            // without asking.
            shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            profile.findViewById(R.id.cameraButton).performClick();
            // The whole request is kept for its request code, which is delivered to the rebuilt
            // screen later.
            ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg",
                    new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));

            // The system drops the screen while the camera app is in front, and builds it again from its saved state.
            Bundle state = new Bundle();
            // The first instance's state is saved as the system would save it before dropping the
            // screen; the new instance gets the same intent and this bundle, and because the
            // result has no data, the photo's file must be known from them.
            new Instrumentation().callActivityOnSaveInstanceState(profile, state);
            Activity again = Robolectric.buildActivity(profile.getClass(), profile.getIntent()).setup(state).get();
            AppLauncher.settle();
            // The result reaches only the new instance, with the original request code.
            shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
            AppLauncher.settle();
            assertNotNull(AccountJobTest.field(AccountJobTest.customer(server, "anna@example.com"), "profileImageURL"));
        }
    }

    @Test
    public void saysWhereToAllowTheCameraOnceItIsDeniedForGood() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            profile.findViewById(R.id.cameraButton).performClick();
            ShadowActivity.PermissionsRequest ask = shadowOf(profile).getLastRequestedPermission();
            // A denied result is answered with a dialog that says where in the system settings the
            // camera can be allowed.
            profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            assertEquals("The camera is off for this app, so no profile photo can be taken. To take one, allow the camera in "
                    + "Settings > Apps > Jalmevel > Permissions.",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void drawsTheTierProgressFromTheCustomersProfileData() throws Exception {
        try (AutoCloseable server = AppLauncher.startBackend()) {
            Activity profile = profile();
            LinearLayout progress = profile.findViewById(R.id.progressLayout);
            // All six profile fields of the seed customer are filled: six full segments, then the flag.
            assertEquals(7, progress.getChildCount());
            for (int i = 0; i < 6; i++) {
                // Every filled segment's background is an InsetDrawable that wraps a
                // GradientDrawable.
                InsetDrawable segment = (InsetDrawable) progress.getChildAt(i).getBackground();
                assertTrue(segment.getDrawable() instanceof GradientDrawable);
            }
            assertTrue(progress.getChildAt(6) instanceof ImageView);

            // A click on the progress row opens the dialog that explains the tiers.
            progress.performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            assertEquals(profile.getString(R.string.points_tier_info),
                    ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        }
    }

    /** The profile form of the signed-in seed customer, opened from the settings list. */
    private static Activity profile() throws Exception {
        // Signs in as the seed customer and picks the edit-profile entry; settle lets the form
        // load the customer before it is returned.
        Activity profile = AccountJobTest.setting(AccountJobTest.signedIn(), R.string.settings_item_edit_profile);
        AppLauncher.settle();
        return profile;
    }
}

/*
 * Shows and edits a customer profile form inside a swipe-to-refresh layout, acting as the
 * ProfileView that ProfilePresenter drives. onCreateView inflates the layout, keeps references to
 * its rows and inputs, and tags each input layout with its ProfileField so showFieldError can find
 * it later. onActivityCreated then creates the presenter, restores saved state and asks the
 * presenter to load the profile; from then on the presenter shows, hides and fills parts of the
 * form through the public methods, and reads it back through collectCustomerDetails and
 * getBirthdate. Avatar pictures come from the gallery or the camera and card numbers from a scan
 * activity, all returning through onActivityResult. The presenter is null until onActivityCreated
 * has run, so methods that call it depend on that order.
 */
package com.jalmevel.android.common.clients.view.fragment;

import com.jalmevel.android.common.clients.R;
import app.loyalty.Tier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevel.android.client.standard.view.activity.NavigationActivity;
import com.jalmevel.android.client.standard.view.activity.ScanCardActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import app.account.ProfilePresenter;
import app.loyalty.CustomerDetails;
import app.config.LocationProfile;
import app.config.ProfileFactory;
import app.config.Session;
import app.config.SessionFactory;
import app.imagecache.ImageFileStore;
import app.http.UrlUtils;
import app.util.HtmlUtils;
import app.util.CollectionUtils;
import app.text.HtmlFormatter;
import app.navigation.ActivityIntentBuilder;
import app.view.ProfileView;
import app.rewards.ProfileField;

/**
 * Form view for the profile screen; every field below is filled in onCreateView or by a presenter
 * callback, and the request codes tie outgoing activity and permission requests to their handlers.
 */
public class ProfileFragment extends Fragment
    implements ProfileView {

  /**
   * Codes 9 to 11 go to startActivityForResult and are matched in onActivityResult; 12 and 13 are
   * package-visible permission request codes matched in onRequestPermissionsResult.
   */
  private static final int SCAN_CARD_REQUEST = 9;
  private static final int GALLERY_IMAGE_REQUEST = 10;
  private static final int CAMERA_IMAGE_REQUEST = 11;
  static final int REQUEST_CAMERA = 12;
  static final int REQUEST_CAMERA_FOR_SCAN = 13;

  /**
   * Absolute path of the file the camera writes to; set by createImageFile, read and cleared when
   * the camera result arrives, and kept across recreation through the saved state.
   */
  private String currentPhotoPath;
  /**
   * FileProvider authority read from resources in onCreateView; launchCamera builds the photo URI
   * with it, and loadAvatar does nothing while it is empty.
   */
  private String authority;

  /**
   * Holds the card id from the last successful scan; clearCardId sets it to an empty string rather
   * than null.
   */
  String scannedCardId;

  private SwipeRefreshLayout refreshLayout;

  private View nameRow;
  private View countryRow;
  private View phoneRow;
  private View cityRow;
  private View addressRow;
  private TextView tierText;
  private View passwordLabel;
  private View passwordSection;
  private TextView birthdateText;
  private View birthdateRow;
  private TextView familySizeText;
  private EditText emailInput;
  private EditText nameInput;
  private EditText zipInput;
  private EditText phoneInput;
  EditText passwordInput;
  EditText repasswordInput;
  private EditText addressInput;
  private EditText stateInput;
  private EditText countryInput;
  private EditText cityInput;

  private TextInputLayout emailLayout;
  private TextInputLayout nameLayout;
  private TextInputLayout phoneLayout;
  private TextInputLayout passwordLayout;
  private TextInputLayout repasswordLayout;
  private TextInputLayout countryLayout;
  private TextInputLayout cityLayout;
  private TextInputLayout addressLayout;

  private View galleryButton;
  private View scanButton;
  private View scanButtonIcon;
  private View cameraButton;
  private View cameraButtonIcon;
  private View cardLayout;
  private TextView cardNumberText;
  private View infoButton;
  private RadioGroup genderGroup;
  private RadioButton maleButton;
  private RadioButton femaleButton;
  private LocationProfile profile;
  private String avatarPath;
  private Session session;

  /**
   * Gradient endpoints for showTierProgress: red stays at 50 while green climbs from 80 toward 188
   * and blue falls from 188 toward 80 across the segments.
   */
  private int red = 50;
  private int greenStart = 80;
  private int greenEnd = 188;
  private int blueEnd = 80;
  private int blueStart = 188;
  /**
   * True once the scan dialog has been shown, so showInfoButton opens it only the first time; it
   * is saved and restored with the instance state.
   */
  private boolean scanDialogShown;
  private AlertDialog scanDialog;
  /**
   * Both classes stay null until useScanCardActivity or useNavigationActivity is called, and the
   * intents that start those screens are built from them.
   */
  private Class scanCardClass;
  private Class navigationClass;
  /**
   * Birthdate hint text; getBirthdate treats a label still showing this text as having no date.
   */
  private String placeholderText;
  ProfilePresenter presenter;
  /**
   * The gender group's original background, captured before showFieldError can paint it red, so
   * resetFormErrors can put it back.
   */
  private Drawable genderGroupBackground;

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A grant for the scan request starts the scan right away; a grant for the camera request
    // opens the camera.
    switch (requestCode) {
      case REQUEST_CAMERA_FOR_SCAN:
        // A grant starts the scan that asked for the camera; a denial leaves the form as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startScanCardActivity(this);
        }
        break;
      case REQUEST_CAMERA:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          launchCamera();
        } else {
          // After a denial, the dialog text depends on whether a rationale should be shown and on
          // whether an avatar path is already loaded; both dialogs can only be closed with their
          // button, which does nothing else.
          if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), 0);
            builder.setTitle(R.string.question_dialog_title);
            builder.setCancelable(false);
            builder.setMessage(getContext().getString(CollectionUtils.isEmpty(avatarPath)
                ? R.string.request_camera_permission1
                : R.string.request_camera_permission2));
            builder.setPositiveButton(R.string.question_dialog_dismiss_button, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) { }
            });
            builder.create().show();
          } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), 0);
            builder.setTitle(R.string.question_dialog_title);
            builder.setCancelable(false);
            // MessageFormat fills the placeholder in the chosen description with the text of
            // forgot_password_link2.
            builder.setMessage(MessageFormat.format(
                getContext().getString(CollectionUtils.isEmpty(avatarPath)
                    ? R.string.profile_service_description1
                    : R.string.profile_service_description2),
                getString(R.string.forgot_password_link2)));
            builder.setPositiveButton(R.string.question_dialog_dismiss_button, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) { }
            });
            builder.create().show();
          }
        }
    }
  }

  @Override public final void onResume() { super.onResume(); }

  @Override
  @SuppressLint("RestrictedApi")
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Read first because launchCamera and loadAvatar both need the authority.
    authority = getString(R.string.file_provider_authority);
    // The inflated root is the SwipeRefreshLayout itself, and every later lookup in this class
    // goes through it.
    refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_profile, container, false);
    nameRow = refreshLayout.findViewById(R.id.nameRow);
    refreshLayout.findViewById(R.id.nameDivider);
    refreshLayout.findViewById(R.id.emailLabel);
    countryRow = refreshLayout.findViewById(R.id.countryRow);
    cityRow = refreshLayout.findViewById(R.id.cityRow);
    addressRow = refreshLayout.findViewById(R.id.addressRow);
    phoneRow = refreshLayout.findViewById(R.id.phoneRow);
    EditText redeemInput = (EditText) refreshLayout.findViewById(R.id.redeemInput);
    tierText = (TextView) refreshLayout.findViewById(R.id.tierText);
    TableLayout customerButtons = (TableLayout) refreshLayout.findViewById(R.id.customerButtons);
    emailInput = (EditText) refreshLayout.findViewById(R.id.emailInput);
    emailLayout = (TextInputLayout) refreshLayout.findViewById(R.id.emailLayout);
    // The ProfileField tag is how showFieldError finds this layout with findViewWithTag; the text
    // watcher clears the error as soon as the user edits.
    emailLayout.setTag(ProfileField.EMAIL);
    addClearErrorListener(emailLayout);
    // If either factory throws, the error is only logged and profile and session stay null for the
    // rest of the fragment's life.
    try {
      profile = new ProfileFactory(getContext()).createProfile();
      session = SessionFactory.createSession(getContext());
      // A help icon is placed at the end of the email input when the profile requires email
      // confirmation and the session is not active; SRC_ATOP tints the icon with the secondary
      // color without changing its shape.
      if (profile.isEmailConfirmationRequired() && !session.isActive()) {
        Drawable icon =
            AppCompatDrawableManager.get().getDrawable(getContext(), R.drawable.help);
        icon.setColorFilter(
            ContextCompat.getColor(getContext(), R.color.configured_secondary_color),
            PorterDuff.Mode.SRC_ATOP);
        emailInput.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
      }
    } catch (Exception e) {
      Log.e("ProfileFragment", "Cannot open storage.", e);
    }
    passwordLabel = refreshLayout.findViewById(R.id.passwordLabel);
    passwordSection = refreshLayout.findViewById(R.id.passwordSection);
    passwordInput = (EditText) refreshLayout.findViewById(R.id.passwordInput);
    passwordLayout = (TextInputLayout) refreshLayout.findViewById(R.id.passwordLayout);
    passwordLayout.setTag(ProfileField.PASSWORD);
    addClearErrorListener(passwordLayout);
    repasswordInput = (EditText) refreshLayout.findViewById(R.id.repasswordInput);
    repasswordLayout = (TextInputLayout) refreshLayout.findViewById(R.id.repasswordLayout);
    repasswordLayout.setTag(ProfileField.RE_PASSWORD);
    addClearErrorListener(repasswordLayout);
    nameInput = (EditText) refreshLayout.findViewById(R.id.nameInput);
    nameLayout = (TextInputLayout) refreshLayout.findViewById(R.id.nameLayout);
    nameLayout.setTag(ProfileField.NAME);
    addClearErrorListener(nameLayout);
    countryInput = (EditText) refreshLayout.findViewById(R.id.countryInput);
    countryLayout = (TextInputLayout) refreshLayout.findViewById(R.id.countryLayout);
    countryLayout.setTag(ProfileField.COUNTRY);
    addClearErrorListener(countryLayout);
    cityInput = (EditText) refreshLayout.findViewById(R.id.cityInput);
    cityLayout = (TextInputLayout) refreshLayout.findViewById(R.id.cityLayout);
    cityLayout.setTag(ProfileField.CITY);
    addClearErrorListener(cityLayout);
    addressInput = (EditText) refreshLayout.findViewById(R.id.addressInput);
    addressLayout = (TextInputLayout) refreshLayout.findViewById(R.id.addressLayout);
    addressLayout.setTag(ProfileField.ADDRESS);
    addClearErrorListener(addressLayout);
    stateInput = (EditText) refreshLayout.findViewById(R.id.stateInput);
    zipInput = (EditText) refreshLayout.findViewById(R.id.zipInput);
    phoneInput = (EditText) refreshLayout.findViewById(R.id.phoneInput);
    phoneLayout = (TextInputLayout) refreshLayout.findViewById(R.id.phoneLayout);
    phoneLayout.setTag(ProfileField.PHONE);
    addClearErrorListener(phoneLayout);
    birthdateRow = refreshLayout.findViewById(R.id.birthdateRow);
    birthdateText = (TextView) refreshLayout.findViewById(R.id.birthdateText);
    // The birthdate is a plain TextView, so showFieldError reaches the else branch for it and
    // calls setError on the TextView.
    birthdateText.setTag(ProfileField.BIRTHDATE);
    genderGroup = (RadioGroup) refreshLayout.findViewById(R.id.genderGroup);
    // Captured here, before any error has been shown, so it is the layout's own background.
    genderGroupBackground = genderGroup.getBackground();
    maleButton = (RadioButton) refreshLayout.findViewById(R.id.maleButton);
    femaleButton = (RadioButton) refreshLayout.findViewById(R.id.femaleButton);
    cameraButton = refreshLayout.findViewById(R.id.cameraButton);
    cameraButton.setOnClickListener(new CameraOrVenueClickListener(0, this));
    cameraButtonIcon = cameraButton.findViewById(R.id.cameraButtonIcon);
    galleryButton = refreshLayout.findViewById(R.id.galleryButton);
    galleryButton.setOnClickListener(new SecondaryActionClickListener(0, this));
    scanButton = refreshLayout.findViewById(R.id.scanButton);
    scanButton.setOnClickListener(new SubmitClickListener(this));
    scanButtonIcon = scanButton.findViewById(R.id.scanButtonIcon);
    cardLayout = refreshLayout.findViewById(R.id.cardLayout);
    cardNumberText = (TextView) refreshLayout.findViewById(R.id.cardNumberText);
    infoButton = refreshLayout.findViewById(R.id.infoButton);
    familySizeText = (TextView) refreshLayout.findViewById(R.id.familySizeText);

    // Pull-to-refresh stays off until startRefreshing enables it.
    refreshLayout.setEnabled(false);
    // Kept for getBirthdate, which compares the label text against it.
    placeholderText = getString(R.string.birthdate_hint);
    refreshLayout.findViewById(R.id.redeemButton).setOnClickListener(new FooterActionClickListener(this));
    birthdateRow.setOnClickListener(new FragmentClickListener(1, this));
    LayoutInflater.from(getContext());
    addressInput.getHintTextColors();
    getString(R.string.optional_text);
    refreshLayout.findViewById(R.id.avatarButton).setOnClickListener(new ActionClickListener(1, this));
    refreshLayout.findViewById(R.id.camera_permission_button).setOnClickListener(new CameraPermissionClickListener(this));
    return refreshLayout;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    Calendar cal = Calendar.getInstance();
    cal.set(year, month, day);
    presenter.refreshFieldVisibilityForBirthdate(getContext(), cal);
  }

  /**
   * getEditText must return the layout's input, so this is only called on layouts that contain an
   * EditText.
   */
  private static void addClearErrorListener(TextInputLayout wrapper) {
    wrapper.getEditText().addTextChangedListener(new ClearErrorTextWatcher(wrapper));
  }

  /**
   * Needs scanCardClass to be set by useScanCardActivity first; the scan's result comes back under
   * SCAN_CARD_REQUEST.
   */
  static void startScanCardActivity(ProfileFragment fragment) {
    fragment.startActivityForResult(new Intent(fragment.getContext(), fragment.scanCardClass), SCAN_CARD_REQUEST);
  }

  /**
   * Does nothing when no app handles ACTION_IMAGE_CAPTURE or when the temp file cannot be created;
   * otherwise the camera is given a FileProvider URI so it writes the full-size photo into that
   * file.
   */
  final void launchCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      File photoFile;
      try {
        photoFile = createImageFile();
      } catch (IOException e) {
        Log.e("ProfileFragment", "Cannot createimage file.", e);
        photoFile = null;
      }
      if (photoFile != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), authority, photoFile));
        startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
      }
    }
  }

  private File createImageFile() throws IOException {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File storageDir =
        getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // createTempFile adds digits between prefix and suffix, so two photos taken in the same second
    // still get different files in the app's external pictures directory.
    File image = File.createTempFile(
        imageFileName,  // prefix
        ".jpg",         // suffix
        storageDir      // directory
    );

    // Keep the path to read the photo when the camera returns
    currentPhotoPath = image.getAbsolutePath();
    return image;
  }

  /**
   * Returns null when the label is empty, still shows the placeholder, or holds text that does not
   * parse with the device's current short date pattern.
   */
  final Date getBirthdate() {
    String text = HtmlUtils.getText(birthdateText);
    if (text != null && !text.equals(placeholderText)) {
      java.text.DateFormat df;
      try {
        // DateFormat.getDateFormat gives the device's date format; its localized pattern is reused
        // with the default locale and time zone so the parse follows the same order of day, month
        // and year.
        String pattern = ((SimpleDateFormat) DateFormat.getDateFormat(getContext()))
            .toLocalizedPattern();
        df = new SimpleDateFormat(pattern, Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        return df.parse(text);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public final void hideEmptyView() {
    refreshLayout.findViewById(R.id.empty_view).setVisibility(View.GONE);
  }

  /**
   * Hides the password section, then fills email and name; gender 1 checks male, 2 checks female,
   * and any other value leaves the group as it was, as does a null birthdate for the label.
   */
  public final void showProfile(String email, String name, int gender, Date birthdate) {
    passwordLabel.setVisibility(View.GONE);
    passwordSection.setVisibility(View.GONE);
    emailInput.setText(email);
    nameInput.setText(name);
    if (gender == 1) {
      maleButton.setChecked(true);
    } else if (gender == 2) {
      femaleButton.setChecked(true);
    }
    if (birthdate != null) {
      setBirthdateText(HtmlFormatter.formatDate(getContext(), birthdate));
    }
  }

  /**
   * Besides resetting the image and hiding the avatar button, this clears the session object.
   */
  public final void showAvatarPlaceholder() {
    ImageView photoView = (ImageView) refreshLayout.findViewById(R.id.photoImageView);
    photoView.setImageResource(R.drawable.ic_account_circle_white_48px);
    refreshLayout.findViewById(R.id.avatarButton).setVisibility(View.GONE);
    session.clear();
  }

  /**
   * Only hides: a false argument sets its row INVISIBLE so the layout keeps its space, and a true
   * argument leaves the row as it is; for birthdate and gender only the divider or label is
   * hidden. The show methods below make rows visible again.
   */
  public final void setFieldVisibility(boolean name, boolean country, boolean city, boolean phone,
                                       boolean address, boolean birthdate, boolean gender) {
    if (!name) {
      nameRow.setVisibility(View.INVISIBLE);
    }
    if (!country) {
      countryRow.setVisibility(View.INVISIBLE);
    }
    if (!city) {
      cityRow.setVisibility(View.INVISIBLE);
    }
    if (!phone) {
      phoneRow.setVisibility(View.INVISIBLE);
    }
    if (!address) {
      addressRow.setVisibility(View.INVISIBLE);
    }
    if (!birthdate) {
      refreshLayout.findViewById(R.id.birthdateDivider).setVisibility(View.INVISIBLE);
    }
    if (!gender) {
      refreshLayout.findViewById(R.id.genderLabel).setVisibility(View.INVISIBLE);
    }
  }

  public final void setBirthdateText(String text) {
    birthdateText.setText(text);
  }

  /**
   * The show methods below undo what setFieldVisibility hid, one row or field at a time.
   */
  public final void showNameFields() {
    nameRow.setVisibility(View.VISIBLE);
  }

  public final void showAddressFields() {
    countryRow.setVisibility(View.VISIBLE);
    cityRow.setVisibility(View.VISIBLE);
    addressRow.setVisibility(View.VISIBLE);
  }

  public final void showPhoneFields() {
    phoneRow.setVisibility(View.VISIBLE);
  }

  public final void showCityField() {
    cityRow.setVisibility(View.VISIBLE);
  }

  public final void showCountryField() {
    countryRow.setVisibility(View.VISIBLE);
  }

  /**
   * State and zip are single inputs rather than rows, so the input itself is made visible.
   */
  public final void showStateField() {
    stateInput.setVisibility(View.VISIBLE);
  }

  /**
   * The district is written in the address field.
   */
  public final void showDistrictField() {
    addressRow.setVisibility(View.VISIBLE);
  }

  public final void showZipField() {
    zipInput.setVisibility(View.VISIBLE);
  }

  public final void showGenderField() {
    refreshLayout.findViewById(R.id.genderLabel).setVisibility(View.VISIBLE);
    genderGroup.setVisibility(View.VISIBLE);
  }

  public final void showPasswordField() {
    passwordLabel.setVisibility(View.VISIBLE);
    passwordSection.setVisibility(View.VISIBLE);
  }

  /**
   * Enables the buttons when true and disables them when false; false is passed while a request
   * runs.
   */
  public final void setButtonsEnabled(boolean enabled) {
    if (enabled) {
      enableButtons();
    } else {
      disableButtons();
    }
  }

  public final void setEmailText(String newEmail) {
    emailInput.setText(newEmail);
  }

  public final void showCustomerDetails(
      String email, String name, String country, String city, String state,
      String address, String zip, String phone, int gender, String birthdate,
      Tier tier, int familyPoints) {
    // The tier line appears only for a tier that is not active; its icon goes on the left in
    // left-to-right layouts and on the right otherwise.
    if (tier != null && !tier.isActive()) {
      tierText.setVisibility(View.VISIBLE);
      tierText.setText(tier.getName());
      if (getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
        tierText.setCompoundDrawablesWithIntrinsicBounds(
            tier.getIconRes(), 0, 0, 0);
      } else {
        tierText.setCompoundDrawablesWithIntrinsicBounds(0, 0, tier.getIconRes(), 0);
      }
    }
    emailInput.setText(email);
    nameInput.setText(name);
    countryInput.setText(country);
    cityInput.setText(city);
    stateInput.setText(state);
    addressInput.setText(address);
    zipInput.setText(zip);
    phoneInput.setText(phone);
    // Fewer than one point shows an empty field, so 0 shows nothing and 3 shows "3";
    // collectCustomerDetails reads an empty field back as 0.
    familySizeText.setText(familyPoints < 1 ? "" : String.valueOf(familyPoints));

    // Same gender codes as showProfile: 1 male, 2 female, anything else leaves the buttons
    // untouched.
    if (gender == 1) {
      maleButton.setChecked(true);
    } else if (gender == 2) {
      femaleButton.setChecked(true);
    }
    // The birthdate arrives already formatted as text and is shown as given; an empty or null
    // value leaves the label unchanged.
    if (!CollectionUtils.isEmpty(birthdate)) {
      setBirthdateText(birthdate);
    }
  }

  public final void useNavigationActivity() {
    navigationClass = NavigationActivity.class;
  }

  /**
   * Draws total segments with a flag at the end: the first total minus remaining segments are
   * filled with a color gradient and the rest are grey, with a pointer icon after the last filled
   * one. total must be above zero because the color steps divide by it.
   */
  public final void showTierProgress(int remaining, int total, String message) {
    LinearLayout progressLayout = (LinearLayout) refreshLayout.findViewById(R.id.progressLayout);
    progressLayout.setOnClickListener(new MessageDialogClickListener(this, message));
    progressLayout.setVisibility(View.VISIBLE);
    final int pointWidth = 20;
    final int pointHeight = 20;
    final int pointPadding = 2;
    final int verticalMargin = 7;
    Resources r = getActivity().getResources();
    // Sizes are given in dp and converted to pixels, so at a density of 2.0 the 20 dp icons become
    // 40 px and the 7 dp vertical inset 14 px.
    int xpadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) pointPadding, r.getDisplayMetrics());
    int ypadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) verticalMargin, r.getDisplayMetrics());
    final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) pointWidth, r.getDisplayMetrics());
    final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) pointHeight, r.getDisplayMetrics());
    // Each segment moves the color two steps, hence total * 2; with total 5 both steps are 108 /
    // 10 = 10, and from about 55 segments up the division gives 0, which is raised to 1 so the
    // colors still change.
    int deltaBlue = (blueStart - blueEnd) / (total * 2);
    int deltaGreen = (greenEnd - greenStart) / (total * 2);
    if (deltaBlue == 0) {
      deltaBlue = 1;
    }
    if (deltaGreen == 0) {
      deltaGreen = 1;
    }
    int green = greenStart;
    int blue = blueStart;
    // Segments share the row equally through weight 1 and width 0; traced for total 5, segment 0
    // runs from (50, 80, 188) to (50, 90, 178) and segment 1 starts at (50, 100, 168).
    for (int i = 0; i < total; i++) {
      ImageView image = new ImageView(getActivity());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
      layoutParams.weight = 1.0f;

      image.setLayoutParams(layoutParams);
      // Each segment fades from its start color to a color one step further along
      int alphaRed = red << 16 | 0xff000000;
      int[] progressColors = new int[2];
      progressColors[0] = alphaRed | green << 8 | blue;
      int nextGreen = green + deltaGreen;
      int nextBlue = blue - deltaBlue;
      // Clamped so a long row cannot push green past 255 or blue below 0 and spill into a
      // neighbouring byte.
      if (nextGreen > 255) {
        nextGreen = 255;
      }
      if (nextBlue < 0) {
        nextBlue = 0;
      }
      progressColors[1] = alphaRed | nextGreen << 8 | nextBlue;
      green = nextGreen + deltaGreen;
      if (green > 255) {
        green = 255;
      }
      blue = nextBlue - deltaBlue;
      if (blue < 0) {
        blue = 0;
      }

      Drawable incompleteDrawable;
      if (i < (total - remaining)) {
        incompleteDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, progressColors);
      } else {
        int neutralColor = 0xffe0e8ed;
        incompleteDrawable = new ColorDrawable(neutralColor);
      }

      Drawable drawable;
      // Segments after the first get a small left gap, except the first unfilled segment, which
      // follows the pointer icon directly.
      if (i > 0 && i != total - remaining) {
        drawable = new InsetDrawable(incompleteDrawable, xpadding, ypadding, 0, ypadding);
      } else {
        drawable = new InsetDrawable(incompleteDrawable, 0, ypadding, 0, ypadding);
      }
      image.setBackground(drawable);
      progressLayout.addView(image);

      // The flag always closes the row; it takes the last gradient color only when remaining is 0
      // and is grey otherwise, and in that case it replaces the pointer.
      if (i + 1 == total) {
        ImageView flag = new ImageView(getActivity());
        flag.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        Drawable flagDrawable =
            VectorDrawableCompat.create(getResources(), R.drawable.ic_flag_checkered, null);
        flag.setImageDrawable(flagDrawable);
        int flagColor = i + 1 == total - remaining ? progressColors[1] : 0xff85949f;
        flag.setColorFilter(flagColor, PorterDuff.Mode.SRC_IN);
        progressLayout.addView(flag);

      } else if (i + 1 == total - remaining) {
        ImageView pointer = new ImageView(getActivity());
        pointer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        Drawable myLocationDrawable =
            VectorDrawableCompat.create(getResources(), R.drawable.ic_my_location, null);
        pointer.setImageDrawable(myLocationDrawable);
        pointer.setColorFilter(progressColors[1], PorterDuff.Mode.SRC_IN);
        progressLayout.addView(pointer);
      }
    }
  }

  public final void useScanCardActivity() {
    scanCardClass = ScanCardActivity.class;
  }

  public final void setRefreshColors(int... colors) {
    refreshLayout.setColorSchemeResources(colors);
  }

  /**
   * The fragment may already be detached, so nothing is shown when getContext() is null.
   */
  public final void showFieldError(ProfileField field, int message, Object... args) {
    if (getContext() != null) {
      String formattedMessage = MessageFormat.format(getString(message), args);
      // The switch uses the enum's position, so reordering ProfileField constants changes which
      // field takes the gender-group path; args fill the MessageFormat placeholders of the message
      // string.
      switch (field.ordinal()) {
        case 5:
          // This field has no tagged view; the error is shown on the gender group
          genderGroup.setBackgroundColor(0xffff0000);
          genderGroup.requestFocus();
          if (getContext() != null) {
            Toast.makeText(getContext(), formattedMessage,
                Toast.LENGTH_SHORT).show();
          }
          break;
        default:
          // Other fields are found by the ProfileField tag set in onCreateView. A field with no
          // tagged view gives null here, and requestFocus then throws.
          View view = getActivity().findViewById(android.R.id.content).findViewWithTag(field);
          // Error display has to be enabled on an input layout before its message shows under the
          // field; a plain TextView gets the standard error icon and popup.
          if (view instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) view;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(formattedMessage);
          } else {
            TextView textView = (TextView) view;
            textView.setError(formattedMessage);
          }
          view.requestFocus();
      }
    }
  }

  @Override
  public final void showMessage(int message) {
    // Nothing is shown once the fragment is detached from its context.
    if (getContext() != null) {
      String formattedMessage = getString(message);
      if (getContext() != null) {
        Toast.makeText(getContext(), formattedMessage, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * The gesture is enabled only while a refresh runs, and stopRefreshing turns the spinner off
   * before disabling it again.
   */
  public final void startRefreshing() {
    refreshLayout.setEnabled(true);
    refreshLayout.setRefreshing(true);
  }

  /**
   * Runs only with a FileProvider authority and a profile that shows pictures; an empty avatar
   * path hides the avatar button but still shows the avatar area, camera and gallery buttons. Any
   * exception is only printed.
   */
  public final void loadAvatar() {
    if (!CollectionUtils.isEmpty(authority)) {
      if (profile.getShowProfilePicture()) {
        try {
          ImageView photoView = (ImageView) refreshLayout.findViewById(R.id.photoImageView);
          avatarPath = session.getTag();
          View avatarButton = refreshLayout.findViewById(R.id.avatarButton);
          if (!CollectionUtils.isEmpty(avatarPath)) {
            // The session id and this number form the Glide signature, so a new number makes Glide
            // skip the cached picture and fetch again.
            int version = session.getRetryLimit();
            RequestManager glide = Glide.with(getActivity());
            BaseRequestOptions options =
                (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
                    .signature(new ResourceCacheKey(String.valueOf(session.getId()), version)))
                    .placeholder(R.drawable.ic_account_circle_white_48px))
                    .circleCrop();
            // These become default options of the RequestManager, so later loads through it also
            // decode at full ARGB_8888 quality.
            glide.applyDefaultRequestOptions((RequestOptions) options.set(Downsampler.DECODE_FORMAT,
                    DecodeFormat.PREFER_ARGB_8888)
                    .set(GifOptions.DECODE_FORMAT,
                    DecodeFormat.PREFER_ARGB_8888));
            // The picture URL is the profile's base URL joined with the path from the session.
            String avatarUrl =
                UrlUtils.buildEncodedUrl(profile.getBaseUrl(), avatarPath).toExternalForm();
            RequestBuilder request = glide.asBitmap();
            request.load(avatarUrl);
            request.into(photoView);
            avatarButton.setVisibility(View.VISIBLE);
          } else {
            avatarButton.setVisibility(View.GONE);
          }
          refreshLayout.findViewById(R.id.avatarLayout).setVisibility(View.VISIBLE);
          showCameraButton();
          setGalleryVisible(true);
          photoView.setOnClickListener(new AvatarClickListener(this));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * The scan dialog flags are saved only outside edit mode. onActivityCreated restores them only
   * when the key is present.
   */
  @Override public final void onSaveInstanceState(Bundle outState) {
    // The birthdate is stored as epoch milliseconds and only when the label holds a parsable date;
    // the photo path only while a camera capture is pending.
    Date birthdate = getBirthdate();
    if (birthdate != null) {
      outState.putLong("TAG_SAVED_STATE_BIRTHDATE", birthdate.getTime());
    }
    if (currentPhotoPath != null) {
      outState.putString("TAG_SAVED_STATE_PHOTO_PATH", currentPhotoPath);
    }
    // Needs the presenter, which exists only after onActivityCreated.
    if (!presenter.isRegistering()) {
      outState.putBoolean("IsScanDialogShown", scanDialogShown);
      outState.putBoolean("TAG_SAVED_STATE_IS_SCAN_DIALOG_SHOWING",
          scanDialog != null && scanDialog.isShowing());
    }
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    boolean initBirthdate;
    try {
      // If the presenter cannot be created the activity is finished and nothing else is restored.
      presenter = new ProfilePresenter(this, refreshLayout.getContext());
      // True when the fragment is rebuilt from saved state; passed to loadProfile with the
      // activity's intent extras, which may be null.
      initBirthdate = savedInstanceState != null;
    } catch (Exception e) {
      e.printStackTrace();
      getActivity().finish();
      return;
    }
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("TAG_SAVED_STATE_PHOTO_PATH")) {
        currentPhotoPath = savedInstanceState.getString("TAG_SAVED_STATE_PHOTO_PATH");
      }
      if (savedInstanceState.containsKey("IsScanDialogShown")) {
        scanDialogShown =
            savedInstanceState.getBoolean("IsScanDialogShown");
        // A scan dialog that was open when the state was saved is opened again.
        if (savedInstanceState.getBoolean("TAG_SAVED_STATE_IS_SCAN_DIALOG_SHOWING")) {
          showScanDialog();
        }
      }
      // The saved date goes back through the presenter, the same path as a picked date, rather
      // than being written into the label here.
      if (savedInstanceState.containsKey("TAG_SAVED_STATE_BIRTHDATE")) {
        long milliSeconds =
            savedInstanceState.getLong("TAG_SAVED_STATE_BIRTHDATE");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSeconds);
        presenter.refreshFieldVisibilityForBirthdate(getContext(), cal);
      }
    }
    Intent intent = getActivity().getIntent();
    Bundle extras = intent.getExtras();
    presenter.loadProfile(extras, initBirthdate);
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK, including a cancelled camera or picker, are ignored.
    if (resultCode == Activity.RESULT_OK) {
      Uri selectedImage;
      File file;
      switch (requestCode) {
        case GALLERY_IMAGE_REQUEST:
          selectedImage = data.getData();
          ImageView photoImageView = (ImageView) refreshLayout.findViewById(R.id.photoImageView);
          View avatarButton = refreshLayout.findViewById(R.id.avatarButton);
          avatarButton.setVisibility(View.VISIBLE);
          // The picture number is raised by one and written back, so the signature differs from
          // the cached avatar; a stored 3 becomes 4 and the key becomes the session id with 4.
          int version = session.getRetryLimit() + 1;
          session.setTimeoutSeconds(version);
          RequestManager glide = Glide.with(getActivity());
          BaseRequestOptions options =
              (RequestOptions) new RequestOptions()
                  .signature(new ResourceCacheKey(String.valueOf(session.getId()), version));
          glide.applyDefaultRequestOptions((RequestOptions) options.set(Downsampler.DECODE_FORMAT,
                  DecodeFormat.PREFER_ARGB_8888)
                  .set(GifOptions.DECODE_FORMAT,
                  DecodeFormat.PREFER_ARGB_8888));
          RequestBuilder request = glide.asBitmap();
          request.load(selectedImage);
          request.into(photoImageView);

          // The picked content is copied into a file by ImageFileStore before upload; the stream
          // is closed in finally and errors while closing are ignored.
          InputStream is = null;
          try {
            is = getActivity().getContentResolver().openInputStream(selectedImage);
            ImageFileStore imageFileStore = new ImageFileStore(getActivity());
            file = imageFileStore.saveProfilePicture(is);
            presenter.uploadAvatar(file);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            try {
              if (is != null) {
                is.close();
              }
            } catch (Exception e) {
            }
          }
          break;
        case CAMERA_IMAGE_REQUEST:
          // currentPhotoPath is set by createImageFile before the camera starts. It is kept in the
          // saved instance state, so it survives a recreated process.
          file = new File(currentPhotoPath);
          photoImageView = (ImageView) refreshLayout.findViewById(R.id.photoImageView);
          avatarButton = refreshLayout.findViewById(R.id.avatarButton);
          avatarButton.setVisibility(View.VISIBLE);
          version = session.getRetryLimit() + 1;
          session.setTimeoutSeconds(version);
          glide = Glide.with(getActivity());
          options = (RequestOptions) new RequestOptions()
              .signature(new ResourceCacheKey(String.valueOf(session.getId()), version));
          glide.applyDefaultRequestOptions((RequestOptions) options.set(Downsampler.DECODE_FORMAT,
                  DecodeFormat.PREFER_ARGB_8888)
                  .set(GifOptions.DECODE_FORMAT,
                  DecodeFormat.PREFER_ARGB_8888));
          request = glide.asBitmap();
          request.load(file);
          request.into(photoImageView);
          currentPhotoPath = null;
          try {
            presenter.uploadAvatar(file);
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case SCAN_CARD_REQUEST:
          // A result without data leaves the form unchanged; otherwise the card id is shown, the
          // card row made visible and a confirmation toast shown.
          if (data != null) {
            Bundle cardData = data.getExtras();
            String cardNumber = scannedCardId = cardData.getString("CardId");
            cardNumberText.setText(cardNumber);
            if (cardLayout.getVisibility() == View.GONE) {
              cardLayout.setVisibility(View.VISIBLE);
            }
            showMessage(R.string.card_scanned);
            break;
          }
      }
    }
  }

  public final void setGalleryVisible(boolean visible) {
    galleryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Only the first call opens the scan dialog, because showScanDialog sets scanDialogShown.
   */
  public final void showInfoButton() {
    infoButton.setVisibility(View.VISIBLE);
    infoButton.setOnClickListener(new ProfileClickListener(this));
    if (!scanDialogShown) {
      showScanDialog();
    }
  }

  public final void showCameraButton() {
    cameraButton.setVisibility(View.VISIBLE);
  }

  /**
   * The dialog cannot be cancelled with Back; the cancel button has no listener, so it only closes
   * the dialog.
   */
  final void showScanDialog() {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), 0);
    builder.setMessage(R.string.info_dialog_scan_message);
    builder.setPositiveButton(R.string.info_dialog_scan_submit, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        startScanCardActivity(ProfileFragment.this);
      }
    });
    builder.setNegativeButton(R.string.cancel_button, null);
    builder.setCancelable(false);
    scanDialog = builder.create();
    // Window features must be requested before the dialog installs its content, so this comes
    // before show.
    scanDialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    scanDialog.show();
    scanDialogShown = true;
  }

  /**
   * Disabling error display on each layout also removes its message; the birthdate error and the
   * red gender background are cleared too.
   */
  public final void resetFormErrors() {
    emailLayout.setErrorEnabled(false);
    nameLayout.setErrorEnabled(false);
    phoneLayout.setErrorEnabled(false);
    countryLayout.setErrorEnabled(false);
    cityLayout.setErrorEnabled(false);
    addressLayout.setErrorEnabled(false);
    passwordLayout.setErrorEnabled(false);
    repasswordLayout.setErrorEnabled(false);
    birthdateText.setError(null);
    genderGroup.setBackground(genderGroupBackground);
  }

  public final void hideScanButtons() {
    scanButton.setVisibility(View.GONE);
    infoButton.setVisibility(View.GONE);
  }

  public final void hideScanRow() {
    refreshLayout.findViewById(R.id.scanLayout).setVisibility(View.GONE);
  }

  public final void hideCardLayout() {
    cardLayout.setVisibility(View.GONE);
  }

  public final void hideCardSection() {
    refreshLayout.findViewById(R.id.cardSection).setVisibility(View.GONE);
  }

  public final void hidePasswordSection() {
    passwordLabel.setVisibility(View.GONE);
    passwordSection.setVisibility(View.GONE);
  }

  public final void stopRefreshing() {
    refreshLayout.setRefreshing(false);
    refreshLayout.setEnabled(false);
  }

  public final void hideAmountRow() {
    refreshLayout.findViewById(R.id.amountRow).setVisibility(View.GONE);
  }

  public final void hideCustomerSection() {
    refreshLayout.findViewById(R.id.customerLayout).setVisibility(View.GONE);
  }

  public final void hideTierText() {
    tierText.setVisibility(View.GONE);
  }

  public final void hideFooterBanner() {
    refreshLayout.findViewById(R.id.footer_banner).setVisibility(View.GONE);
  }

  public final void hideHeaderBanner() {
    refreshLayout.findViewById(R.id.header_banner).setVisibility(View.GONE);
  }

  public final void hideBirthdateRow() {
    birthdateRow.setVisibility(View.GONE);
  }

  public final void hideFamilySection() {
   refreshLayout.findViewById(R.id.familySection).setVisibility(View.GONE);
  }

  /**
   * Needs navigationClass from useNavigationActivity; the builder is told to finish the current
   * activity.
   */
  public final void launchNavigation() {
    ActivityIntentBuilder builder = new ActivityIntentBuilder(getActivity(), navigationClass);
    builder.setFinishCurrent(true);
    builder.setMode(4);
    builder.start();
  }

  /**
   * Each button's icon is toggled along with the button so both show the same state; the gallery
   * button is handled separately by setGalleryEnabled.
   */
  public final void disableButtons() {
    cameraButton.setEnabled(false);
    cameraButtonIcon.setEnabled(false);
    scanButton.setEnabled(false);
    scanButtonIcon.setEnabled(false);
    infoButton.setEnabled(false);
    birthdateRow.setEnabled(false);
  }

  public final void disableEmail() {
    emailInput.setEnabled(false);
  }

  public final void enableButtons() {
    cameraButton.setEnabled(true);
    cameraButtonIcon.setEnabled(true);
    scanButton.setEnabled(true);
    scanButtonIcon.setEnabled(true);
    infoButton.setEnabled(true);
    birthdateRow.setEnabled(true);
  }

  public final void setGalleryEnabled(boolean enabled) {
    galleryButton.setEnabled(enabled);
    galleryButton.findViewById(R.id.galleryButtonIcon).setEnabled(enabled);
  }

  public final void clearCardId() {
    scannedCardId = "";
  }

  /**
   * Reads the form back: a family size that does not parse, including empty text, becomes 0,
   * gender becomes 1, 2 or 0 for none, and the birthdate comes from getBirthdate.
   */
  public final CustomerDetails collectCustomerDetails(HashSet<String> fieldKeys) {
    String email = HtmlUtils.getText(emailInput);
    String name = HtmlUtils.getText(nameInput);
    String country = HtmlUtils.getText(countryInput);
    String city = HtmlUtils.getText(cityInput);
    String state = HtmlUtils.getText(stateInput);
    String address = HtmlUtils.getText(addressInput);
    String zip = HtmlUtils.getText(zipInput);
    String phoneNumber = HtmlUtils.getText(phoneInput);
    int familySize;
    try {
      familySize = Integer.parseInt(HtmlUtils.getText(familySizeText));
    } catch (NumberFormatException e) {
      familySize = 0;
    }
    int gender;
    if (genderGroup.getCheckedRadioButtonId() == maleButton.getId()) {
      gender = 1;
    } else if (genderGroup.getCheckedRadioButtonId() == femaleButton.getId()) {
      gender = 2;
    } else {
      gender = 0;
    }
    Date date = getBirthdate();
    HashMap m = new HashMap();
    // Extra fields are found by their string key as tag; a missing view is skipped, a selected
    // item id of 0 or less is left out, and each key must be numeric, so key "7" with item id 2
    // stores 7 mapped to 2.
    for (String key : fieldKeys) {
      View fieldView = getView().findViewWithTag(key);
      if (fieldView != null) {
        Spinner input = (Spinner) fieldView.findViewById(R.id.field_input);
        int selectedIndex = (int) input.getSelectedItemId();
        if (selectedIndex > 0) {
          m.put(Integer.parseInt(key), selectedIndex);
        }
      }
    }
    return new CustomerDetails(name, gender, 0, country, city, state, address,  zip, null,
        email, phoneNumber, null, date, familySize, -1, -1, -1, m);
  }
}

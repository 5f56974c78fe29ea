/*
 * Drives the customer profile form. It decides which fields the fragment shows, fills them from
 * the stored session or from registration extras in a Bundle, checks the entered values and sends
 * them to the remote API. State flows in one direction: loadProfile keeps the referral code, open
 * ID, auth type, auth code and email flag from the bundle, and savePassword later reads them to
 * choose between a password registration and an open ID registration. Results come back through
 * small callback classes that hold this presenter and call into its view, and through error
 * handlers whose retry tasks call its methods again. onSaveClicked and savePassword run
 * validateForm first and send nothing when it fails.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.jalmevel.android.common.clients.view.fragment.ProfileFragment;

import api.ErrorHandler;
import api.RemoteApi;
import api.ApiFactory;

import app.config.LocationProfile;
import app.config.Session;
import app.config.SessionFactory;

import app.http.ResultCallback;

import app.loyalty.Tier;
import app.loyalty.CustomerDetails;

import app.registration.RegistrationHandler;

import app.settings.SettingsProvider;

import app.view.ProfileView;

import app.rewards.Gender;
import app.rewards.ProfileField;

import app.text.HtmlFormatter;
import app.text.TextUtils;
import app.validation.EmailValidator;
import app.util.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;

/**
 * Customer profile presenter that provides data to a {@link ProfileFragment}.
 */
public final class ProfilePresenter {
    public static final int DEFAULT_MODE = 0x0;

    /**
     * Callback that keeps the open ID or password and handles the registration result.
     */
    private final CredentialCallback credentialHolder;

    /**
     * User profile fragment instance.
     */
    final ProfileView view;

    /**
     * Error handler reporting to a {@link ProfileErrorHost}.
     */
    final ErrorHandler updateHandler;

    /**
     * {@link Context} instance used to access system services.
     */
    final Context context;

    /**
     * {@link RemoteApi} instance used to access Loyalty API services.
     */
    final RemoteApi profileManager;

    /**
     * {@link LocationProfile} instance holding the form configuration.
     */
    final LocationProfile settings;

    /**
     * {@link Session} instance holding the stored profile data.
     */
    final Session profile;

    /**
     * Result callback of the session request.
     */
    private ResultCallback submitCallback;

    /**
     * Error handler of the session request.
     */
    private ErrorHandler submitHandler;

    /**
     * Avatar upload result callback.
     */
    private ResultCallback uploadCallback;

    /**
     * Profile fields passed when collecting the form data.
     */
    HashSet requiredFields = new HashSet();

    /**
     * Stores the referral code string.
     */
    private String referralCode;

    /**
     * Stores the openID string.
     */
    private String openId;

    /**
     * Stores the openID type.
     */
    private int authType;

    /**
     * Stores the openID auth code.
     */
    private String authCode;

    /**
     * Whether the open ID data came without an email.
     */
    private boolean emailEmpty;

    /**
     * Header title sent with the open ID registration.
     */
    private String headerTitle;

    /**
     * Error handler for profile requests.
     */
    private final ErrorHandler loadHandler;

    /**
     * Constructs a new presenter instance using the provided view and context.
     *
     * @param view the user profile view
     * @param context the {@link Context} instance
     */
    public ProfilePresenter(final ProfileView view, final Context context) {
        // The error host is built first because updateHandler and the load handler both run it
        // when their request ends in an error.
        final ProfileErrorHost errorHost = new ProfileErrorHost(this);
        // updateHandler reports only to the error host; the request handlers below get their own
        // handlers.
        updateHandler = new ErrorHandler("H", errorHost);
        this.view = view;
        this.context = context;
        // The API, form configuration and session are each obtained from the context once here and
        // shared by every request this presenter sends.
        profileManager = ApiFactory.create(context);
        settings = SettingsProvider.get(context);
        profile = SessionFactory.createSession(context);
        // One credential callback serves both registration paths. savePassword sets the password
        // or the open ID on it just before sending, and the other field keeps whatever value it
        // held before.
        credentialHolder = new CredentialCallback(this);
        final HiddenItemsTask finishAction = new HiddenItemsTask(this, view, context);
        // This handler is shared by saveProfile, savePassword and uploadAvatar, so their failures
        // share one finish action and messenger. A retry sends the form again, and field errors
        // go to the form's fields.
        final ErrorHandler handler = new ErrorHandler("H");
        handler.setSession(finishAction);
        handler.setItemErrorListener(new BirthdayErrorCallback(this, view));
        handler.setFinishAction(errorHost);
        handler.setMessenger(view);
        loadHandler = handler;
        // The header title is read from resources once here and is sent later as the last argument
        // of the open ID registration in savePassword.
        headerTitle = context.getString(2131820761);
    }

    /**
     * Refreshes visibility of form fields by retrieving values from registration configuration.
     */
    private void refreshFieldVisibility() {
        // Each flag comes straight from the form configuration. Password fields are shown only
        // when registering without an account is not allowed, and the country and state flags
        // share one setting.
        final LocationProfile settings = this.settings;
        final boolean showPasswordFields = !settings.isAllowUserNoRegistration();
        final boolean showCountrySelector = settings.isRequireCustomerCountryAndCity();
        final boolean showStateField = settings.isRequireCustomerCountryAndCity();
        final boolean showPhoneField = settings.isRequireCustomerPhone();
        final boolean showAddressFields = settings.isRequireCustomerAddress();
        final boolean showGenderSelector = settings.isRequireCustomerGender();
        final boolean showBirthdateSelector = settings.isRequireCustomerBirthday();
        final ProfileView view = this.view;
        ((ProfileFragment) view).setFieldVisibility(
            showPasswordFields,
            showCountrySelector,
            showStateField,
            showPhoneField,
            showAddressFields,
            showGenderSelector,
            showBirthdateSelector
        );
        ((ProfileFragment) view).setRefreshColors(2131099951, 2131099952);
        settings.getUpdatedAt();
    }

    /**
     * Shows the birthdate error with the configured minimum and maximum age as format values, so
     * the message can state the allowed range; validateForm calls it when the computed age falls
     * outside that range.
     */
    final void showBirthdateError() {
        ((ProfileFragment) view).showFieldError(ProfileField.BIRTHDATE, 2131820699,
            this.settings.getMinAge(), this.settings.getMaxAge());
    }

    /**
     * Submits the user profile form to update customer information in the Loyalty API.
     *
     * @param details the {@link CustomerDetails} form data
     */
    final void saveProfile(final CustomerDetails details) {
        // Reads the form values and some stored session values, then sends one request.
        // ProfileSaveCallback handles success and the shared loadHandler handles failure. Any
        // exception while gathering or sending is printed and swallowed, so the caller gets no
        // signal.
        try {
            final RemoteApi profileManager = this.profileManager;
            final ResultCallback submitCallback = new ProfileSaveCallback(this);
            // The local submitHandler here is the shared loadHandler, not the submitHandler field
            // that submitProfile sets.
            final ErrorHandler submitHandler = this.loadHandler;
            final String email = details.getEmail();
            final String name = details.getName();
            final int mobile = details.getGender();
            final int carrier = details.getMaritalStatus();
            final Date birthdate = details.getBirthdate();
            final String country = details.getCountry();
            final String city = details.getCity();
            final String state = details.getState();
            final String address = details.getAddress();
            final String phone = details.getZip();
            final String operator = details.getPhone();
            final Session profile = this.profile;
            // These three values are taken from the stored session rather than from the form.
            final int familySize = profile.getTimeoutSeconds();
            final int shoppingFrequencyId = profile.getVersion();
            final int annualIncomeId = profile.getAttemptCount();
            final Map phoneType = details.getCustomFieldIdChoiceIdPairs();
            final LocationProfile settings = this.settings;
            // The configuration's update time, the session email and the app name are sent after
            // the form values.
            final long useSsl = settings.getUpdatedAt();
            final String deviceId = profile.getEmail();
            final String appId = settings.getAppName();
            profileManager.reportBusinessVenues(submitCallback, submitHandler, email, name, mobile, carrier, birthdate, country, city, state, address, phone, operator, familySize, shoppingFrequencyId, annualIncomeId, phoneType, useSsl, deviceId, appId);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Validates the user profile form fields and displays errors.
     */
    private boolean validateForm(final CustomerDetails details) {
        // Checks run in a fixed order and stop at the first failure, so at most one field error
        // shows at a time; resetFormErrors first clears errors left by the previous attempt.
        final ProfileFragment view = (ProfileFragment) this.view;
        view.resetFormErrors();
        // Email and name are always checked; the later checks apply only when the configuration
        // requires that field.
        if (!EmailValidator.isValid(details.getEmail())) {
            view.showFieldError(ProfileField.EMAIL, 2131820703);
            return false;
        } else if (CollectionUtils.isNullOrEmpty(details.getName())) {
            view.showFieldError(ProfileField.NAME, 2131820740);
            return false;
        } else if (this.settings.isRequireCustomerCountryAndCity() && CollectionUtils.isNullOrEmpty(details.getCountry())) {
            view.showFieldError(ProfileField.COUNTRY, 2131820738);
            return false;
        } else if (this.settings.isRequireCustomerCountryAndCity() && CollectionUtils.isNullOrEmpty(details.getCity())) {
            view.showFieldError(ProfileField.CITY, 2131820737);
            return false;
        } else if (this.settings.isRequireCustomerAddress() && CollectionUtils.isNullOrEmpty(details.getAddress())) {
            view.showFieldError(ProfileField.ADDRESS, 2131820735);
            return false;
        } else  {
            if (this.settings.isRequireEmptyOrCorrectAddress()) {
                details.isAddressEmpty();
            }
            // A gender value of 0 counts as not chosen.
            if (this.settings.isRequireCustomerGender() && details.getGender() == 0) {
                view.showFieldError(ProfileField.GENDER, 2131820739);
                return false;
            } else if (this.settings.isRequireCustomerPhone() && CollectionUtils.isNullOrEmpty(details.getPhone())) {
                view.showFieldError(ProfileField.PHONE, 2131820741);
                return false;
            } else if (this.settings.isRequireCustomerBirthday() && details.getBirthdate() == null) {
                view.showFieldError(ProfileField.BIRTHDATE, 2131820736);
                return false;
            } else {
                // A birthdate that was entered is range-checked even when the configuration does
                // not require a birthday.
                if (details.getBirthdate() != null) {
                    boolean legal = true;
                    final Date date = details.getBirthdate();
                    final int min = this.settings.getMinAge();
                    final int max = this.settings.getMaxAge();
                    if (date != null) {
                        final Calendar user = new GregorianCalendar();
                        user.setTime(date);
                        final Date now = new Date();
                        final Calendar current = new GregorianCalendar();
                        current.setTime(now);
                        // The age is the year difference, less one while this year's birthday has
                        // not yet come.
                        int age = current.get(Calendar.YEAR) - user.get(Calendar.YEAR);
                        if (current.get(Calendar.MONTH) < user.get(Calendar.MONTH)
                                || (current.get(Calendar.MONTH) == user.get(Calendar.MONTH)
                                && current.get(Calendar.DAY_OF_MONTH) < user.get(Calendar.DAY_OF_MONTH))) {
                            age--;
                        }
                        // Both bounds are inclusive: with a minimum of 18 and a maximum of 99,
                        // ages 18 and 99 pass while 17 and 100 fail.
                        if ((min > age) || (age > max)) {
                            legal = false;
                        }
                    }
                    if (!legal) {
                        showBirthdateError();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends the session request; on error the request is repeated by {@link ProfileSubmitTask}.
     */
    public final void submitProfile() throws IOException {
        // Each call builds a new callback and handler and stores them in the fields, so a retry
        // through ProfileSubmitTask replaces the previous pair instead of reusing it.
        this.submitCallback = new ProfileRefreshCallback(this);
        this.submitHandler = new ErrorHandler("H", this.view);
        // A retry calls submitProfile again with a fresh handler.
        this.submitHandler.setSession(new ProfileSubmitTask(this));
        // The request carries only the session email; on success ProfileRefreshCallback shows the
        // avatar placeholder.
        profileManager.reportSessionStart(this.submitCallback, this.submitHandler, this.profile.getEmail());
    }

    /**
     * The birthdate is the session's last-updated value, the same value loadProfile formats for
     * the birthdate field.
     */
    public final Date getBirthdate() {
        return profile.getLastUpdated();
    }

    /**
     * Loads customer profile data from session objects into the fragment.
     *
     * @param bundle the {@link Bundle} containing the registration data
     * @param reloading {@code true} to skip filling the fields from the stored profile
     */
    public void loadProfile(final Bundle bundle, final boolean reloading) {
        // birthdayParsed becomes true only in the non-registering branch, and only when the
        // bundle's birthday string parses.
        boolean birthdayParsed = false;
        // When isRegistering is true the form is filled from the stored session, otherwise from
        // the bundle extras.
        if (isRegistering()) {
            refreshFieldVisibility();
            final Session profile = this.profile;
            final ProfileView view = this.view;
            // When reloading, the values already in the view are kept and only the visibility
            // steps below run.
            if (!reloading) {
                final Context context = this.context;
                // A missing stored birthdate leaves the text null instead of formatted.
                final String birthDate = profile.getLastUpdated() != null ? HtmlFormatter.format(context, profile.getLastUpdated()) : null;
                final String email = profile.getSource();
                final String name = profile.getName();
                final String languageCode = profile.getAvatarUrl();
                final String highlightColor = profile.getToken();
                final String token = profile.getState();
                final String state = profile.getRefreshToken();
                final String countryName = profile.getPhone();
                final String countryCode = profile.getDeviceId();
                final int mobile = profile.getLoginCount();
                final Tier account = profile.getAccount();
                final int familySize = profile.getTimeoutSeconds();
                profile.getVersion();
                profile.getAttemptCount();
                ((ProfileFragment) view).showCustomerDetails(email, name, languageCode, highlightColor, token, state, countryName, countryCode, mobile, birthDate, account, familySize);
                // ProfileInitRunnable runs on a thread started here, so loadProfile returns
                // without waiting for it.
                final Thread thread = new Thread(new ProfileInitRunnable(this, context));
                thread.start();
            }
            ((ProfileFragment) view).showNameFields();
            ((ProfileFragment) view).showAddressFields();
            ((ProfileFragment) view).showPhoneFields();
            // The email is locked only when both the username and the source are non-empty.
            if (!CollectionUtils.isNullOrEmpty(profile.getUsername()) && !CollectionUtils.isNullOrEmpty(profile.getSource())) {
                ((ProfileFragment) view).disableEmail();
            }
            // Without a required birthday the whole birthdate row is hidden in the registering
            // form.
            if (!this.settings.isRequireCustomerBirthday()) {
                ((ProfileFragment) view).hideBirthdateRow();
            }
            ((ProfileFragment) view).hideScanButtons();
            final int mode = RegistrationHandler.mode;
        } else {
            refreshFieldVisibility();
            boolean genderSelected = false;
            if (bundle != null) {
                // Get Referral Code from the bundle
                referralCode = bundle.getString("referralCode");
                // The OpenIdType key marks registration through an external provider; only then
                // are the open ID, auth type, auth code and email flag stored for savePassword.
                if (bundle.containsKey("OpenIdType")) {
                    openId = bundle.getString("OpenId");
                    authType = app.model.OpenIdTypes.parse(bundle.getString("OpenIdType"));
                    final String email = bundle.getString("Email");
                    // emailEmpty is sent with the open ID registration and also decides below
                    // whether the email field is locked.
                    emailEmpty = CollectionUtils.isNullOrEmpty(email);
                    final String nickname = bundle.getString("Name");
                    final int gender = Gender.parse(bundle.getString("Gender"));
                    final String birthDayString = bundle.getString("Birthday");
                    Date birthDay = null;
                    // Any parsed gender other than 3 counts as selected, and a selected gender
                    // keeps the gender field from being shown later.
                    genderSelected = gender != 3;
                    if (birthDayString != null) {
                        try {
                            // The birthday must be in MM/dd/yyyy form; a string that fails to
                            // parse leaves birthDay null and birthdayParsed false.
                            birthDay = new SimpleDateFormat("MM/dd/yyyy").parse(birthDayString);
                            birthdayParsed = true;
                        } catch (final Throwable ignored) {
                            // The birthdate stays null when the string cannot be parsed.
                        }
                    }
                    if (bundle.containsKey("AuthCode")) {
                        // authCode keeps its earlier value, null on a new presenter, when the
                        // bundle has no AuthCode key.
                        authCode = bundle.getString("AuthCode");
                    }
                    final ProfileFragment view = (ProfileFragment) this.view;
                    view.showProfile(email, nickname, gender, birthDay);
                    // The email is locked only when the provider supplied one.
                    if (!emailEmpty) {
                        view.disableEmail();
                    }
                } else {
                    // Without open ID data, a non-empty Email extra only pre-fills the email field
                    // and does not lock it.
                    final String email = bundle.getString("Email");
                    if (!CollectionUtils.isNullOrEmpty(email)) {
                        ((ProfileFragment) view).setEmailText(email);
                    }
                }
            }
            // Unless the configuration hides non-mandatory fields, the steps below show fields as
            // optional; the location fields are shown when either the address or the country and
            // city are not required.
            if (!this.settings.getHideNotMandatoryRegistrationFields()) {
                if (this.settings.isAllowUserNoRegistration()) {
                    ((ProfileFragment) view).hidePasswordSection();
                }
                if (!this.settings.isRequireCustomerAddress() || !this.settings.isRequireCustomerCountryAndCity()) {
                    ((ProfileFragment) view).showCityField();
                    ((ProfileFragment) view).showCountryField();
                    ((ProfileFragment) view).showStateField();
                    ((ProfileFragment) view).showDistrictField();
                    ((ProfileFragment) view).showZipField();
                }
                if (!this.settings.isRequireCustomerPhone()) {
                    ((ProfileFragment) view).showPhoneFields();
                }
                if (!genderSelected) {
                    ((ProfileFragment) view).showGenderField();
                }
                if (!birthdayParsed) {
                    ((ProfileFragment) view).showPasswordField();
                }
            }
            // This check runs after the block above and shows the password field whenever password
            // change is allowed, whatever the flags above decided.
            if (this.settings.canChangePassword()) {
                ((ProfileFragment) view).showPasswordField();
            }
        }
    }

    /**
     * Returns the configuration's archived flag; loadProfile uses it to choose between the
     * session-filled and the bundle-filled form.
     */
    public final boolean isRegistering() {
        return settings.isArchived();
    }

    /**
     * Formats the picked date with the same formatter used for the stored birthdate and writes it
     * into the birthdate field, using the given context instead of the presenter's.
     */
    public final void refreshFieldVisibilityForBirthdate(final Context context, final Calendar calendar) {
        final String value = HtmlFormatter.format(context, calendar.getTime());
        ((ProfileFragment) view).setBirthdateText(value);
    }

    /**
     * Registers the customer. After the form passes validateForm, a stored open ID selects the
     * open ID request; otherwise the password fields are checked and the password request is sent.
     * Both requests use credentialHolder for success and loadHandler for errors.
     */
    public final void savePassword(EditText mPassword, EditText mPasswordConfirm, String mSignature) {
        CustomerDetails mCustomerDetails;
        HashSet mRequireFields = requiredFields;
        ProfileFragment mProfileFragment = (ProfileFragment) view;
        mCustomerDetails = mProfileFragment.collectCustomerDetails(mRequireFields);
        final boolean isValid = validateForm(mCustomerDetails);
        if (isValid) {
            // An empty or null open ID means a password registration, so the password and its
            // confirmation must be checked first.
            if (CollectionUtils.isNullOrEmpty(openId)) {
                boolean isPasswordValid = false;
                ProfileField mProfileField = ProfileField.PASSWORD;
                // A null field, null text or text that is blank after trimming counts as missing.
                if (mPassword == null || mPassword.getText() == null || CollectionUtils.isNullOrEmpty(mPassword.getText().toString().trim())) {
                    mProfileFragment.showFieldError(mProfileField, 2131820687);
                } else {
                    String mPassString = mPassword.getText().toString().trim();
                    Integer minPassLength = this.settings.getMinPassLength();
                    Integer maxPassLength = this.settings.getMaxPassLength();
                    // Length limits apply only when both are positive. With a minimum of 6 and a
                    // maximum of 20, a trimmed password of 5 or 21 characters fails and 6 to 20
                    // passes; a limit of 0 turns the length check off.
                    if (maxPassLength > 0 && minPassLength > 0
                            && (minPassLength > mPassString.length() || mPassString.length() > maxPassLength)) {
                        mProfileFragment.showFieldError(mProfileField, 2131820732,
                                minPassLength, maxPassLength);
                    } else {
                        // From here on errors go to the confirmation field, and the confirmation
                        // is compared with the password after both are trimmed.
                        mProfileField = ProfileField.RE_PASSWORD;
                        if (mPasswordConfirm == null || mPasswordConfirm.getText() == null
                                || CollectionUtils.isNullOrEmpty(mPasswordConfirm.getText().toString().trim())) {
                            mProfileFragment.showFieldError(mProfileField, 2131820688);
                        } else if (!mPassString.equals(mPasswordConfirm.getText().toString().trim())) {
                            mProfileFragment.showFieldError(mProfileField, 2131820733);
                        } else {
                            isPasswordValid = true;
                        }
                    }
                }

                final CustomerDetails details = mCustomerDetails;
                // When any password check failed nothing is sent and refreshing never starts; the
                // field error shown above is the only feedback.
                if (isPasswordValid) {
                    final String password = mPassword.getText().toString().trim();
                    final String passwordConfirm = mPassword.getText().toString().trim();
                    final ProfileFragment view = (ProfileFragment) this.view;
                    view.startRefreshing();
                    TextUtils.hideKeyboard(view.getActivity());
                    // The password is stored on credentialHolder before the request, so
                    // CredentialCallback can pass it to the registration handling on success.
                    credentialHolder.setPassword(password);
                    try {
                        final RemoteApi profileManager = this.profileManager;
                        final CredentialCallback submitCallback = this.credentialHolder;
                        final ErrorHandler submitHandler = this.loadHandler;
                        final String id = details.getEmail();
                        final String name = details.getName();
                        final int mobile = details.getGender();
                        final int gender = details.getMaritalStatus();
                        final Date birthdate = details.getBirthdate();
                        final String country = details.getCountry();
                        final String city = details.getCity();
                        final String carrier = details.getState();
                        final String state = details.getAddress();
                        final String address = details.getZip();
                        final String zip = details.getPhone();
                        final String signature = mSignature;
                        final int size = details.getFamilySize();
                        final int id2 = details.getShoppingFrequencyId();
                        final int id3 = details.getAnnualIncomeId();
                        final long edit = this.settings.getUpdatedAt();
                        // The referral code kept by loadProfile goes out with the request; it is
                        // null when the bundle had none.
                        final String replaceId = this.referralCode;
                        final String appId = this.settings.getAppName();
                        profileManager.reportPurchase(submitCallback, submitHandler, id, name, mobile, gender, birthdate, country, city, carrier, state, address, zip, password, passwordConfirm, signature, size, id2, id3, edit, replaceId, appId);
                    } catch (final Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else {
                // Open ID path: no password checks run, and the provider data kept by loadProfile
                // is sent together with the form values.
                final int type = this.authType;
                final String openId = this.openId;
                final boolean emailEmpty = this.emailEmpty;
                final String appId = this.settings.getAppName();
                final ProfileFragment view = (ProfileFragment) this.view;
                view.startRefreshing();
                TextUtils.hideKeyboard(view.getActivity());
                // The open ID is stored on credentialHolder so the success handling receives it
                // along with the fetched account.
                credentialHolder.setOpenId(openId);
                try {
                    final RemoteApi profileManager = this.profileManager;
                    final CredentialCallback submitCallback = this.credentialHolder;
                    final ErrorHandler submitHandler = this.loadHandler;
                    final String id = mCustomerDetails.getEmail();
                    final String name = mCustomerDetails.getName();
                    final int gender = mCustomerDetails.getGender();
                    final Date birthdate = mCustomerDetails.getBirthdate();
                    final String country = mCustomerDetails.getCountry();
                    final String city = mCustomerDetails.getCity();
                    final String state = mCustomerDetails.getState();
                    final String address = mCustomerDetails.getAddress();
                    final String zip = mCustomerDetails.getZip();
                    final String phone = mCustomerDetails.getPhone();
                    final String authCode = this.authCode;
                    final long sandbox = this.settings.getUpdatedAt();
                    final String referralCode = this.referralCode;
                    final String highlightColor = headerTitle;
                    profileManager.reportOpenIdStatus(submitCallback, submitHandler, type, id, name, gender, birthdate, country, city, state, address, zip, phone, authCode, openId, mSignature, sandbox, emailEmpty, referralCode, appId, highlightColor);
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    public final void showSelectionDialogs() {
        ((ProfileFragment) view).showCountryField();
        ((ProfileFragment) view).showGenderField();
    }

    /**
     * Disables the buttons before the request; ProfileUpdateCallback enables them on success and
     * ProfileLoadingRunnable on failure, so they return once the request ends either way.
     */
    public final void validateAccount()
    {
        ((ProfileFragment) view).setButtonsEnabled(false);
        try {
            final ResultCallback updateCallback = new ProfileUpdateCallback(this);
            // On failure ProfileLoadingRunnable enables the buttons again, as the success
            // callback does.
            final ErrorHandler updateHandler = new ErrorHandler("H", this.view, new ProfileLoadingRunnable(this));
            // The request is made up of the current language code from the configuration, the
            // session email and the app name.
            final String id = settings.findCurrentLanguage().getCode();
            final String deviceId = profile.getEmail();
            final String appId = settings.getAppName();
            profileManager.reportOfferDetail(updateCallback, updateHandler, id, deviceId, appId);
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Collects the form with the required-field set, and only when validateForm passes does it
     * show the refresh indicator, hide the keyboard and call saveProfile.
     */
    public final void onSaveClicked() {
        HashSet requiredFields = this.requiredFields;
        ProfileFragment fragment = (ProfileFragment) this.view;
        CustomerDetails details = fragment.collectCustomerDetails(requiredFields);
        if (validateForm(details)) {
            fragment.startRefreshing();
            TextUtils.hideKeyboard(fragment.getActivity());
            saveProfile(details);
        }
    }

    public final void uploadAvatar(final File file) throws IOException {
        // uploadCallback is replaced with a NoOpUploadCallback on each call, so a successful
        // upload changes nothing in the view.
        this.uploadCallback = new NoOpUploadCallback();
        final ErrorHandler handler = new ErrorHandler("H", this.view);
        final AvatarUploadTask finishAction = new AvatarUploadTask(this, file);
        handler.setSession(finishAction);
        final RemoteApi profileManager = this.profileManager;
        final ResultCallback uploadCallback = this.uploadCallback;
        final ErrorHandler loadHandler = this.loadHandler;
        final String id = this.profile.getEmail();
        // The file is sent with the session email, and failures of the upload go to the shared
        // loadHandler.
        profileManager.uploadReceipt(uploadCallback, loadHandler, file, id);
    }
}

package share;

/**
 * The presenter behind a share dialog: it shares a code by e-mail or as a QR image.
 */
public interface ShareCallbacks {

    /**
     * Opens the mail chooser with the code; the runnable runs once the mail is prepared.
     */
    void shareByEmail(Runnable onPrepared);

    /**
     * Opens the QR image of the code; the runnable runs once the image is written.
     */
    void shareImage(Runnable onPrepared);
}

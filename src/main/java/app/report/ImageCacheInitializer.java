package app.report;

import core.ReportListener;

import images.ImageCacheManager;

public final class ImageCacheInitializer implements ReportListener {
    /**
     * Type 1 maps to rewards and 2 to vouchers; any other value throws a NullPointerException.
     */
    public static String getImageFolder(int type) {
        switch (type) {
            case 1:
                return "rewards/images/";
            case 2:
                return "vouchers/images/";
            default:
                throw null;
        }
    }

    @Override // core.ReportListener
    public final void onResult(boolean b) {
        // Initialization runs only on a true result.
        if (b) {
            ImageCacheManager.initialize();
        }
    }
}

package contract;

/**
 * The home menu screen: it shows short messages of the menu's requests.
 */
public interface NavigationView {
    void showToast(int messageId);
}

/*
 * Fixed list of settings menu entries. Each entry carries a list position plus two int values that
 * are stored as given and read back through getTitleRes and getIconRes. getItems builds a new list
 * on every call and places each entry at its own position.
 */
package settings;

import java.util.ArrayList;

public enum SettingsItem {

    EDIT_PROFILE(0, 2131821029, 2131230978),
    CHANGE_PASSWORD(1, 2131821026, 2131230976),
    CHANGE_PIN(2, 2131821027, 2131230979),
    CHANGE_SERVER(3, 2131821028, 2131230977),
    CHANGE_LANGUAGE(4, 2131821025, 2131230975),
    ABOUT_US(5, 2131821024, 2131230974),
    TERMS_OF_USE(6, 2131821032, 2131230982),
    PRIVACY_POLICY(7, 2131821030, 2131230980),
    SIGN_OUT(8, 2131821031, 2131230981);

    private int index;
    private int titleRes;
    private int iconRes;

    SettingsItem(int index, int titleRes, int iconRes) {

        this.index = index;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * add(index, item) works only because values() yields the entries in index order from 0 to 8,
     * so each insert lands at the current end of the list. An index larger than the list's size at
     * that moment would throw IndexOutOfBoundsException. A smaller, out-of-order index would shift
     * entries added earlier.
     */
    public static ArrayList getItems() {

        ArrayList<SettingsItem> teamEventMenuItems = new ArrayList<>();
        for (SettingsItem teamEventItem : SettingsItem.values()) {
            teamEventMenuItems.add(teamEventItem.index, teamEventItem);
        }

        return teamEventMenuItems;
    }

    public final int getTitleRes() {

        return titleRes;
    }

    public final int getIconRes() {

        return iconRes;
    }

}

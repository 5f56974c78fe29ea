/*
 * Checks that Language equality rests on the code alone, ignoring the name and the default flag.
 * toString shows the name, or the code when the name is null. The second test writes a language
 * into a Parcel and reads it back through CREATOR.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chosen language is recognised by its code, also after it was kept in a saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LanguageTest {

    @Test
    public void languagesWithTheSameCodeAreTheSameChoice() {
        Language english = new Language("en", "English", true);
        assertEquals(english, new Language("en", null, true));
        assertNotEquals(english, new Language("de", "Deutsch", false));
        assertEquals("English", english.toString());
        assertEquals("en", new Language("en", null, true).toString());
    }

    @Test
    public void aSavedLanguageComesBackAsTheSameChoice() {
        Language german = new Language("de", "Deutsch", false);
        Parcel parcel = Parcel.obtain();
        german.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must be rewound to 0 before CREATOR reads.
        parcel.setDataPosition(0);
        // The cast is needed because createFromParcel is not typed to Language here; the restored
        // object keeps its name and its default flag.
        Language restored = (Language) Language.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(german, restored);
        assertEquals("Deutsch", restored.getName());
        assertEquals(false, restored.isDefault());
    }
}

/*
 * Stand-in for the AppIntro library (com.github.appintro), which no registry here serves: its
 * slide factory for a slide of text alone.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntroFragment;

public final class TextSlideFactory {

    private TextSlideFactory() {
    }

    public static Fragment create(int descriptionColor, int titleColor, String title, String description) {
        return AppIntroFragment.createInstance(title, description, 0, titleColor, descriptionColor);
    }
}

/*
 * Stand-in for the AppIntro library (com.github.appintro), which no registry here serves: its
 * slide factory for a slide with an image.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntroFragment;

public final class ImageSlideFactory {

    private ImageSlideFactory() {
    }

    public static Fragment create(String title, int imageDrawable, String description, int descriptionColor,
            int titleColor) {
        return AppIntroFragment.createInstance(title, description, imageDrawable, titleColor, descriptionColor);
    }
}

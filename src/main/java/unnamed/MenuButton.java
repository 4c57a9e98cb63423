package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** A round button of the main screen's menu; selected shows its feature is on. */
public final class MenuButton extends AppCompatImageButton {

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

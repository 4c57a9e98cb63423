/*
 * Stand-in for the AppIntro library (com.github.appintro), which no registry here serves: a pager
 * of slide fragments with Skip, Next and Done. Only the members the app calls.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int position;
    private int containerId;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;
    private TextView indicator;
    private int selectedIndicatorColor = Color.WHITE;
    private int unselectedIndicatorColor = Color.GRAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        skipButton = button(bar, "SKIP", v -> onSkipPressed(current()));
        indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Slides change only through NEXT here, one step forward at a time with no swiping and no
        // way back, unlike AppIntro, whose pager also lets the user swipe between slides.
        nextButton = button(bar, "NEXT", v -> show(position + 1));
        doneButton = button(bar, "DONE", v -> onDonePressed(current()));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        update();
    }

    private Button button(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    private Fragment current() {
        return slides.isEmpty() ? null : slides.get(position);
    }

    private void show(int index) {
        position = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commitNow();
        update();
    }

    private void update() {
        boolean last = position >= slides.size() - 1;
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        SpannableStringBuilder dots = new SpannableStringBuilder();
        for (int i = 0; i < slides.size(); i++) {
            dots.append(i == position ? "\u25CF" : "\u25CB");
            dots.setSpan(new ForegroundColorSpan(i == position ? selectedIndicatorColor : unselectedIndicatorColor),
                    i, i + 1, 0);
        }
        indicator.setText(dots);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            show(0);
        } else {
            update();
        }
    }

    public void setColorDoneText(int color) {
        doneButton.setTextColor(color);
    }

    public void setColorSkipButton(int color) {
        skipButton.setTextColor(color);
    }

    /**
     * This tints the text of a plain NEXT button, whereas AppIntro shows an arrow image there and
     * tints that.
     */
    public void setNextArrowColor(int color) {
        nextButton.setTextColor(color);
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        update();
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }
}

/*
 * Shows a FAQ screen whose answers expand and collapse under their questions. onCreate pairs
 * fourteen question view IDs with answer view IDs, collapses every answer, and gives each question
 * a FaqClickListener that also receives the whole list. toggleAnswer sets an answer's visibility
 * and puts a "+" or "-" icon before its question; the icons are drawn once into bitmaps by
 * createIconBitmap and cached in fields shared by all questions.
 */
package com.evlezo.mobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.evlezo.compass2d.R;

import java.util.Arrays;
import java.util.List;

import unnamed.FaqClickListener;
import unnamed.InsetsListener;
import unnamed.Pair2;

/**
 * Activity displaying FAQs in expandable UI
 */
public final class FaqMobileActivity extends AppCompatActivity {

  // Icons are created lazily on the first toggle.
  public BitmapDrawable collapsedIcon;
  public BitmapDrawable expandedIcon;
  /**
   * Space between icon and question text in pixels, 8 dp scaled by density, e.g. 16 px at density
   * 2.0.
   */
  public int iconPadding;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    EdgeToEdge.enable(this);

    // Setup UI
    setContentView(R.layout.activity_mobile_faq);

    // Handle Insets
    View rootView = findViewById(R.id.faqRoot);
    InsetsListener insetsListener = new InsetsListener(0);
    ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

    // List of FAQs
    List<Pair2> faqItems =
        Arrays.asList(
            new Pair2[] {
              new Pair2(R.id.faq_question_1, R.id.faq_answer_1),
              new Pair2(R.id.faq_question_2, R.id.faq_answer_2),
              new Pair2(R.id.faq_question_3, R.id.faq_answer_3),
              new Pair2(R.id.faq_question_4, R.id.faq_answer_4),
              new Pair2(R.id.faq_question_5, R.id.faq_answer_5),
              new Pair2(R.id.faq_question_6, R.id.faq_answer_6),
              new Pair2(R.id.faq_question_7, R.id.faq_answer_7),
              new Pair2(R.id.faq_question_8, R.id.faq_answer_8),
              new Pair2(R.id.faq_question_9, R.id.faq_answer_9),
              new Pair2(R.id.faq_question_10, R.id.faq_answer_10),
              new Pair2(R.id.faq_question_11, R.id.faq_answer_11),
              new Pair2(R.id.faq_question_12, R.id.faq_answer_12),
              new Pair2(R.id.faq_question_13, R.id.faq_answer_13),
              new Pair2(R.id.faq_question_14, R.id.faq_answer_14)
            });

    // Setup click listeners dynamically
    for (Pair2 pair : faqItems) {
      // Pair2 holds its IDs as objects, so they are cast to Number and unboxed.
      int questionId = ((Number) pair.first).intValue();
      int answerId = ((Number) pair.second).intValue();
      final TextView question = findViewById(questionId);
      final View answer = findViewById(answerId);
      // This first call also builds the cached icons, using this question's text color and size
      // for every question.
      toggleAnswer(this, question, answer, /* expand= */ false);
      question.setOnClickListener(
          new FaqClickListener(answer, faqItems, question, this));
    }
  }

  /**
   * Static and given the activity explicitly, so it can be called from the click listener; the
   * icon cache is filled only when either icon is still missing.
   */
  public static final void toggleAnswer(
      FaqMobileActivity activity, TextView questionView, View answerView, boolean expand) {
    if (activity.collapsedIcon == null || activity.expandedIcon == null) {
      activity.collapsedIcon = activity.createIconBitmap(questionView, "+");
      activity.expandedIcon = activity.createIconBitmap(questionView, "-");
      activity.iconPadding = (int) (questionView.getResources().getDisplayMetrics().density * 8);
    }
    answerView.setVisibility(expand ? View.VISIBLE : View.GONE);

    // Update indicator icon.
    BitmapDrawable icon = expand ? activity.expandedIcon : activity.collapsedIcon;
    questionView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    questionView.setCompoundDrawablePadding(activity.iconPadding);
  }

  /**
   * Draws the symbol bold in the question's color and text size on a square bitmap whose side is
   * the larger of the text width and font height, at least 1 px.
   */
  public final BitmapDrawable createIconBitmap(TextView questionView, String symbol) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(questionView.getCurrentTextColor());
    paint.setTextSize(questionView.getTextSize());
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextAlign(Paint.Align.LEFT);

    float textWidth = paint.measureText(symbol);
    Paint.FontMetrics fm = paint.getFontMetrics();
    float textHeight = fm.descent - fm.ascent;
    int size = (int) Math.max(textWidth, textHeight);
    if (size < 1) size = 1;

    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    float x = (size - textWidth) / 2f;
    // Subtracting the negative ascent moves the baseline down to center the glyph: side 40, height
    // 40 and ascent -30 give y = 30.
    float y = (size - textHeight) / 2f - fm.ascent;
    canvas.drawText(symbol, x, y, paint);

    return new BitmapDrawable(getResources(), bitmap);
  }
}

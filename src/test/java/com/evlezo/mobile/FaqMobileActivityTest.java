/*
 * Checks the FAQ screen's accordion, where each of the fourteen questions toggles its own answer
 * and at most one answer is open at a time. QUESTIONS and ANSWERS are parallel arrays, so index i
 * pairs question i+1 with answer i+1. After each tap, assertOpen checks every pair's visibility
 * and the icon in front of the question.
 */
package com.evlezo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.evlezo.compass2d.R;
import com.evlezo.compass2d.RobolectricCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaqMobileActivityTest extends RobolectricCase {

    private static final int[] QUESTIONS = {
        R.id.faq_question_1, R.id.faq_question_2, R.id.faq_question_3, R.id.faq_question_4,
        R.id.faq_question_5, R.id.faq_question_6, R.id.faq_question_7, R.id.faq_question_8,
        R.id.faq_question_9, R.id.faq_question_10, R.id.faq_question_11, R.id.faq_question_12,
        R.id.faq_question_13, R.id.faq_question_14,
    };
    private static final int[] ANSWERS = {
        R.id.faq_answer_1, R.id.faq_answer_2, R.id.faq_answer_3, R.id.faq_answer_4,
        R.id.faq_answer_5, R.id.faq_answer_6, R.id.faq_answer_7, R.id.faq_answer_8,
        R.id.faq_answer_9, R.id.faq_answer_10, R.id.faq_answer_11, R.id.faq_answer_12,
        R.id.faq_answer_13, R.id.faq_answer_14,
    };

    /** Checks that only the answer at index open (or none, for -1) shows, with "-" by its question. */
    private static void assertOpen(FaqMobileActivity activity, int open) {
        // When open is -1 no index matches it, so every answer must be GONE and every question
        // must carry the collapsed icon.
        for (int i = 0; i < ANSWERS.length; i++) {
            boolean shown = i == open;
            assertEquals("answer " + (i + 1), shown ? View.VISIBLE : View.GONE,
                    activity.findViewById(ANSWERS[i]).getVisibility());
            TextView question = activity.findViewById(QUESTIONS[i]);
            // assertSame compares identity, so the start-relative first compound drawable must be
            // the very expandedIcon or collapsedIcon object that the activity holds.
            assertSame("icon of question " + (i + 1), shown ? activity.expandedIcon : activity.collapsedIcon,
                    question.getCompoundDrawablesRelative()[0]);
        }
    }

    @Test
    public void startsCollapsedAndATapTogglesThatAnswer() {
        FaqMobileActivity activity = Robolectric.setupActivity(FaqMobileActivity.class);
        assertOpen(activity, -1);

        activity.findViewById(R.id.faq_question_5).performClick();
        // Question 5 sits at index 4 in both arrays.
        assertOpen(activity, 4);

        activity.findViewById(R.id.faq_question_5).performClick();
        assertOpen(activity, -1);
    }

    @Test
    public void expandingAnAnswerCollapsesTheOpenOne() {
        FaqMobileActivity activity = Robolectric.setupActivity(FaqMobileActivity.class);
        activity.findViewById(R.id.faq_question_1).performClick();
        // Opening answer 14 while answer 1 is open must close answer 1, which leaves only index 13
        // open.
        activity.findViewById(R.id.faq_question_14).performClick();
        assertOpen(activity, 13);
    }
}

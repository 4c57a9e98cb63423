package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evlezo.mobile.FaqMobileActivity;

import java.util.List;

/**
 * A FAQ question's click: expands its answer when collapsed and collapses it when shown. Expanding
 * one answer collapses the others of the list (pairs of question id and answer id), so one answer
 * is open at a time.
 */
public final class FaqClickListener implements View.OnClickListener {

    public final View answer;
    public final List<Pair2> items;
    public final TextView question;
    public final FaqMobileActivity activity;

    public FaqClickListener(View answer, List<Pair2> items, TextView question, FaqMobileActivity activity) {
        this.answer = answer;
        this.items = items;
        this.question = question;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean expand = answer.getVisibility() != View.VISIBLE;
        if (expand) {
            for (Pair2 pair : items) {
                View other = activity.findViewById(((Number) pair.second).intValue());
                if (other != answer && other.getVisibility() == View.VISIBLE) {
                    TextView otherQuestion = activity.findViewById(((Number) pair.first).intValue());
                    FaqMobileActivity.toggleAnswer(activity, otherQuestion, other, false);
                }
            }
        }
        FaqMobileActivity.toggleAnswer(activity, question, answer, expand);
    }
}

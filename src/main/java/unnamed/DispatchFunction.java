package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

/**
 * Each instance handles one conversion, chosen by kind at construction: kinds 7 to 10 name a
 * fragment by its tag, or "<no-tag>", for the fragment lists in failure reports.
 */
public final class DispatchFunction implements Function1 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 7:
                Fragment fragment = (Fragment) obj;
                String tag = fragment.getTag();
                return tag != null ? tag : "<no-tag>";
            case 8:
                Fragment fragment2 = (Fragment) obj;
                String tag2 = fragment2.getTag();
                return tag2 != null ? tag2 : "<no-tag>";
            case 9:
                Fragment fragment3 = (Fragment) obj;
                String tag3 = fragment3.getTag();
                return tag3 != null ? tag3 : "<no-tag>";
            default:
                Fragment fragment4 = (Fragment) obj;
                String tag4 = fragment4.getTag();
                return tag4 != null ? tag4 : "<no-tag>";
        }
    }
}

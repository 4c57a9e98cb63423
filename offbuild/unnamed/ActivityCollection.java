/*
 * Pairs one AppCompatActivity with a growable list of untyped items, and iteration over the
 * collection walks that list directly.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityCollection implements Iterable {
    public final AppCompatActivity activity;
    public final ArrayList items;

    public ActivityCollection(AppCompatActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }
}

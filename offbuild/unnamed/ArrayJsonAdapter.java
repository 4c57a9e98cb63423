/*
 * Converts Java arrays to and from JSON arrays and hands each element to a RuntimeTypeWrapper
 * built from the given component adapter. Reading first collects the elements into an ArrayList,
 * because the length is unknown until the closing bracket. It then copies them into an array of
 * the component type. Writing walks the array reflectively, so primitive and object arrays go
 * through the same code, and a Java null maps to a JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class ArrayJsonAdapter extends JsonTypeAdapter {
    public static final ArrayAdapterFactory FACTORY = new ArrayAdapterFactory();
    public final Class componentType;
    public final RuntimeTypeWrapper elementAdapter;

    public ArrayJsonAdapter(JsonMapper mapper, JsonTypeAdapter componentAdapter, Class componentType) {
        this.elementAdapter = new RuntimeTypeWrapper(mapper, componentAdapter, componentType);
        this.componentType = componentType;
    }

    @Override 
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        // Peek kind 9 is handled by consuming a null, so that input yields a null array, not an
        // empty one.
        if (reader.peekKind() == 9) {
            reader.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            Object element = this.elementAdapter.delegate.read(reader);
            arrayList.add(element);
        }
        reader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        // Primitive arrays such as int[] can't be filled by toArray, so each boxed element is
        // unboxed into place by Array.set; a null or wrongly typed element makes Array.set throw.
        if (cls.isPrimitive()) {
            Object newInstance = Array.newInstance(cls, size);
            int i = 0;
            while (i < size) {
                Object element = arrayList.get(i);
                Array.set(newInstance, i, element);
                i++;
            }
            return newInstance;
        }
        // The target array is presized to the exact count, so toArray fills it in place; an empty
        // JSON array gives a zero-length array of the component type.
        return arrayList.toArray((Object[]) Array.newInstance(cls, size));
    }

    @Override 
    public final void write(JsonOutput writer, Object array) throws IOException {
        if (array == null) {
            writer.writeNull();
            return;
        }
        writer.beginArray();
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            Object element = Array.get(array, i);
            this.elementAdapter.write(writer, element);
        }
        writer.endArray();
    }
}

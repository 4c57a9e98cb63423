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

    public ArrayJsonAdapter(JsonMapper infoAdapter, JsonTypeAdapter listener, Class clazz) {
        this.elementAdapter = new RuntimeTypeWrapper(infoAdapter, listener, clazz);
        this.componentType = clazz;
    }

    @Override 
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonFormatException {
        if (reader.peekKind() == 9) {
            reader.nextNull();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            Object params = this.elementAdapter.delegate.read(reader);
            arrayList.add(params);
        }
        reader.endArray();
        int size = arrayList.size();
        Class cls = this.componentType;
        if (cls.isPrimitive()) {
            Object newInstance = Array.newInstance(cls, size);
            int i = 0;
            while (i < size) {
                Object request = arrayList.get(i);
                Array.set(newInstance, i, request);
                i++;
            }
            return newInstance;
        }
        return arrayList.toArray((Object[]) Array.newInstance(cls, size));
    }

    @Override 
    public final void write(JsonOutput writer, Object obj) throws IOException {
        if (obj == null) {
            writer.writeNull();
            return;
        }
        writer.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            Object field = Array.get(obj, i);
            this.elementAdapter.write(writer, field);
        }
        writer.endArray();
    }
}

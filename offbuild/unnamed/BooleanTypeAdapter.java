package unnamed;

import java.io.IOException;

/**
 * Reads a JSON boolean or null; writes JSON null, or the value through value(String).
 */
public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        // Any non-null token goes to nextBoolean.
        if (jsonReader.peek() != 9) {
            return Boolean.valueOf(jsonReader.nextBoolean());
        }
        jsonReader.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Boolean bool = (Boolean) obj;
        // A null Boolean is written as JSON null, which read gives back as null; otherwise
        // "true" or "false" is written.
        if (bool == null)
            jsonWriter.nullValue();
        else
            jsonWriter.value(bool.toString());
    }
}

package unnamed;

import java.io.IOException;

/**
 * Reads a JSON boolean or null; writes the value through value(String).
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
        // A null Boolean is passed as the text "null"; otherwise "true" or "false" is written.
        jsonWriter.value(bool == null ? "null" : bool.toString());
    }
}

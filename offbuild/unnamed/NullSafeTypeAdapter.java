/*
 * Wraps another type adapter so JSON null is handled here: null tokens read as null and null
 * values write as JSON null, while everything else goes to delegate unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class NullSafeTypeAdapter extends TypeAdapter {

    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(final TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws MalformedURLException, UnknownHostException, ReadException {
        // Token code 9 is the one consumed with nextNull, so the delegate never sees that token.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();

            return null;
        } else {
            return this.delegate.read(jsonReader);
        }
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            this.delegate.write(jsonWriter, value);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}

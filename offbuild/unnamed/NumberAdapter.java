/*
 * Reads and writes JSON numbers as a JsonValueAdapter. read peeks the next token: kinds 5 and 6
 * are parsed by NumberPolicies.readNumber with this adapter's type, kind 8 is consumed by skipNull
 * and yields null, and any other kind throws JsonFormatException naming the token and path. write
 * casts the value to Number for the writer. FACTORY wraps one shared instance built with type 2.
 */
package unnamed;

import java.io.IOException;

public final class NumberAdapter extends JsonValueAdapter {
    public static final AdapterFactory FACTORY;
    public final int type;

    static {
        NumberAdapter adapter = new NumberAdapter(2);
        FACTORY = new AdapterFactory(adapter, 0);
    }

    public NumberAdapter(final int type) {
        this.type = type;
    }

    @Override
    public Object read(final JsonTokenReader reader) throws JsonReadException {
        final int token = reader.peekToken();
        switch (JsonTokens.ordinalOf(token)) {
            case 5:
            case 6: {
                return NumberPolicies.readNumber(this.type, reader);
            }
            case 8: {
                reader.skipNull();
                return null;
            }
            default: {
                throw new JsonFormatException("Expecting number, got: " + JsonTokens.nameOf(token) + "; at path " + reader.getPath(false));
            }
        }
    }

    @Override
    public void write(final JsonOutput writer, final Object value) throws IOException {
        writer.writeNumber((Number) value);
    }
}

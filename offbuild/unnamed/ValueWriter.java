/*
 * Interface for writing an object or a long through a JsonWriter, chainably.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter write(JsonWriter value, Object element) throws IOException;
    ValueWriter writeLong(JsonWriter key, long value) throws IOException;
}

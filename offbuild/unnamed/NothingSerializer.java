/*
 * A serializer for a type with no values: it reports NothingDescriptor as its descriptor, and both
 * decoding and encoding always throw SerializationException.
 */
package unnamed;

public final class NothingSerializer implements Adapter<Void> {
    public static final NothingSerializer instance = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.instance;

    @Override
    public Void deserialize(Decoder decoder) {
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Void value) {
        // A null value makes getClass throw NullPointerException before the SerializationException
        // is reached.
        value.getClass();
        throw new SerializationException("'kotlin.Nothing' cannot be serialized");
    }
}

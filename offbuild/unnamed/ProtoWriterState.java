/*
 * Holds a sorted map of extension entries and offers a static writer that encodes one field value
 * to a WireOutput according to its WireKind. writeField writes a tag and then the value: groups
 * are framed by start and end tags, some kinds get a varint length prefix, and the last two kinds
 * are zigzag encoded. makeImmutable freezes each message value in the map and then the map itself,
 * and sets frozen so later calls return at once. equals and hashCode delegate to the map.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoWriterState {
    public static final int ZERO;
    /**
     * Set when makeImmutable finishes; after that, further calls return immediately.
     */
    public boolean frozen;
    /**
     * Entries live in an array part read by index and an overflow part read through
     * overflowEntries; both must be visited to cover all entries.
     */
    public final CompactSortedMap extensions;

    static {
        ZERO = 0;
        // Class initialization builds one frozen, empty instance and discards it.
        new ProtoWriterState(0);
    }

    /**
     * The argument is ignored; this constructor yields an empty state that has been made
     * immutable.
     */
    public ProtoWriterState(final int unused) {
        this.extensions = new CompactSortedMap();
        // For an empty map the first call sets frozen, so this second call returns at once.
        this.makeImmutable();
        this.makeImmutable();
    }

    public static void writeField(final WireOutput output, final WireKind kind, final int fieldNumber, final Object value) throws IOException {
        // A group gets a start tag of wire type 3 and an end tag of type 4 around the message
        // body, with no length prefix.
        if (kind == WireKind.GROUP) {
            final ProtoMessage message = (ProtoMessage) value;
            output.writeTag(fieldNumber, 3);
            message.writeTo(output);
            output.writeTag(fieldNumber, 4);
        }
        else {
            // Every other kind puts its own wire type in the tag, and the ordinal then picks the
            // value encoding.
            output.writeTag(fieldNumber, kind.wireType);
            final ValueKind valueKind = ValueKind.INT;
            // The switch keys on declaration order, so reordering the WireKind constants would
            // change which encoding each kind gets.
            switch (kind.ordinal()) {
                case 0:
                    // Doubles and floats are written as their raw IEEE bits, which keeps NaN
                    // payloads unchanged.
                    output.writeFixed64(Double.doubleToRawLongBits((Double) value));
                    break;
                case 1:
                    output.writeFixed32(Float.floatToRawIntBits((Float) value));
                    break;
                case 2:
                    output.writeVarint64((Long) value);
                    break;
                case 3:
                    output.writeVarint64((Long) value);
                    break;
                case 4:
                    output.writeInt32((Integer) value);
                    break;
                case 5:
                    output.writeFixed64((Long) value);
                    break;
                case 6:
                    output.writeFixed32((Integer) value);
                    break;
                case 7: {
                    final int booleanValue = ((Boolean) value).booleanValue() ? 1 : 0;
                    // The boolean goes in inline as a single byte, 0 or 1; a full buffer is
                    // flushed first so one free slot exists.
                    if (output.position == output.limit) {
                        output.flushBuffer();
                    }
                    final byte[] buffer = output.buffer;
                    final int position = output.position;
                    buffer[position] = (byte) booleanValue;
                    output.position = position + 1;
                    break;
                }
                case 8:
                    // A ByteChunk is written as bytes; any other value must be a String, or a
                    // ClassCastException follows.
                    if (value instanceof ByteChunk) {
                        output.writeBytes((ByteChunk) value);
                    }
                    else {
                        output.writeString((String) value);
                    }
                    break;
                case 9:
                    ((ProtoMessage) value).writeTo(output);
                    break;
                case 10: {
                    final ProtoMessage message = (ProtoMessage) value;
                    // The size is written first as a varint, so a reader can find where the nested
                    // body ends.
                    output.writeVarint32(message.serializedSize());
                    message.writeTo(output);
                    break;
                }
                case 11:
                    if (value instanceof ByteChunk) {
                        output.writeBytes((ByteChunk) value);
                    }
                    else {
                        // A plain byte array gets the same varint length prefix, followed by its
                        // raw bytes.
                        final byte[] array = (byte[]) value;
                        final int length = array.length;
                        output.writeVarint32(length);
                        output.writeRawBytes(length, array);
                    }
                    break;
                case 12:
                    output.writeVarint32((Integer) value);
                    break;
                case 13:
                    output.writeInt32((Integer) value);
                    break;
                case 14:
                    output.writeFixed32((Integer) value);
                    break;
                case 15:
                    output.writeFixed64((Long) value);
                    break;
                case 16: {
                    // zigzag-encoded 32-bit value
                    final int intValue = (Integer) value;
                    // For -1, (-1 >> 31) is -1 and -1 + -1 is -2, so -1 ^ -2 gives 1; for 2 it
                    // gives 0 ^ 4 = 4.
                    output.writeVarint32(intValue >> 31 ^ intValue + intValue);
                    break;
                }
                case 17: {
                    // zigzag-encoded 64-bit value
                    final long longValue = (Long) value;
                    // Doubling a long wraps like a shift left by one, so Long.MIN_VALUE gives -1 ^
                    // 0, all 64 bits set.
                    output.writeVarint64(longValue >> 63 ^ longValue + longValue);
                    break;
                }
                // An unmatched ordinal leaves only the tag written.
                default:
                    break;
            }
        }
    }

    /**
     * Nested values are frozen before the map: each GeneratedProto value is made immutable through
     * its registered schema and then marked.
     */
    public final void makeImmutable() {
        if (this.frozen) {
            return;
        }
        final CompactSortedMap extensions = this.extensions;
        // The array part is walked by index up to arraySize; the overflow entries follow through
        // their own iterator.
        for (int count = extensions.arraySize, i = 0; i < count; ++i) {
            final Object value = extensions.entryAt(i).value;
            if (value instanceof GeneratedProto) {
                final GeneratedProto proto = (GeneratedProto) value;
                SchemaRegistry.INSTANCE.schemaFor(proto.getClass()).makeImmutable(proto);
                proto.markImmutable();
            }
        }
        final Iterator iterator = extensions.overflowEntries().iterator();
        while (iterator.hasNext()) {
            final Object value = ((Map.Entry) iterator.next()).getValue();
            if (value instanceof GeneratedProto) {
                final GeneratedProto proto = (GeneratedProto) value;
                SchemaRegistry.INSTANCE.schemaFor(proto.getClass()).makeImmutable(proto);
                proto.markImmutable();
            }
        }
        if (!extensions.immutable) {
            // extension entries cannot be handled here
            if (extensions.arraySize > 0) {
                final ExtensionField key = (ExtensionField) extensions.entryAt(0).key;
                throw null;
            }
            final Iterator entries = extensions.overflowEntries().iterator();
            if (entries.hasNext()) {
                ((Map.Entry) entries.next()).getKey().getClass();
                Failures.raiseUnsupported();
                return;
            }
        }
        if (!extensions.immutable) {
            // An empty overflow map is replaced by the shared empty map and a non-empty one by an
            // unmodifiable view; the immutable flag stops a second wrap.
            extensions.overflowMap = (extensions.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(extensions.overflowMap));
            extensions.descendingOverflowMap = (extensions.descendingOverflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(extensions.descendingOverflowMap));
            extensions.immutable = true;
        }
        // Set last, so a call that returns early leaves frozen false and the next call repeats the
        // work.
        this.frozen = true;
    }

    @Override
    public final Object clone() {
        // The copy starts empty and unfrozen from the no-argument constructor, and it is returned
        // directly only when the map has no entries.
        final ProtoWriterState protoWriterState = new ProtoWriterState();
        final CompactSortedMap extensions = this.extensions;
        if (extensions.arraySize > 0) {
            final ExtensionField key = (ExtensionField) extensions.entryAt(0).key;
            throw null;
        }
        final Iterator iterator = extensions.overflowEntries().iterator();
        if (!iterator.hasNext()) {
            return protoWriterState;
        }
        final Map.Entry entry = (Map.Entry) iterator.next();
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        Failures.raiseUnsupported();
        return null;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only the map is compared, so two states that differ only in frozen are equal.
        return this == o || (o instanceof ProtoWriterState && this.extensions.equals(((ProtoWriterState)o).extensions));
    }

    @Override
    public final int hashCode() {
        return this.extensions.hashCode();
    }

    /**
     * Builds an empty, mutable state with frozen left false.
     */
    public ProtoWriterState() {
        this.extensions = new CompactSortedMap();
    }
}

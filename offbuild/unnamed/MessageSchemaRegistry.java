/*
 * Builds and caches one SchemaHandler per message class in a concurrent map keyed by Class. On a
 * cache miss, schemaFor asks the factory's delegate for the class's RawMessageInfo. When bit 2 of
 * its flags is set, the default instance is wrapped in a MessageSetHandler; otherwise the info
 * string and objects array are decoded into a FieldTableSchema. Decoding reads a fixed header of
 * counts, then one record per field, resolving field names to Unsafe offsets and packing each
 * field into three ints. The string and the objects array are consumed in lockstep, so both must
 * come from the same RawMessageInfo and be read in exactly this order.
 */
package unnamed;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class MessageSchemaRegistry {
    /**
     * Shared registry; handlers cached in it are reused by every later lookup through INSTANCE.
     */
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();
    /**
     * Cache from message Class to its SchemaHandler; this class only adds entries, through
     * putIfAbsent, and never removes them.
     */
    public final ConcurrentHashMap schemas = new ConcurrentHashMap<>();
    /**
     * Its delegate is cast to MessageInfoSource on each cache miss, so it must implement that
     * interface.
     */
    public final ProxyAdapter factory = new ProxyAdapter(3);

    /**
     * Returns the cached handler for messageType, or builds one from the class's RawMessageInfo
     * and caches it; a null type is reported through Errors.throwNullPointer instead.
     */
    public final SchemaHandler schemaFor(Class messageType) {
        Charset charset = Internals.CHARSET;
        if (messageType != null) {
            ConcurrentHashMap schemas = this.schemas;
            SchemaHandler schemaDelegate = (SchemaHandler) schemas.get(messageType);
            // Cache miss: the handler is built without holding any lock, so two threads may each
            // build one for the same class; putIfAbsent at the end decides which one is kept.
            if (schemaDelegate == null) {
                UnknownFieldHandler unknownFields = SchemaSupport.unknownFields;
                if (!GeneratedMessageBase.class.isAssignableFrom(messageType)) {
                    int extensionMode = ExtensionRegistryState.value;
                }
                // The delegate's RawMessageInfo supplies the flags, syntax, info string, objects
                // array and default instance read below.
                RawMessageInfo rawInfo = ((MessageInfoSource) this.factory.delegate).messageInfoFor(messageType);
                int oneofCount = 0;
                SchemaHandler created;
                // Bit 2 of flags selects the message-set branch at the bottom; every other class
                // gets a table-driven FieldTableSchema decoded here.
                if ((rawInfo.flags & 2) != 2) {
                    int extensionMode = ExtensionRegistryState.value;
                    int instanceMode = NewInstanceState.value;
                    int listMode = ListFieldState.value;
                    UnknownFieldHandler unknownHandler = SchemaSupport.unknownFields;
                    // A getSyntax() of 2 passes no extension schema; any other value passes the
                    // lite one.
                    ExtensionSchema extensionSchema = rawInfo.getSyntax() - 1 != 1 ? ExtensionSchemas.lite : null;
                    int mapMode = MapFieldState.value;
                    int[] emptyInts = FieldTableSchema.EMPTY_INT_ARRAY;
                    if (!(rawInfo instanceof RawMessageInfo)) {
                        Errors.throwUnsupported();
                        return null;
                    }
                    // The info string holds variable-length numbers: chars >= 0xD800 carry 13 bits and continue.
                    String info = rawInfo.info;
                    // The per-field loop below runs until the read position reaches this length.
                    int length = info.length();
                    int pos;
                    // The first value in the string is skipped, and pos ends just past it: 1 when
                    // the first char is below 0xD800, or 2 for a first char 0xE001 followed by
                    // 0x0002.
                    if (info.charAt(0) >= '\ud800') {
                        int scan = 1;
                        while (true) {
                            pos = scan + 1;
                            if (info.charAt(scan) < '\ud800') {
                                break;
                            }
                            scan = pos;
                        }
                    } else {
                        pos = 1;
                    }
                    int index = pos + 1;
                    // Field count. Example of the multi-char form: 0xE005 then 0x0003 gives 0xE005
                    // & 0x1fff = 5, then 5 | 3 << 13 = 24581, and index ends after both chars; the
                    // terminating char is shifted in whole, not masked.
                    int fieldCount = info.charAt(pos);
                    if (fieldCount >= 55296) {
                        int value = fieldCount & 0x1fff;
                        int shift = 13;
                        int after;
                        char ch;
                        while (true) {
                            after = index + 1;
                            ch = info.charAt(index);
                            if (ch < '\ud800') {
                                break;
                            }
                            value |= (ch & 0x1fff) << shift;
                            shift += 13;
                            index = after;
                        }
                        fieldCount = value | ch << shift;
                        index = after;
                    }
                    int entryCount;
                    int checkInitializedCount;
                    int mapFieldCount;
                    int objectIndex;
                    int[] intArray;
                    // With no fields every count stays zero and the shared empty int array is
                    // used, so no header beyond the field count is read.
                    if (fieldCount == 0) {
                        intArray = FieldTableSchema.EMPTY_INT_ARRAY;
                        objectIndex = 0;
                        entryCount = 0;
                        checkInitializedCount = 0;
                        mapFieldCount = 0;
                    } else {
                        // Header values follow in a fixed order: oneof count, has-bits word count,
                        // two values read over and discarded, entry count, map field count,
                        // repeated field count and check-initialized count.
                        int p = index + 1;
                        oneofCount = info.charAt(index);
                        if (oneofCount >= 55296) {
                            int value = oneofCount & 0x1fff;
                            int shift = 13;
                            int after;
                            char ch;
                            while (true) {
                                after = p + 1;
                                ch = info.charAt(p);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p = after;
                            }
                            oneofCount = value | ch << shift;
                            p = after;
                        }
                        int p2 = p + 1;
                        int hasBitsCount = info.charAt(p);
                        if (hasBitsCount >= 55296) {
                            int value = hasBitsCount & 0x1fff;
                            int shift = 13;
                            int after;
                            char ch;
                            while (true) {
                                after = p2 + 1;
                                ch = info.charAt(p2);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p2 = after;
                            }
                            hasBitsCount = value | ch << shift;
                            p2 = after;
                        }
                        // One of the two discarded header values; only the position advances.
                        int p3 = p2 + 1;
                        if (info.charAt(p2) >= '\ud800') {
                            int after;
                            while (true) {
                                after = p3 + 1;
                                if (info.charAt(p3) < '\ud800') {
                                    break;
                                }
                                p3 = after;
                            }
                            p3 = after;
                        }
                        int p4 = p3 + 1;
                        if (info.charAt(p3) >= '\ud800') {
                            int after;
                            while (true) {
                                after = p4 + 1;
                                if (info.charAt(p4) < '\ud800') {
                                    break;
                                }
                                p4 = after;
                            }
                            p4 = after;
                        }
                        int p5 = p4 + 1;
                        entryCount = info.charAt(p4);
                        if (entryCount >= 55296) {
                            int value = entryCount & 0x1fff;
                            int shift = 13;
                            int after;
                            char ch;
                            while (true) {
                                after = p5 + 1;
                                ch = info.charAt(p5);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p5 = after;
                            }
                            entryCount = value | ch << shift;
                            p5 = after;
                        }
                        int p6 = p5 + 1;
                        mapFieldCount = info.charAt(p5);
                        if (mapFieldCount >= 55296) {
                            int value = mapFieldCount & 0x1fff;
                            int shift = 13;
                            int after;
                            char ch;
                            while (true) {
                                after = p6 + 1;
                                ch = info.charAt(p6);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p6 = after;
                            }
                            mapFieldCount = value | ch << shift;
                            p6 = after;
                        }
                        int p7 = p6 + 1;
                        int repeatedFieldCount = info.charAt(p6);
                        int p8;
                        if (repeatedFieldCount >= 55296) {
                            int value = repeatedFieldCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                p8 = p7 + 1;
                                ch = info.charAt(p7);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p7 = p8;
                            }
                            repeatedFieldCount = value | ch << shift;
                        } else {
                            p8 = p7;
                        }
                        index = p8 + 1;
                        checkInitializedCount = info.charAt(p8);
                        if (checkInitializedCount >= 55296) {
                            int value = checkInitializedCount & 0x1fff;
                            int shift = 13;
                            int after;
                            char ch;
                            while (true) {
                                after = index + 1;
                                ch = info.charAt(index);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                index = after;
                            }
                            checkInitializedCount = value | ch << shift;
                            index = after;
                        }
                        // objects starts with two slots per oneof (value field, then case field)
                        // and one per has-bits word, so per-field objects begin after them; e.g. 2
                        // oneofs and 1 has-bits word put the first at index 5.
                        objectIndex = oneofCount + oneofCount + hasBitsCount;
                        // Three sections share one array: buffer positions of check-initialized
                        // fields first, then buffer positions of map fields, then offsets of
                        // repeated fields; the cursors below start at each section's beginning.
                        intArray = new int[checkInitializedCount + mapFieldCount + repeatedFieldCount];
                    }
                    Unsafe unsafe = FieldTableSchema.UNSAFE;
                    Object[] objects = rawInfo.objects;
                    // Field names are resolved against the runtime class of the default instance.
                    Class messageClass = rawInfo.defaultInstance.getClass();
                    // Three ints per entry: field number, packed type word, packed presence word.
                    int[] buffer = new int[entryCount * 3];
                    // Two object slots per entry, indexed by bufferIndex / 3: the even slot holds
                    // a map default, the odd slot a class or other per-field object.
                    Object[] messageObjects = new Object[entryCount + entryCount];
                    int repeatedIndex = mapFieldCount + checkInitializedCount;
                    int mapIndex = checkInitializedCount;
                    int checkInitializedPos = 0;
                    int bufferIndex = 0;
                    // Each record holds a field number and a type-with-flags value, then,
                    // depending on type and flags, a oneof index or a has-bits index; records and
                    // objects must stay aligned or later names resolve to the wrong fields.
                    while (index < length) {
                        int p = index + 1;
                        int fieldNumber = info.charAt(index);
                        int p2;
                        if (fieldNumber >= 55296) {
                            int value = fieldNumber & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                p2 = p + 1;
                                ch = info.charAt(p);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p = p2;
                            }
                            fieldNumber = value | ch << shift;
                        } else {
                            p2 = p;
                        }
                        int p3 = p2 + 1;
                        int typeWithFlags = info.charAt(p2);
                        int p4;
                        if (typeWithFlags >= 55296) {
                            int value = typeWithFlags & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                p4 = p3 + 1;
                                ch = info.charAt(p3);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                p3 = p4;
                            }
                            typeWithFlags = value | ch << shift;
                        } else {
                            p4 = p3;
                        }
                        // Flag 0x400 records this entry's buffer position in the check-initialized
                        // section; the header count must match the number of flagged records.
                        if ((typeWithFlags & 0x400) != 0) {
                            intArray[checkInitializedPos] = bufferIndex;
                            checkInitializedPos++;
                        }
                        // The low 8 bits are the field type; flag 0x800 is carried into the sign
                        // bit of the type word below, and some branches clear it.
                        int fieldType = typeWithFlags & 0xff;
                        int extraFlag = typeWithFlags & 0x800;
                        // All three are set on every path through the branch below and then packed
                        // into the buffer.
                        int presenceShift;
                        int presenceOffset;
                        int fieldOffset;
                        // Types 51 and up are oneof members; their oneof index picks the value and
                        // case field pair, and oneofType = fieldType - 51, e.g. 60 maps to 9.
                        if (fieldType >= 51) {
                            int oneofIndex = info.charAt(p4);
                            int p5 = p4 + 1;
                            if (oneofIndex >= 55296) {
                                int value = oneofIndex & 0x1fff;
                                int shift = 13;
                                char ch;
                                while (true) {
                                    index = p5 + 1;
                                    ch = info.charAt(p5);
                                    if (ch < '\ud800') {
                                        break;
                                    }
                                    value |= (ch & 0x1fff) << shift;
                                    shift += 13;
                                    p5 = index;
                                }
                                oneofIndex = value | ch << shift;
                            } else {
                                index = p5;
                            }
                            int oneofType = fieldType - 51;
                            int nextObject;
                            // Oneof types 9 and 17 always take the next object into the odd slot;
                            // type 12 does so only when syntax is 1 or flag 0x800 is set, and
                            // otherwise consumes nothing.
                            if (oneofType != 9 && oneofType != 17) {
                                if (oneofType == 12) {
                                    if (rawInfo.getSyntax() != 1 && extraFlag == 0) {
                                        extraFlag = 0;
                                    } else {
                                        nextObject = objectIndex + 1;
                                        int slot = bufferIndex / 3;
                                        messageObjects[slot + slot + 1] = objects[objectIndex];
                                        objectIndex = nextObject;
                                    }
                                }
                            } else {
                                nextObject = objectIndex + 1;
                                int slot = bufferIndex / 3;
                                messageObjects[slot + slot + 1] = objects[objectIndex];
                                objectIndex = nextObject;
                            }
                            // Each oneof owns objects[2 * index] for its value field and objects[2
                            // * index + 1] for its case field; e.g. index 1 uses slots 2 and 3.
                            int fieldSlot = oneofIndex + oneofIndex;
                            Object fieldRef = objects[fieldSlot];
                            Field field;
                            // The resolved Field replaces the name in objects, so later decodes of
                            // the same info reuse it instead of looking it up by name again.
                            if (fieldRef instanceof Field) {
                                field = (Field) fieldRef;
                            } else {
                                field = FieldTableSchema.findField((String) fieldRef, messageClass);
                                objects[fieldSlot] = field;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            int caseSlot = fieldSlot + 1;
                            Object caseRef = objects[caseSlot];
                            Field caseField;
                            if (caseRef instanceof Field) {
                                caseField = (Field) caseRef;
                            } else {
                                caseField = FieldTableSchema.findField((String) caseRef, messageClass);
                                objects[caseSlot] = caseField;
                            }
                            // For oneofs the presence word points at the case field with shift 0,
                            // instead of at a has-bits word.
                            presenceOffset = (int) unsafe.objectFieldOffset(caseField);
                            presenceShift = 0;
                        } else {
                            // Non-oneof entries always start with a field name here, cast straight
                            // to String; the branches below decide how many more objects the entry
                            // consumes.
                            Field field = FieldTableSchema.findField((String) objects[objectIndex], messageClass);
                            int nextObject = objectIndex + 1;
                            // Objects consumed per type: 9 and 17 take one and store the field's
                            // declared class; 27 and 49 take two; 12, 30 and 44 take two only when
                            // syntax is 1 or flag 0x800 is set; 50 takes two or three; all others
                            // take one.
                            if (fieldType != 9 && fieldType != 17) {
                                int slot;
                                if (fieldType != 27) {
                                    if (fieldType != 49) {
                                        if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                            if (fieldType == 50) {
                                                // Map field: its buffer position goes into the map
                                                // section, the next object becomes the entry's map
                                                // default, and with flag 0x800 a further object
                                                // fills the odd slot, e.g. objectIndex 7 moves to
                                                // 10.
                                                int afterKey = objectIndex + 2;
                                                int nextMap = mapIndex + 1;
                                                intArray[mapIndex] = bufferIndex;
                                                int mapSlot = bufferIndex / 3;
                                                Object mapDefault = objects[nextObject];
                                                int objectSlot = mapSlot + mapSlot;
                                                messageObjects[objectSlot] = mapDefault;
                                                if (extraFlag != 0) {
                                                    objectSlot++;
                                                    objectIndex += 3;
                                                    messageObjects[objectSlot] = objects[afterKey];
                                                    mapIndex = nextMap;
                                                } else {
                                                    objectIndex = afterKey;
                                                    mapIndex = nextMap;
                                                    extraFlag = 0;
                                                }
                                            } else {
                                                objectIndex = nextObject;
                                            }
                                        } else if (rawInfo.getSyntax() != 1 && extraFlag == 0) {
                                            objectIndex = nextObject;
                                            extraFlag = 0;
                                        } else {
                                            objectIndex += 2;
                                            int entrySlot = bufferIndex / 3;
                                            messageObjects[entrySlot + entrySlot + 1] = objects[nextObject];
                                        }
                                    } else {
                                        objectIndex += 2;
                                        slot = bufferIndex / 3;
                                        messageObjects[slot + slot + 1] = objects[nextObject];
                                    }
                                } else {
                                    objectIndex += 2;
                                    slot = bufferIndex / 3;
                                    messageObjects[slot + slot + 1] = objects[nextObject];
                                }
                            } else {
                                int slot = bufferIndex / 3;
                                messageObjects[slot + slot + 1] = field.getType();
                                objectIndex = nextObject;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            // 1048575 is 2^20 - 1, every bit below the shift field, and is used as
                            // the presence offset when the field has no has-bits word.
                            presenceOffset = 1048575;
                            // A has-bits index follows only when flag 0x1000 is set and the type
                            // is 17 or below; otherwise the record ends after the type and the
                            // presence shift stays 0.
                            if ((typeWithFlags & 0x1000) != 0 && fieldType <= 17) {
                                index = p4 + 1;
                                int hasBitsIndex = info.charAt(p4);
                                if (hasBitsIndex >= 55296) {
                                    int value = hasBitsIndex & 0x1fff;
                                    int shift = 13;
                                    int after;
                                    char ch;
                                    while (true) {
                                        after = index + 1;
                                        ch = info.charAt(index);
                                        if (ch < '\ud800') {
                                            break;
                                        }
                                        value |= (ch & 0x1fff) << shift;
                                        shift += 13;
                                        index = after;
                                    }
                                    hasBitsIndex = value | ch << shift;
                                    index = after;
                                }
                                int hasBitsBase = oneofCount + oneofCount;
                                // Word and bit within the has-bits fields: e.g. index 37 with 2
                                // oneofs reads objects[1 + 4] = objects[5] and uses shift 37 % 32
                                // = 5.
                                int hasBitsSlot = hasBitsIndex / 32 + hasBitsBase;
                                Object hasBitsRef = objects[hasBitsSlot];
                                Field hasBitsField;
                                if (hasBitsRef instanceof Field) {
                                    hasBitsField = (Field) hasBitsRef;
                                } else {
                                    hasBitsField = FieldTableSchema.findField((String) hasBitsRef, messageClass);
                                    objects[hasBitsSlot] = hasBitsField;
                                }
                                presenceOffset = (int) unsafe.objectFieldOffset(hasBitsField);
                                presenceShift = hasBitsIndex % 32;
                            } else {
                                index = p4;
                                presenceShift = 0;
                            }
                            // Types 18 to 49 record their field offset in the repeated section.
                            if (fieldType >= 18 && fieldType <= 49) {
                                intArray[repeatedIndex] = fieldOffset;
                                repeatedIndex++;
                            }
                        }
                        int typeSlot = bufferIndex + 1;
                        buffer[bufferIndex] = fieldNumber;
                        int presenceSlot = bufferIndex + 2;
                        // Type word: bit 31 comes from flag 0x800, bit 29 from 0x200 and bit 28
                        // from 0x100, the type sits in bits 20 to 27 and the offset below them, so
                        // offsets must stay under 2^20. E.g. type 9, offset 16 and flag 0x200 give
                        // 536870912 | 9437184 | 16 = 546308112.
                        buffer[typeSlot] = ((typeWithFlags & 0x200) != 0 ? 536870912 : 0) | ((typeWithFlags & 0x100) != 0 ? 268435456 : 0)
                                | (extraFlag != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                        bufferIndex += 3;
                        // Presence word: the shift sits in bits 20 and up, and the offset of the
                        // has-bits or case field, or 1048575, in the low 20 bits.
                        buffer[presenceSlot] = presenceShift << 20 | presenceOffset;
                    }
                    created = new FieldTableSchema(buffer, messageObjects, rawInfo.defaultInstance, intArray, checkInitializedCount, unknownHandler, extensionSchema);
                } else {
                    // Message-set branch: no info string is decoded, and the handler gets only the
                    // unknown-field handler and the default instance.
                    int extensionMode = ExtensionRegistryState.value;
                    UnknownFieldHandler unknownHandler = SchemaSupport.unknownFields;
                    ExtensionSchema extensionSchema = ExtensionSchemas.lite;
                    MessageLiteBase defaultInstance = rawInfo.defaultInstance;
                    created = new MessageSetHandler(unknownHandler, defaultInstance);
                }
                // If another thread stored a handler first, that one is returned and the one built
                // here is dropped, so callers share a single handler per class.
                SchemaHandler byClass = (SchemaHandler) schemas.putIfAbsent(messageType, created);
                if (byClass != null) {
                    return byClass;
                }
                return created;
            }
            return schemaDelegate;
        }
        // Reached only for a null messageType.
        Errors.throwNullPointer("messageType");
        return null;
    }
}

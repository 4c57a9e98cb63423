/*
 * Message type with a single int field, version_, numbered 1. The static initializer creates one
 * default instance and registers it with LiteMessage. dynamicMethod then serves the runtime's
 * requests for schema info, new instances, a builder, the default instance and a parser created on
 * first use.
 */
package unnamed;

public final class VersionMessage extends LiteMessage {
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int version_;

    static {
        VersionMessage defaultInstance = new VersionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(VersionMessage.class, defaultInstance);
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(ByteData data, ExtensionSet extensions) {
        return (VersionMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is mapped through InvokeKind.indexOf. Index 0 returns 1 as a byte, 2
        // through 6 return the objects below, and index 1 or any other value throws a
        // NullPointerException.
        int r = InvokeKind.indexOf(i);
        if (r != 0) {
            if (r == 2) {
                // The schema info names version_ as the only field.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_"});
            } else if (r == 3) {
                return new VersionMessage();
            } else if (r == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE, 1);
            } else if (r == 5) {
                return DEFAULT_INSTANCE;
            } else {
                if (r != 6) {
                    throw null;
                }
                MessageParser parser = PARSER;
                // PARSER is volatile, so a thread that sees it non-null sees a fully built parser,
                // and the second check under the lock ensures only one is created.
                if (parser == null) {
                    synchronized (VersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        } else {
            return (byte) 1;
        }
    }

    public final int getVersion() {
        return this.version_;
    }
}

/*
 * Message class whose default instance is created and registered with LiteMessageBase at class
 * load; dynamicMethod answers numbered requests.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessageBase {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bitField0;
    private DetailMessage detailMessage;
    private OwnerMessage ownerMessage;

    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefault(ProtoMessageLite.class, defaultInstance);
    }

    public ProtoMessageLite() {
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        // Sees methodId − 1: id 1 gives Byte 1, 3 a cs4, 4 a new message, 5 a MessageBuilder, 6
        // the default; 2 or others throw NullPointerException.
        switch (methodId - 1) {
            case 0:
                return Byte.valueOf((byte) 1);

            case 2:
                return new cs4(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});

            case 3:
                return new ProtoMessageLite();

            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}

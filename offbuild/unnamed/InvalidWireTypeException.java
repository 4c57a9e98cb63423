/*
 * Signals a protocol buffer parse failure caused by a tag with an invalid wire type.
 */
package unnamed;

public final class InvalidWireTypeException extends ads_mobile_sdk.InvalidProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}

/*
 * Holds a default message instance, an encoded info string and its object table, and decodes an
 * integer flags value from the start of the string. getSyntax maps two of those flag bits to a
 * syntax number.
 */
package unnamed;

public final class MessageLayoutInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageLayoutInfo(final ProtoMessage defaultInstance, final String info, final Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // the flags are packed into the leading characters, 13 bits per character
        final char char1 = info.charAt(0);
        // A first char below 0xD800 is the whole value; an empty info throws
        // StringIndexOutOfBoundsException.
        if (char1 < '\ud800') {
            this.flags = char1;
        }
        else {
            int n = char1 & '\u1fff';
            char char2 = char1;
            int n2;
            int index;
            // Each char at or above 0xD800 adds its low 13 bits at the next 13-bit offset, and the
            // first lower char ends the value; for example 0xE005 then 0x0002 give 5 | 2 << 13 =
            // 16389.
            for (n2 = 13, index = 1; (char2 = info.charAt(index)) >= '\ud800'; n |= (char2 & '\u1fff') << n2, n2 += 13, ++index) {}
            this.flags = (n | char2 << n2);
        }
    }

    /**
     * Bit 0x1 gives 1 and takes precedence over bit 0x4, which gives 3; with neither bit set the
     * result is 2.
     */
    public final int getSyntax() {
        if ((flags & 0x1) != 0x0) {
            return 1;
        }
        if ((flags & 0x4) == 0x4) {
            return 3;
        }
        return 2;
    }
}

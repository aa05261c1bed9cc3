/*
 * An ID backed by the absolute value of a long. IDs compare by that value, and toString renders it
 * as the shared prefix from Tools followed by 16 hex digits.
 */
package jet.webreport.util;

/**
 * 基于数字的唯一标示实现。 <P>
 * 
 * 
 */
final class NumberID implements ID {
    /**
     * Stadard serial uid.
     */
    private static final long serialVersionUID = 5374510896241623753L;

    private long value;

    /**
     * 建立一个数字的ID。 <P>
     * 
     * @param value
     *            数字值。
     */
    public NumberID(long value) {
        this.value = Math.abs(value);
    }

    /**
     * 计算生成的ID的哈西值，为该数字值的哈西值。 <P>
     * 
     * @return ID的哈希值。
     */
    public int hashCode() {
        // Uses the same folding as Long.hashCode: the high and low 32 bits XORed together.
        return (int) (value ^ (value >>> 32));
    }

    /**
     * 判断当前ID和NumberID的对象obj的ID是否相等。 <P>
     * 
     * @param obj
     *            需要判断的另一个对象。
     * @return 两对象相等则返回true。
     */
    public boolean equals(Object obj) {
        if (obj instanceof NumberID) {
            return value == ((NumberID) obj).value;
        }

        return false;
    }

    public String toString() {
        final int byteValue = 0xff;
        final int uuidLength = 8;

        StringBuilder sb = new StringBuilder(Tools.prefix);

        for (int j = 0; j < uuidLength; j++) {
            // The shift runs 56, 48, down to 0, so bytes come out most significant first. Each
            // byte is masked to 0..255 and padded to two digits, so a value of 255 gives
            // 00000000000000ff after the prefix.
            int shift = (8 - j % 8 - 1) * 8;
            String b = Integer.toHexString((byte) (value >>> shift) & byteValue);
            if (b.length() < 2)
                sb.append("0");
            sb.append(b);
        }

        return sb.toString();
    }

    protected Object clone() throws CloneNotSupportedException {
        // Returns a new NumberID built from the stored value, which equals this one.
        return new NumberID(value);
    }
}

/*
 * Adapts byte arrays to ArrayPool: each element counts as one byte, so an array's byte size equals
 * its length.
 */
package app.pool;

public final class ByteArrayPoolAdapter implements ArrayPool<byte[]> {
    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getElementSize() {
        return 1;
    }

    @Override
    public int getLength(byte[] array) {
        return array.length;
    }
}

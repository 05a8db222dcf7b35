/*
 * Adapts int arrays to ArrayPool: each element takes four bytes, so an array of 256 ints counts as
 * 1024 bytes.
 */
package app.pool;

public final class IntegerArrayPoolAdapter implements ArrayPool<int[]> {
    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public int getLength(int[] array) {
        return array.length;
    }
}

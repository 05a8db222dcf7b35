/*
 * Describes an array type to a pool: its tag, element size in bytes, length and allocation.
 */
package app.pool;

public interface ArrayPool<T> {
    int getElementSize();

    int getLength(T array);

    String getTag();

    T newArray(int length);
}

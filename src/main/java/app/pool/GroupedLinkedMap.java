/*
 * Maps each key to a list of values and keeps the keys in a circular doubly linked list around a
 * sentinel, from most recently requested at the front to least at the back. get moves a key's
 * entry to the front and pops its newest value, while put appends new keys at the back. removeLast
 * scans from the back, returning the first value found and unlinking emptied entries on the way.
 * When an equal key is already mapped, the passed pooled key is offered back to its pool.
 */
package app.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends Poolable, V> {
    /**
     * Sentinel with a null key; in an empty map head.next and head.prev both point to head.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    private static class LinkedEntry<K, V> {
        public final K key;
        public List<V> values;
        /**
         * A new entry links to itself, so removeEntry on an unlinked entry leaves everything
         * unchanged, which makeTail relies on.
         */
        public LinkedEntry<K, V> next = this;
        public LinkedEntry<K, V> prev = this;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public V popValue() {
            int valueCount = getValueCount();
            if (valueCount > 0) {
                // Values are taken last in, first out.
                return this.values.remove(valueCount - 1);
            }
            return null;
        }

        public int getValueCount() {
            List<V> list = this.values;
            if (list != null) {
                return list.size();
            }
            return 0;
        }
    }

    public V get(K key) {
        LinkedEntry<K, V> linkedEntry = this.keyToEntry.get(key);
        if (linkedEntry == null) {
            // A miss still maps and fronts an empty entry that keeps the passed key, so get
            // returns null; removeLast later drops such empty entries.
            linkedEntry = new LinkedEntry<>(key);
            this.keyToEntry.put(key, linkedEntry);
        } else {
            // The mapped entry already owns an equal key, so the caller's copy goes back to its
            // pool and must not be used again.
            key.offer();
        }
        makeHead(linkedEntry);
        return linkedEntry.popValue();
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> linkedEntry = this.keyToEntry.get(key);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry<>(key);
            makeTail(linkedEntry);
            this.keyToEntry.put(key, linkedEntry);
        } else {
            key.offer();
        }
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList<>();
        }
        linkedEntry.values.add(value);
    }

    public V removeLast() {
        LinkedEntry<K, V> linkedEntry = this.head;
        while (true) {
            linkedEntry = linkedEntry.prev;
            // Reaching the sentinel means every entry was visited and none held a value.
            if (linkedEntry.equals(this.head)) {
                return null;
            }
            V value = linkedEntry.popValue();
            if (value != null) {
                return value;
            }
            // removeEntry leaves this entry's prev pointer intact, which the next loop step
            // follows to keep moving toward the front.
            removeEntry(linkedEntry);
            this.keyToEntry.remove(linkedEntry.key);
            linkedEntry.key.offer();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        LinkedEntry<K, V> linkedEntry = this.head.next;
        boolean hasEntries = false;
        while (!linkedEntry.equals(this.head)) {
            hasEntries = true;
            sb.append('{');
            sb.append(linkedEntry.key);
            sb.append(':');
            sb.append(linkedEntry.getValueCount());
            sb.append("}, ");
            linkedEntry = linkedEntry.next;
        }
        if (hasEntries) {
            // Drops the trailing comma and space, giving for example "GroupedLinkedMap( {k:2} )".
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }

    private void makeHead(LinkedEntry<K, V> linkedEntry) {
        removeEntry(linkedEntry);
        linkedEntry.prev = this.head;
        linkedEntry.next = this.head.next;
        updateEntry(linkedEntry);
    }

    private void makeTail(LinkedEntry<K, V> linkedEntry) {
        removeEntry(linkedEntry);
        LinkedEntry<K, V> head = this.head;
        linkedEntry.prev = head.prev;
        linkedEntry.next = head;
        updateEntry(linkedEntry);
    }

    /**
     * Both neighbours must already be set on the entry before this call.
     */
    public static <K, V> void updateEntry(LinkedEntry<K, V> linkedEntry) {
        linkedEntry.next.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
    }

    private static <K, V> void removeEntry(LinkedEntry<K, V> linkedEntry) {
        LinkedEntry<K, V> previous = linkedEntry.prev;
        previous.next = linkedEntry.next;
        linkedEntry.next.prev = previous;
    }
}

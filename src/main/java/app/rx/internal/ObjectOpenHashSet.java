/*
 * Implements an open-addressing hash set with linear probing over a power-of-two table. add
 * inserts a key unless an equal one exists, and doubles the table when the size reaches the
 * threshold. deleteAndShift clears a slot and pulls later entries of the same run back, so lookups
 * meet no false gap.
 */
package app.rx.internal;

import io.reactivex.rxjava3.internal.util.Pow2;

public final class ObjectOpenHashSet<T> {
    public int mask;
    public int size;
    public T[] table;
    public int threshold;

    public ObjectOpenHashSet(int capacity, float loadFactor) {
        // A capacity of 10 rounds up to 16, giving mask 15 and, with load factor 0.75, threshold
        // 12.
        int tableSize = Pow2.roundToPowerOfTwo(capacity);
        this.mask = tableSize - 1;
        this.threshold = (int) (loadFactor * tableSize);
        this.table = (T[]) new Object[tableSize];
    }

    public boolean add(T key) {
        T[] table = this.table;
        int mask = this.mask;
        int pos = spreadHash(key.hashCode()) & mask;
        T current = table[pos];
        probe:
        {
            if (current != null) {
                if (current.equals(key)) {
                    return false;
                }
                // Linear probing until a free slot or an equal key is found.
                do {
                    pos = (pos + 1) & mask;
                    current = table[pos];
                    if (current == null) {
                        break probe;
                    }
                } while (!current.equals(key));
                return false;
            }
        }
        table[pos] = key;
        int newSize = this.size + 1;
        this.size = newSize;
        if (newSize >= this.threshold) {
            // Doubles the table and reinserts every entry.
            T[] oldTable = this.table;
            int index = oldTable.length;
            int newCapacity = index << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            // Counts down the entries still to move; scanning the old table from its end skips
            // empty slots until all newSize entries are placed.
            int remaining = newSize;
            while (true) {
                int left = remaining - 1;
                if (remaining == 0) {
                    break;
                }
                do {
                    index--;
                } while (oldTable[index] == null);
                int slot = spreadHash(oldTable[index].hashCode()) & newMask;
                if (newTable[slot] != null) {
                    do {
                        slot = (slot + 1) & newMask;
                    } while (newTable[slot] != null);
                }
                newTable[slot] = oldTable[index];
                remaining = left;
            }
            this.mask = newMask;
            // After a resize the threshold is three quarters of the new capacity, whatever load
            // factor the constructor got.
            this.threshold = (int) (newCapacity * 0.75f);
            this.table = (T[]) newTable;
        }
        return true;
    }

    /**
     * The caller passes the table and mask in use and the slot to clear; the size drops by one,
     * and the result is true.
     */
    public boolean deleteAndShift(int pos, T[] table, int mask) {
        T entry;
        this.size--;
        while (true) {
            int next = pos + 1;
            while (true) {
                next = mask & next;
                entry = table[next];
                if (entry == null) {
                    table[pos] = null;
                    return true;
                }
                int slot = spreadHash(entry.hashCode()) & mask;
                // An entry stays put when its home slot lies cyclically in (pos, next], and
                // otherwise moves into the gap. With mask 7, deleting slot 2 while slot 3 holds a
                // key whose home is 2 moves that key to 2, and the gap moves to 3.
                if (pos <= next) {
                    if (pos >= slot || slot > next) {
                        break;
                    }
                    next++;
                } else if (pos >= slot && slot > next) {
                    break;
                } else {
                    next++;
                }
            }
            table[pos] = entry;
            pos = next;
        }
    }

    // Scrambles the hash with the golden-ratio constant 0x9E3779B9.
    public static int spreadHash(int hash) {
        int mixed = hash * (-1640531527);
        return mixed ^ (mixed >>> 16);
    }
}

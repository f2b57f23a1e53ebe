/*
 * Turns the source map's hash table into a SnapshotResult: every occupied slot yields a key for a
 * sorted int list and a StateEntry that pairs the reader's store object with the record value. Key
 * 0 and the root index end up in the list even when the table lacks them.
 */
package unnamed;

import java.util.Arrays;

public final class IndexedSnapshotBuilder implements SnapshotFactory {
   public final MapSource source;

   public IndexedSnapshotBuilder(MapSource recordMap) {
      this.source = recordMap;
   }

   @Override
   public final SnapshotResult build(SnapshotReader reader) {
      MapSource source;
      HashTable backingMap;
      // The capacity is the table size plus two, leaving room for key 0 and the root index.
      IntList recordsAndKey = new IntList((backingMap = (source = this.source).table).size + 2);
      IntObjectMap mutableMapOf = new IntObjectMap(backingMap.size);
      int[] keys = backingMap.keys;
      Object[] entries = backingMap.entries;
      long[] metadata = backingMap.metadata;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         while (true) {
            long word = metadata[group];
            // skip groups in which no slot is occupied
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
               // The slot count is 8 for every group before the last and 7 for the last: with
               // lastGroup 2, group 0 gives ~(-2)>>>31 = 0, and group 2 gives ~0>>>31 = 1.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);
               for (int slot = 0; slot < slotCount; slot++) {
                  // A metadata byte below 128 marks an occupied slot; shifting the word right by 8
                  // moves on to the next slot's byte.
                  if ((0xffL & word) < 128L) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     ValueRecord record = (ValueRecord) entries[index];
                     recordsAndKey.add(key);
                     mutableMapOf.put(key, new StateEntry((StateObject) reader.store.get(record.id), record.value));
                  }
                  word >>= 8;
               }
               if (slotCount != 8) {
                  break;
               }
            }
            if (group == lastGroup) {
               break;
            }
            group++;
         }
      }
      // Key 0 is put at the front by shifting the existing entries up one place; the final sort
      // fixes the order anyway.
      if (!backingMap.contains(0)) {
         int size = recordsAndKey.size;
         if (size < 0) {
            Diagnostics.fail("Index must be between 0 and size");
            return null;
         }
         recordsAndKey.ensureCapacity(size + 1);
         int[] values = recordsAndKey.values;
         int count = recordsAndKey.size;
         if (count != 0) {
            ArrayUtils.copyInto(values, values, 1, 0, count);
         }
         values[0] = 0;
         recordsAndKey.size++;
      }
      if (!backingMap.contains(source.rootIndex)) {
         recordsAndKey.add(source.rootIndex);
      }
      int size = recordsAndKey.size;
      if (size != 0) {
         int[] values = recordsAndKey.values;
         Arrays.sort(values, 0, size);
      }
      return new SnapshotResult(recordsAndKey, mutableMapOf, source.rootIndex, Policies.DEFAULT);
   }
}

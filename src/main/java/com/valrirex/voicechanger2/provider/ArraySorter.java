/*
 * Sorts part of an object array with a caller-supplied comparator and no extra buffer. Each range
 * is halved recursively, and the halves are merged in place by shifting elements with
 * System.arraycopy, so every right-run element that jumps ahead moves the rest of the left run by
 * one slot.
 */
package com.valrirex.voicechanger2.provider;

public final class ArraySorter {
    // Stable sort of eArr[i, i + i2): insertion sort for short ranges, in-place merge sort otherwise.
    public static <E> void sort(E[] eArr, int i, int i2, ElementComparator<E> elementComparator) {
        // Lengths of zero or one, and negative lengths, leave the array untouched.
        if (i2 > 1) {
            int i3 = i2 + i;
            // Below 8 elements, each new element is swapped leftward until its left neighbour
            // compares <= 0, so equal elements keep their order.
            if (i2 < 8) {
                for (int i4 = i; i4 < i3; i4++) {
                    for (int i5 = i4; i5 > i; i5--) {
                        int i6 = i5 - 1;
                        E e = eArr[i6];
                        E e2 = eArr[i5];
                        if (elementComparator.compare(e, e2) <= 0) {
                            break;
                        }
                        eArr[i6] = e2;
                        eArr[i5] = e;
                    }
                }
            } else {
                // Split point: a length of 9 gives halves of 4 and 5, each sorted before the
                // merge.
                int i6 = i2 >> 1;
                sort(eArr, i, i6, elementComparator);
                int i7 = i + i6;
                sort(eArr, i7, i2 - i6, elementComparator);
                E e3 = eArr[i];
                E e4 = eArr[i7];
                while (true) {
                    // i walks the left run and i7 marks the first unmerged right element; ties
                    // take the left element, which keeps the sort stable.
                    if (elementComparator.compare(e3, e4) <= 0) {
                        i++;
                        if (i >= i7) {
                            // Left run exhausted: the remaining right elements are already in
                            // place.
                            return;
                        }
                        e3 = eArr[i];
                    } else {
                        // e4 belongs before e3. The left run [i, i7) shifts one slot right,
                        // covering e4's old slot, and e4 is written at i. Example: for [3,5|4], 4
                        // moves in front of 3 and 5, giving [3,4,5].
                        int i8 = i + 1;
                        System.arraycopy(eArr, i, eArr, i8, i7 - i);
                        eArr[i] = e4;
                        i7++;
                        // Stops once i7 reaches the range end, meaning every right element has
                        // been merged.
                        if (i7 >= i3 || i8 >= i7) {
                            return;
                        }
                        e4 = eArr[i7];
                        i = i8;
                    }
                }
            }
        }
    }

    /**
     * Only the sign matters: a result <= 0 keeps the first argument ahead of the second.
     */
    public interface ElementComparator<E> {
        int compare(E e, E e2);
    }
}

/*
 * Sorts blocked numbers alphabetically by name, ignoring case; for example, "bob" comes before
 * "Carol". A null name on either side throws NullPointerException.
 */
package vn.caltanex.callblocker.ui;

import java.util.Comparator;

import vn.caltanex.callblocker.utils.BlockedNumber;

public final class NameComparator implements Comparator<BlockedNumber> {
    @Override // java.util.Comparator
    public int compare(BlockedNumber lhs, BlockedNumber rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}

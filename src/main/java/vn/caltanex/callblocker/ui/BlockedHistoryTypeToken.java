/*
 * Gson type token for a List of BlockedNumber; subclassing TypeToken lets getType keep the element
 * type despite erasure.
 */
package vn.caltanex.callblocker.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class BlockedHistoryTypeToken extends TypeToken<List<BlockedNumber>> {
    final BlockedHistoryFragment fragment;

    BlockedHistoryTypeToken(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }
}

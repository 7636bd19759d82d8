/*
 * Gson type token that keeps the generic type List<BlockedNumber> at runtime, so JSON can be
 * converted to and from a typed list.
 */
package vn.caltanex.callblocker.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class BlacklistTypeToken extends TypeToken<List<BlockedNumber>> {
    final BlacklistFragment fragment;

    BlacklistTypeToken(BlacklistFragment blacklistFragment) {
        this.fragment = blacklistFragment;
    }
}

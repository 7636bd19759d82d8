package vn.caltanex.callblocker.ui;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class BlacklistTypeToken extends b.a.b.c.a_2<List<BlockedNumber>> {
    final BlacklistFragment fragment;

    BlacklistTypeToken(BlacklistFragment blacklistFragment) {
        this.fragment = blacklistFragment;
    }
}

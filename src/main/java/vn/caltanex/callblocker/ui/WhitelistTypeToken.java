package vn.caltanex.callblocker.ui;

import java.util.List;

import vn.caltanex.callblocker.utils.BlockedNumber;

class WhitelistTypeToken extends b.a.b.c.a_2<List<BlockedNumber>> {
    final BlockedHistoryFragment fragment;

    WhitelistTypeToken(BlockedHistoryFragment blockedHistoryFragment) {
        this.fragment = blockedHistoryFragment;
    }
}

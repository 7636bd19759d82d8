/*
 * Handles a choice from the item dialog for one blocked-history entry: deleting it from the log,
 * or adding it to the blacklist or whitelist. Delete edits the fragment's in-memory list, writes
 * it back to preferences as JSON and reloads the view. The list options read both stored lists
 * through the fragment's Gson and list type, refuse an entry already on the other list, and write
 * the chosen list back with the entry first.
 */
package vn.caltanex.callblocker.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import vn.caltanex.callblocker.R;
import vn.caltanex.callblocker.utils.BlockedNumber;
import vn.caltanex.callblocker.utils.Prefs;

class BlockedItemMenuListener implements DialogInterface.OnClickListener {

    /**
     * Labels shown in the dialog; the index passed to onClick points into this array.
     */
    final String[] items;
    final BlockedNumber entry;
    final BlockedHistoryFragment fragment;


    BlockedItemMenuListener(BlockedHistoryFragment fragment, String[] items, BlockedNumber entry) {
        this.fragment = fragment;
        this.items = items;
        this.entry = entry;
    }


    /**
     * The chosen label is matched case-insensitively against localized strings, so the dialog
     * items must carry those same texts; a label that matches none of them does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // item name
        String itemName = Arrays.asList(items).get(which);

        // if item is delete
        if (itemName.equalsIgnoreCase(fragment.getString(R.string.text_delete))) {
            fragment.blockedItems.remove(entry);
            // The remaining entries are copied into a fresh ArrayList, serialized into the log
            // preference, and the view is then reloaded.
            ArrayList<BlockedNumber> newList = new ArrayList<>();
            newList.addAll(fragment.blockedItems);

            Prefs.setLog(fragment.getActivity(), fragment.gson.toJson(newList));
            fragment.loadBlockedItems();
            return;
        }
        // Both lists are parsed again from preferences on every click; a null result is treated
        // below as an empty list.
        ArrayList<BlockedNumber> blackList = fragment.gson.fromJson(Prefs.getContacts(fragment.getActivity()),
                fragment.listType);
        ArrayList<BlockedNumber> whiteList = fragment.gson.fromJson(Prefs.getWhitelist(fragment.getActivity()),
                fragment.listType);
        ArrayList<BlockedNumber> newList;

        // if item is blacklist
        if (itemName.equalsIgnoreCase(fragment.getString(R.string.text_add_to_blacklist))) {
            // refresh the list
            newList = new ArrayList<>();
            // The new entry goes first and the stored entries are appended after it, so blacklist
            // [A, B] plus C is saved as [C, A, B].
            newList.add(entry);
            // An entry already on the whitelist cannot be blacklisted: the error toast shows and
            // nothing is saved.
            if (whiteList != null && !whiteList.equals("")
                    && whiteList.contains(entry)) {
                Toast.makeText(fragment.getActivity(),
                        R.string.text_add_to_whitelist_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (blackList != null && !blackList.equals("")) {
                // if list contains it then we don't add it
                if (blackList.contains(entry)) {
                    // The entry is already blacklisted, so the stored list stays unchanged.
                    Toast.makeText(
                            fragment.getActivity(),
                            R.string.text_add_to_blacklist_error, Toast.LENGTH_SHORT).show();
                } else {
                    newList.addAll(blackList);
                    Prefs.setContacts(fragment.getActivity(), fragment.gson.toJson(newList));
                    Toast.makeText(
                            fragment.getActivity(),
                            R.string.text_add_to_blacklist_success, Toast.LENGTH_SHORT).show();
                }

            } else {
                // if list is null or less then 1 then we add it
                Prefs.setContacts(fragment.getActivity(), fragment.gson.toJson(newList));
                Toast.makeText(fragment.getActivity(),
                        R.string.text_add_to_blacklist_success, Toast.LENGTH_SHORT).show();
            }

        } else if (itemName.equalsIgnoreCase(fragment.getString(R.string.text_add_to_whitelist))) {
            // Mirrors the blacklist branch with the roles swapped: blacklisted entries are
            // refused, and the saved whitelist starts with the new entry.
            newList = new ArrayList<>();
            newList.add(entry);
            if (blackList != null && !blackList.equals("")
                    && blackList.contains(entry)) {
                Toast.makeText(fragment.getActivity(), R.string.text_add_to_blacklist_error,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (whiteList != null && !whiteList.equals("")) {
                if (whiteList.contains(entry)) {
                    Toast.makeText(fragment.getActivity(), R.string.text_add_to_whitelist_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    newList.addAll(whiteList);
                    Prefs.setWhitelist(fragment.getActivity(), fragment.gson.toJson(newList));
                    Toast.makeText(fragment.getActivity(), R.string.text_add_to_whitelist_success,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Prefs.setWhitelist(fragment.getActivity(), fragment.gson.toJson(newList));
                Toast.makeText(fragment.getActivity(), R.string.text_add_to_whitelist_success,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

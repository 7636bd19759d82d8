package vn.caltanex.callblocker.activities;

// Told by ContactsActivity once the contacts are loaded.
public interface ContactCallback {
    void hideProgress();
}

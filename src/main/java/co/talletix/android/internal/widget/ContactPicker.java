package co.talletix.android.internal.widget;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.AdapterView;
import android.widget.ListView;

import co.talletix.android.sdk.R;

/**
 * internal class only, should not be included in public docs
 *
 */
public class ContactPicker implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The placeholder is filled in onCreateLoader, so rows whose email matches the search pattern
     * are left out.
     */
    private static final String SELECTION = Email.DATA1 + " NOT LIKE ?";
    /*
     * Defines an array that contains column names to move from the Cursor to the ListView.
     */
    @SuppressLint("InlinedApi")
    private final static String[] FROM_COLUMNS = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME,
            Email.DATA1
    };
    /*
     * Defines an array that contains resource ids for the layout views
     * that get the Cursor column contents. The id is pre-defined in
     * the Android framework, so it is prefaced with "android.R.id"
     */
    private final static int[] TO_IDS = {
            android.R.id.text1,
            android.R.id.text2
    };
    // Define a ListView object
    ListView mContactsList;
    // A content URI for the selected contact
    Uri mContactUri;
    // An adapter that binds the result Cursor to the ListView
    private SimpleCursorAdapter mCursorAdapter;
    private FragmentActivity _activity;
    /**
     * The quotes are part of the value. Because it is bound as an argument, they are matched as
     * literal characters, giving the pattern %'a'%.
     */
    private String mSearchString = "'a'";
    private String[] mSelectionArgs = { mSearchString };

    /**
     * SimpleCursorAdapter needs a column named _id, and Email._ID supplies it.
     */
    String[] PROJECTION = new String[]{Email._ID,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME,
            Contacts.PHOTO_ID,
            Email.DATA1,
            Email.CONTACT_ID};

    public ContactPicker(FragmentActivity activity, ListView listView) {
        _activity = activity;
        mContactsList = listView;
        // The adapter starts with no cursor, so the list stays empty until onLoadFinished swaps
        // one in.
        mCursorAdapter = new SimpleCursorAdapter(
                activity,
                R.layout.contact_list_item,
                null,
                FROM_COLUMNS, TO_IDS,
                0);
        // Sets the adapter for the ListView
        mContactsList.setAdapter(mCursorAdapter);

        // Initializes the loader
        _activity.getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Starts the query
        mSelectionArgs[0] = "%"+mSearchString+"%";
        return new CursorLoader(
                _activity,
                Email.CONTENT_URI,
                PROJECTION,
                SELECTION,
                mSelectionArgs,
                Contacts.DISPLAY_NAME_PRIMARY + " ASC"
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Delete the reference to the existing Cursor
        mCursorAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Swap the new cursor in.  (The framework will take care of closing the
        // old cursor once we return.)
        mCursorAdapter.swapCursor(cursor);
    }

    public void setListener(AdapterView.OnItemClickListener listener){
        mContactsList.setOnItemClickListener(listener);
    }

    /**
     * Call only after a load has finished, because the adapter's cursor is null until then. An
     * out-of-range position returns an empty string.
     */
    public String getContactEmail(int i) {
        Cursor cursor = mCursorAdapter.getCursor();
        String value = "";
        if (cursor.moveToPosition(i)){
            value = cursor.getString(cursor.getColumnIndex(Email.DATA1));
        }
        return value;
    }
}

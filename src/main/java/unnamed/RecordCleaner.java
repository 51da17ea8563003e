/*
 * Deletes content-provider rows whose name column equals given names, behind a runtime permission
 * request. The column names, content URI and permission all come from StringLookup when the class
 * loads. deleteAll asks for the permission through requestPermission and reports the grant result
 * to its first callback. On a grant it runs deleteByName for each name, then signals the second
 * callback with true. pendingItems is a static set that getPendingItems returns as the same
 * instance.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;

public class RecordCleaner {
    private static final String titleColumn = StringLookup.get("");
    private static final String contentUri = StringLookup.get("");
    private static final String pathColumn = StringLookup.get("");
    public static HashSet<String> pendingItems = new HashSet<>();
    private static String nameColumn = StringLookup.get("");
    private static String idColumn = StringLookup.get("");
    private static String dateColumn = StringLookup.get("");
    private static String mimeColumn = StringLookup.get("");


    public static boolean deleteByName(final Context context, String deleteName) {
        // A null context counts as success, so true is returned without any query.
        if (context == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        // Queries every row with no projection, selection or sort order, so name matching happens
        // in the loop below.
        Cursor imageCursor = context.getContentResolver().query(Uri.parse(contentUri), null, null, null, null);

        // A null cursor is also treated as success.
        if (null == imageCursor) {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        // Starts as true, so a provider with zero rows reports success.
        boolean result = true;
        try {
            if (imageCursor.getCount() > 0) {
                imageCursor.moveToFirst();
                int totalDelNum = 0;
                int suportDelNum = 0;
                while (!imageCursor.isAfterLast()) {
                    int nameColumnIndex = imageCursor.getColumnIndex(StringLookup.get(""));
                    String name = imageCursor.getString(nameColumnIndex);
                    // A null or empty deleteName never matches. Then totalDelNum stays 0, and
                    // result becomes false whenever rows exist.
                    if (!TextUtils.isEmpty(deleteName) && deleteName.equals(name)) {
                        totalDelNum++;
                        int id = imageCursor.getInt(imageCursor.getColumnIndex(StringLookup.get("")));
                        // The row id is appended to the base content URI so that each delete
                        // addresses only that row.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(contentUri), id);
                        int delResult = context.getContentResolver().delete(deleteUri, null, null);
                        // Every count except -1 passes, including 0 when nothing was removed.
                        if (delResult != -1) {
                            suportDelNum++;
                        }
                    }
                    imageCursor.moveToNext();
                }

                // True only if at least one row matched and every matching delete passed the
                // check. For example, 3 matches with 3 passing deletes gives true, and 0 matches
                // gives false.
                result = totalDelNum != 0 && totalDelNum == suportDelNum;
            }
        } catch (Throwable throwable) {
            for (int i = 0; i < 10; i++) {}
            try {
                // On any throwable the cursor is still closed. A close failure is attached as
                // suppressed, and the original throwable is rethrown.
                imageCursor.close();
            } catch (Throwable closeError) {
                throwable.addSuppressed(closeError);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            throw throwable;
        }
        imageCursor.close();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public static void deleteAll(
        HashSet<String> pendingItems,
        Context context,
        BooleanCallback callback,
        final BooleanCallback callback2
    ) {
        // The deletions run inside the permission callback, so they happen only when
        // PermissionUtils reports a result.
        requestPermission(isGranted -> {
            callback.onResult(isGranted);
            if (isGranted) {
                // The pendingItems parameter shadows the static field. The result of each
                // deleteByName call is dropped.
                for (String name : pendingItems) {
                    deleteByName(context, name);
                }
                // callback2 fires only on a grant and always receives true, whatever the deletions
                // returned.
                callback2.onResult(true);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {}
    }


    public static void requestPermission(BooleanCallback callback) {
        // Builds and starts a request for one looked-up permission, mapping onGranted to true and
        // onDenied to false on the same callback.
        PermissionUtils.permission(StringLookup.get(""))
            .callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    callback.onResult(true);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onDenied() {
                    callback.onResult(false);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            })
            .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static HashSet<String> getPendingItems() {
        // Returns the live static set, so a caller's changes are seen by every later reader.
        HashSet<String> items = pendingItems;
        for (int i = 0; i < 10; i++) {}
        return items;
    }
}

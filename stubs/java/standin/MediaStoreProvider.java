// Stand-in for Android's media store (authority "media"), which Robolectric lacks: lists the audio files and the pictures of one folder, read with Debian's ffprobe.
package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Audio.Media;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static File mediaDir;

    /** The folder to list; null falls back to the system property media.dir, then external storage's Music. */
    public static void setMediaDir(File dir) {
        mediaDir = dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File dir() {
        String path = System.getProperty("media.dir");
        return mediaDir != null ? mediaDir : path != null ? new File(path)
                : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
    }

    /** The folder's pictures, sorted by name; a picture's _id is its place here plus one. */
    private static List<File> pictures() {
        File[] files = dir().listFiles(f -> f.isFile() && String.valueOf(URLConnection.guessContentTypeFromName(f.getName())).startsWith("image/"));
        List<File> pictures = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        pictures.sort(null);
        return pictures;
    }

    /** Limits ("N offset M") reach only this form, as Android 11's query arguments. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        if (!uri.getPathSegments().contains("file") || args == null) return super.query(uri, projection, args, cancel);
        return files(projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    /** The files table, pictures only, in an in-memory database so that a gallery's SQL selection applies. */
    private static Cursor files(String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER, width INTEGER,"
                + " height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " _display_name TEXT, date_added INTEGER)");
        File dir = dir();
        List<File> pictures = pictures();
        // Only pictures become rows, unlike Android's files table, which also holds audio, video
        // and other files.
        for (int i = 0; i < pictures.size(); i++) {
            File f = pictures.get(i);
            Map<String, String> size = probe(f, "stream=width,height");
            ContentValues row = new ContentValues();
            row.put(FileColumns._ID, i + 1);
            row.put(FileColumns.DATA, f.getAbsolutePath());
            row.put(FileColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(f.getName()));
            row.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE);
            row.put(FileColumns.WIDTH, size.get("width"));
            row.put(FileColumns.HEIGHT, size.get("height"));
            row.put(FileColumns.DURATION, 0);
            row.put(FileColumns.SIZE, f.length());
            row.put(FileColumns.BUCKET_ID, dir.getAbsolutePath().hashCode());
            row.put(FileColumns.BUCKET_DISPLAY_NAME, dir.getName());
            row.put(FileColumns.DISPLAY_NAME, f.getName());
            row.put(FileColumns.DATE_ADDED, f.lastModified() / 1000);
            db.insert("files", null, row);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("file")) return files(projection, selection, selectionArgs, sortOrder, null);
        File dir = dir();
        // Other uris give an empty cursor, unlike Android's media store, which returns the
        // matching images, video or other rows.
        if (!uri.getPathSegments().contains("audio")) return new MatrixCursor(projection);
        File[] files = dir.listFiles(File::isFile);
        List<Object[]> rows = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                Map<String, String> tags = probe(f, "format=duration:format_tags=title,artist,album");
                double seconds;
                try {
                    seconds = Double.parseDouble(tags.get("duration"));
                } catch (RuntimeException e) {
                    continue;
                }
                String name = f.getName();
                String title = tags.getOrDefault("TAG:title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                long id = rows.size() + 1;
                rows.add(new Object[]{id, title, tags.getOrDefault("TAG:artist", "<unknown>"), Math.round(seconds * 1000),
                        f.length(), f.getAbsolutePath(), tags.getOrDefault("TAG:album", dir.getName()), id, 1});
            }
        }
        // Projection, selection and sort order are ignored here, unlike Android: always these nine
        // columns by title, with ids from the files' name order.
        rows.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare((String) a[1], (String) b[1]));
        MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION,
                Media.SIZE, Media.DATA, Media.ALBUM, Media.ALBUM_ID, Media.IS_MUSIC});
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    private static Map<String, String> probe(File f, String entries) {
        Map<String, String> tags = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                    "-of", "default=nw=1", f.getPath()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int eq = line.indexOf('=');
                    if (eq > 0) tags.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            p.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return tags;
    }

    /** Opens a picture by its files-table uri, content://media/external/file/ID. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored: only pictures open, always read-only, unlike Android, which honours
        // the mode for any item.
        int id = Integer.parseInt(uri.getLastPathSegment());
        List<File> pictures = pictures();
        if (id < 1 || id > pictures.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(pictures.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, unlike Android, which reports MIME types.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

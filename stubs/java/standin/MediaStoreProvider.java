// Stand-in for Android's media store (authority "media"), which Robolectric lacks: lists the audio files of one folder, read with Debian's ffprobe.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = System.getProperty("media.dir");
        File dir = mediaDir != null ? mediaDir : path != null ? new File(path)
                : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        File[] files = dir.listFiles(File::isFile);
        List<Object[]> rows = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                Map<String, String> tags = probe(f);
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
        rows.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare((String) a[1], (String) b[1]));
        MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION,
                Media.SIZE, Media.DATA, Media.ALBUM, Media.ALBUM_ID, Media.IS_MUSIC});
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    private static Map<String, String> probe(File f) {
        Map<String, String> tags = new HashMap<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:format_tags=title,artist,album",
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

    @Override
    public String getType(Uri uri) {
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

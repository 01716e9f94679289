/*
 * Holds the settings for a MediaStore audio query, shared page and type constants, and static
 * helpers that read cursor columns and format names and times. The static fields contentUri,
 * projection, where and sortOrder together describe a query on external audio media sorted by file
 * path. contentUri, where and sortOrder are not final, so any change to them affects every later
 * reader.
 */
package com.evvoza.sport.entity;

import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

public class MusicQuery {
    public static int PLAY_PAGE;
    public static Typeface TF_CS;
    public static Typeface TF_SQUARE;
    public static final int FALSH_PGAE = 0;
    public static final int SD_PGAE = 1;
    public static final int HDD_PGAE = 2;
    /**
     * ALL_PGAE has the same value as HDD_PGAE, and LIST_PGAE the same as SD_PGAE, so a check on
     * the value alone cannot tell these pairs apart.
     */
    public static final int ALL_PGAE = 2;
    public static final int LIST_PGAE = 1;//播放列表页面
    public static final int ALBUM_PGAE = 4;
    public static final int ARTIST_PGAE = 3;
    public static final int ALBUM_MEMBER = 10;
    public static final int ARTIST_MEMBER = 20;
    public static final int GENRE_MEMBER = 30;
    public static final int PLAYLIST_MEMBER = 40;
    public static final int TYPE_ALLMUSIC = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_ARTIST = 2;
    public static final int TYPE_PLAYLIST = 3;
    public static final Uri URI_ALLMUSIC = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri URI_ALBUM = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    public static final Uri URI_ARTIST = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    public static final Uri URI_GENRE = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    public static final Uri URI_PLAYLIST = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
    public static Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
    /**
     * Keeps only rows whose is_music column is non-zero.
     */
    public static String where = " is_music != 0 ";
    public static String sortOrder = MediaStore.Audio.Media.DATA;

    /**
     * Scans backward for the last dot and returns the text after it, so "song.mp3" gives "mp3".
     * The loop stops before index 0, so ".mp3" gives null, as do a missing dot and a null name; a
     * trailing dot gives an empty string.
     */
    public static String getType(String fileName) {
        if (fileName != null) {
            int i = fileName.length();
            while (--i > 0) {
                if (fileName.charAt(i) == '.') {
                    return fileName.substring(i + 1, fileName.length());
                }
            }
        }
        return null;
    }

    public static int integer(int position, String column, Cursor cursor) {
        // Returns -1 when the cursor is null, closed or cannot move to the position.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            return cursor.getInt(cursor.getColumnIndex(column));
        }
        return -1;
    }

    public static String string(int position, String column, Cursor cursor) {
        // Returns null for a null or closed cursor, or for a position that cannot be reached.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            return cursor.getString(cursor.getColumnIndex(column));
        }
        return null;
    }

    /**
     * Returns the text before the last dot, so "a.b.mp3" gives "a.b"; it returns null when there
     * is no dot.
     */
    public static String getName(String fileName) {
        if (fileName != null) {
            int n = fileName.lastIndexOf(".");
            if (n != -1) {
                return fileName.substring(0, n);
            }
        }
        return null;
    }

    /**
     * Turns milliseconds into minutes and seconds, so 125000 gives "02:05". Minutes are not
     * capped, so 3900000 gives "65:00".
     */
    public static String getTime(int time) {
        String back;
        int second = time / 1000;
        int minute = second / 60;
        second = second % 60;
        back = toStr(minute) + ":" + toStr(second);
        return back;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String toStr(int num) {
        String str;
        if (num < 10) {
            str = "" + "0" + num;
        } else {
            str = "" + num;
        }
        return str;
    }
}

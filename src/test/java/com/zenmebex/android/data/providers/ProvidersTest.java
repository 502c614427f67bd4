/*
 * Exercises the content providers end to end under Robolectric through the application's
 * ContentResolver, mostly on gathering 7's database. The helpers build string-valued
 * ContentValues, read one column from every row of a query, and list the URIs that the shadow
 * resolver recorded as notified. The tests cover inserting, querying, updating and deleting,
 * replacing inserts, the dirty_at filter, joins and extra notifications.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate key and value, and each value is stored as its String form:
        // values("name", "Red", "position", 2) gives name "Red" and position "2". An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    /**
     * Passes no selection arguments, so selections in these tests hold their literals inline;
     * index picks the column within the projection.
     */
    private List<String> column(Uri uri, String[] projection, String selection, String sortOrder, int index) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, projection, selection, null, sortOrder)) {
            while (cursor.moveToNext()) result.add(cursor.getString(index));
        }
        return result;
    }

    private List<Uri> notified() {
        List<Uri> uris = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris()) uris.add(notifiedUri.uri);
        return uris;
    }

    @Test
    public void insertsQueriesUpdatesAndDeletesRowsOfOneGathering() {
        Uri tracks = TrackProvider.getContentUri(7);
        Uri red = resolver.insert(tracks, values("name", "Red", "position", 2));
        Uri blue = resolver.insert(tracks, values("name", "Blue", "position", 1));
        // The insert notified the table URI, not the item URI it returned.
        assertEquals(tracks, notified().get(0));

        String[] projection = {TrackProvider.Columns._ID, TrackProvider.Columns.NAME};
        // Sorted by position, Blue (1) comes before Red (2).
        assertEquals(List.of("Blue", "Red"), column(tracks, projection, null, TrackProvider.Columns.POSITION, 1));
        assertEquals(List.of("Red"), column(red, projection, null, null, 1));
        assertEquals(List.of(String.valueOf(ContentUris.parseId(red))), column(red, projection, null, null, 0));
        // Gathering 8 has its own database file, so none of gathering 7's rows appear.
        assertEquals(List.of(), column(TrackProvider.getContentUri(8), projection, null, null, 1));

        assertEquals(1, resolver.update(blue, values("name", "Navy"), null, null));
        assertEquals(1, resolver.delete(red, "name = 'Red'", null));
        assertEquals(List.of("Navy"), column(tracks, projection, null, null, 1));
        // Blue was renamed Navy, so this selection matches nothing. The count is 0 and no
        // notification is sent, which leaves four: two inserts, one update and one delete.
        assertEquals(0, resolver.delete(blue, "name = 'Blue'", null));
        assertEquals(4, notified().size());

        // EventTrackProvider's matcher rejects this item-shaped URI, so query throws instead of
        // returning an empty cursor.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(EventTrackProvider.getContentUri(7), "1"), null, null, null, null));
    }

    @Test
    public void likesAreReplacedAndRowsWithLocalChangesAreKept() {
        Uri likes = LikeProvider.getContentUri(7);
        resolver.insert(likes, values("_id", 1, "entity_id", 10, "kind", "post"));
        // The _id 1 is reused, so this replaces the first like and entity 10 becomes 11.
        resolver.insert(likes, values("_id", 1, "entity_id", 11, "kind", "post"));
        resolver.insert(likes, values("_id", 2, "entity_id", 12, "kind", "post", "dirty_at", 5));
        assertEquals(List.of("11", "12"), column(likes, new String[] {"entity_id"}, null, "_id", 0));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(LikeProvider.getContentUri(7, 1), values("entity_id", 13)));

        // Only row 1 is deleted: row 2 has dirty_at set and stays, and deleting it by id also
        // finds nothing.
        assertEquals(1, resolver.delete(likes, "kind = 'post'", null));
        assertEquals(0, resolver.delete(LikeProvider.getContentUri(7, 2), null, null));
        assertEquals(List.of("12"), column(likes, new String[] {"entity_id"}, null, null, 0));
    }

    @Test
    public void objectInsertsReplaceRowsAndShowWhetherTheyAreLiked() {
        Uri media = MediaObjectProvider.getContentUri(7);
        ContentValues[] batch = {values("_id", 1), values("_id", 2), values("_id", 1)};
        // Each replace returns a row id above 0, so the duplicate _id 1 still counts toward 3
        // while only two rows remain, and the whole batch sends one notification.
        assertEquals(3, resolver.bulkInsert(media, batch));
        assertEquals(List.of("1", "2"), column(media, null, null, "_id", 0));
        assertEquals(List.of(media), notified());
        assertThrows(IllegalArgumentException.class, () -> resolver.bulkInsert(MediaObjectProvider.getContentUri(7, 1), batch));

        Uri social = SocialObjectProvider.getContentUri(7);
        resolver.insert(social, values("_id", 3, "kind", "photo"));
        // Inserting _id 3 again replaces the photo with a post and returns the item URI for row 3.
        assertEquals(SocialObjectProvider.getContentUri(7, 3), resolver.insert(social, values("_id", 3, "kind", "post")));
        resolver.insert(social, values("_id", 4, "kind", "post"));
        resolver.insert(LikeProvider.getContentUri(7), values("entity_id", 3, "kind", "post"));
        // Entity 4 gets a like of kind photo while row 4 is a post, so a matching id alone does
        // not make it liked.
        resolver.insert(LikeProvider.getContentUri(7), values("entity_id", 4, "kind", "photo"));

        String[] liked = {"kind", SocialObjectProvider.Columns.LIKED};
        assertEquals(List.of("post", "post"), column(social, liked, null, "_id", 0));
        // Row 3 has a like of the same kind, so LIKED reads 3 and NOT_LIKED below reads 0; row 4
        // gives null.
        assertEquals(List.of("3"), column(SocialObjectProvider.getContentUri(7, 3), liked, null, null, 1));
        assertNull(column(SocialObjectProvider.getContentUri(7, 4), liked, null, null, 1).get(0));
        assertEquals(List.of("0"), column(SocialObjectProvider.getContentUri(7, 3), new String[] {SocialObjectProvider.Columns.NOT_LIKED}, null, null, 0));
    }

    @Test
    public void eventVideosJoinTheirVideos() {
        resolver.insert(VideoProvider.getContentUri(7), values("_id", 20));
        Uri links = EventVideoProvider.getContentUri(7);
        // Video 21 was never inserted, so only the link to video 20 survives the join.
        resolver.bulkInsert(links, new ContentValues[] {values("event_id", 1, "video_id", 20), values("event_id", 2, "video_id", 21)});
        assertEquals(List.of("20"), column(links, new String[] {"events_videos.event_id", "videos._id"}, null, null, 1));
    }

    @Test
    public void eventLinkChangesAlsoNotifyEvents() {
        resolver.insert(EventSurveyProvider.getContentUri(7), values("event_id", 1, "survey_id", 2));
        // The single insert notifies the link URI first and then the events table URI.
        assertEquals(List.of(EventSurveyProvider.getContentUri(7), EventProvider.getContentUri(7)), notified());
    }
}

/*
 * Implements TrackDao on Room's SQLite driver API. Every query prepares a statement on a
 * connection, binds its arguments, steps through the rows and closes the statement in a finally
 * block. Reads go through performSuspending as read-only calls without a transaction, and writes
 * go through it as writable transactions. The Flow queries go through createFlow, which runs the
 * block again whenever one of its listed tables changes. bindTrack writes track rows and
 * readTracks reads them back, so both must keep the same fifteen-column layout. The companion's
 * static helpers take the DAO instance when they need its insert or upsert adapters.
 */
package com.example.beatpulse.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  private val __db: RoomDatabase = __db

  /**
   * nullif turns a playlistId of 0 into NULL, so SQLite assigns a fresh row id instead of storing
   * 0. OR ABORT makes a constraint conflict fail the statement.
   */
  private val __insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity> = object : EntityInsertAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlists` (`playlistId`,`name`) VALUES (nullif(?, 0),?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      statement.bindLong(1, entity.playlistId)
      statement.bindText(2, entity.name)
    }
  }

  /**
   * OR IGNORE skips a row that would break a constraint of playlist_tracks and raises no error.
   */
  private val __insertAdapterOfPlaylistTrackCrossRef: EntityInsertAdapter<PlaylistTrackCrossRef> = object : EntityInsertAdapter<PlaylistTrackCrossRef>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `playlist_tracks` (`playlistId`,`trackId`,`orderIndex`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PlaylistTrackCrossRef) {
      statement.bindLong(1, entity.playlistId)
      statement.bindLong(2, entity.trackId)
      statement.bindLong(3, entity.orderIndex.toLong())
    }
  }

  // An upsert, not INSERT OR REPLACE: a replace deletes the old row first, and the cascade would
  // drop the track's playlist entries.
  private val __upsertAdapterOfTrackEntity: EntityUpsertAdapter<TrackEntity> = EntityUpsertAdapter<TrackEntity>(object : EntityInsertAdapter<TrackEntity>() {
    // The insert half runs first. When it hits a uniqueness conflict, the upsert adapter falls
    // back to the UPDATE below for that entity.
    protected override fun createQuery(): String = "INSERT INTO `tracks` (`id`,`title`,`artist`,`album`,`duration`,`dataPath`,`folderPath`,`isFavorite`,`lastPlayedTime`,`playCount`,`dateAdded`,`customTitle`,`customArtist`,`customAlbum`,`customCoverPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TrackEntity) {
      bindTrack(statement, entity)
    }
  }, object : EntityDeleteOrUpdateAdapter<TrackEntity>() {
    // Rewrites all fifteen columns, id included, on the row whose id matches. Positions 1 to 15
    // come from bindTrack and the WHERE id takes position 16.
    protected override fun createQuery(): String = "UPDATE `tracks` SET `id` = ?,`title` = ?,`artist` = ?,`album` = ?,`duration` = ?,`dataPath` = ?,`folderPath` = ?,`isFavorite` = ?,`lastPlayedTime` = ?,`playCount` = ?,`dateAdded` = ?,`customTitle` = ?,`customArtist` = ?,`customAlbum` = ?,`customCoverPath` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: TrackEntity) {
      bindTrack(statement, entity)
      statement.bindLong(16, entity.id)
    }
  })

  /**
   * Sorted by title without regard to case, so "abba" and "ABBA" sort as equal.
   */
  public override fun getAllTracks(): Flow<List<TrackEntity>> = trackListFlow("SELECT * FROM tracks ORDER BY title COLLATE NOCASE ASC")

  /**
   * A one-shot read with no ORDER BY, so the row order is whatever SQLite returns.
   */
  public override suspend fun getAllTracksOnce(): List<TrackEntity> = performSuspending(__db, true, false) { _connection ->
    readTracks(_connection, "SELECT * FROM tracks")
  }

  /**
   * lastPlayedTime defaults to 0, so tracks never played are left out. The newest comes first,
   * with at most 50 rows.
   */
  public override fun getRecentTracks(): Flow<List<TrackEntity>> = trackListFlow("SELECT * FROM tracks WHERE lastPlayedTime > 0 ORDER BY lastPlayedTime DESC LIMIT 50")

  /**
   * Holds only tracks played at least once, most played first, capped at 50. Equal counts have no
   * fixed order.
   */
  public override fun getTopPlayed(): Flow<List<TrackEntity>> = trackListFlow("SELECT * FROM tracks WHERE playCount > 0 ORDER BY playCount DESC LIMIT 50")

  public override fun getRecentlyAdded(): Flow<List<TrackEntity>> = trackListFlow("SELECT * FROM tracks ORDER BY dateAdded DESC LIMIT 50")

  public override fun getFavorites(): Flow<List<TrackEntity>> = trackListFlow("SELECT * FROM tracks WHERE isFavorite = 1 ORDER BY title COLLATE NOCASE ASC")

  /**
   * Returns null when no row has this id. Since id is the primary key, at most one row matches.
   */
  public override suspend fun getTrackById(id: Long): TrackEntity? = performSuspending(__db, true, false) { _connection ->
    readTracks(_connection, "SELECT * FROM tracks WHERE id = ?", id).firstOrNull()
  }

  /**
   * Sums play counts per artist and reads the result by position: column 0 is artist and column 1
   * is totalPlays. For example, one artist's tracks with 3 and 4 plays give a single entry of 7.
   * Artists with no played track are left out.
   */
  public override suspend fun getTopArtistsByPlayCount(): List<ArtistStats> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT artist, SUM(playCount) AS totalPlays FROM tracks WHERE playCount > 0 GROUP BY artist ORDER BY totalPlays DESC")
    try {
      val _result: MutableList<ArtistStats> = mutableListOf()
      while (_stmt.step()) {
        // The SUM comes back as a Long and is narrowed to Int.
        _result.add(ArtistStats(_stmt.getText(0), _stmt.getLong(1).toInt()))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getTop5Tracks(): List<TrackEntity> = performSuspending(__db, true, false) { _connection ->
    readTracks(_connection, "SELECT * FROM tracks WHERE playCount > 0 ORDER BY playCount DESC LIMIT 5")
  }

  /**
   * All tracks go through the upsert adapter in one transaction, so a failure rolls back the whole
   * list.
   */
  public override suspend fun insertTracks(tracks: List<TrackEntity>) {
    performSuspending(__db, false, true) { connection -> executeForTrackList(this, tracks, connection) }
  }

  public override suspend fun insertTrack(track: TrackEntity) {
    performSuspending(__db, false, true) { connection -> executeForTrack(this, track, connection) }
  }

  /**
   * Builds an IN list with one placeholder per id, so ids [4, 9] give "DELETE FROM tracks WHERE id
   * IN (?,?)". The ids are then bound in the same order inside a write transaction.
   */
  public override suspend fun deleteTracksById(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM tracks WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { connection -> executeStatementWithList(_sql, ids, connection) }
  }

  public override suspend fun updateFavorite(id: Long, isFavorite: Boolean) {
    performSuspending(__db, false, true, TrackFlagUpdateAction(id, isFavorite))
  }

  public override suspend fun updateLastPlayed(id: Long, time: Long) {
    performSuspending(__db, false, true, TrackColumnUpdateAction(time, id, 0))
  }

  public override suspend fun updatePlayCount(id: Long, count: Long) {
    performSuspending(__db, false, true, TrackColumnUpdateAction(count, id, 1))
  }

  public override suspend fun updateDuration(id: Long, duration: Long) {
    performSuspending(__db, false, true, TrackColumnUpdateAction(duration, id, 2))
  }

  public override suspend fun updateTrackMetadata(id: Long, title: String, artist: String, album: String, coverPath: String?) {
    performSuspending(__db, false, true, TrackWriteAction(id, title, artist, album, coverPath))
  }

  /**
   * A null coverPath clears the custom cover, since bindArgs binds null as SQL NULL.
   */
  public override suspend fun updateCustomCover(id: Long, coverPath: String?) {
    performSuspending(__db, false, true) { _connection ->
      execute(_connection, "UPDATE tracks SET customCoverPath = ? WHERE id = ?", coverPath, id)
    }
  }

  /**
   * Runs again whenever the playlists table changes. Columns are found by name, and rows are
   * sorted by name without regard to case.
   */
  public override fun getPlaylists(): Flow<List<PlaylistEntity>> = createFlow(__db, false, arrayOf("playlists")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM playlists ORDER BY name COLLATE NOCASE ASC")
    try {
      val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _result: MutableList<PlaylistEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(PlaylistEntity(_stmt.getLong(_columnIndexOfPlaylistId), _stmt.getText(_columnIndexOfName)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the row id SQLite assigned. For a playlistId of 0, the nullif in the insert adapter
   * makes this a newly allocated id.
   */
  public override suspend fun insertPlaylist(playlist: PlaylistEntity): Long = performSuspending(__db, false, true) { connection ->
    executeForPlaylist(this, playlist, connection)
  }

  public override suspend fun insertPlaylistTrack(crossRef: PlaylistTrackCrossRef) {
    performSuspending(__db, false, true) { connection -> executeForCrossRef(this, crossRef, connection) }
  }

  /**
   * Watches both tracks and playlist_tracks, so it emits again when membership, order or a member
   * track's data changes. Rows follow orderIndex in ascending order.
   */
  public override fun getTracksForPlaylist(playlistId: Long): Flow<List<TrackEntity>> = createFlow(__db, false, arrayOf("tracks", "playlist_tracks")) { _connection ->
    readTracks(_connection, "SELECT tracks.* FROM tracks INNER JOIN playlist_tracks ON tracks.id = playlist_tracks.trackId WHERE playlist_tracks.playlistId = ? ORDER BY playlist_tracks.orderIndex ASC", playlistId)
  }

  /**
   * COUNT(*) always yields exactly one row, so an empty playlist gives 0 from the query itself.
   */
  public override fun getPlaylistTrackCount(playlistId: Long): Flow<Int> = createFlow(__db, false, arrayOf("playlist_tracks")) { _connection ->
    queryLong(_connection, "SELECT COUNT(*) FROM playlist_tracks WHERE playlistId = ?", playlistId).toInt()
  }

  /**
   * COALESCE turns the NULL that MAX gives for a playlist with no rows into -1. One past the
   * result is then 0 for an empty playlist, and 3 when indexes 0 to 2 exist.
   */
  public override suspend fun getMaxOrderIndex(playlistId: Long): Int = performSuspending(__db, true, false) { _connection ->
    queryLong(_connection, "SELECT COALESCE(MAX(orderIndex), -1) FROM playlist_tracks WHERE playlistId = ?", playlistId).toInt()
  }

  public override suspend fun removeTrackFromPlaylist(playlistId: Long, trackId: Long) {
    performSuspending(__db, false, true) { _connection ->
      execute(_connection, "DELETE FROM playlist_tracks WHERE playlistId = ? AND trackId = ?", playlistId, trackId)
    }
  }

  public override suspend fun updatePlaylistTrackOrder(playlistId: Long, trackId: Long, orderIndex: Int) {
    performSuspending(__db, false, true) { _connection ->
      execute(_connection, "UPDATE playlist_tracks SET orderIndex = ? WHERE playlistId = ? AND trackId = ?", orderIndex.toLong(), playlistId, trackId)
    }
  }

  /**
   * Moves every playlist entry from oldId to newId. Under OR IGNORE, a row whose change would
   * break a uniqueness constraint stays on oldId, and the statement carries on with the other
   * rows.
   */
  public override suspend fun updatePlaylistTrackId(oldId: Long, newId: Long) {
    performSuspending(__db, false, true) { _connection ->
      execute(_connection, "UPDATE OR IGNORE playlist_tracks SET trackId = ? WHERE trackId = ?", newId, oldId)
    }
  }

  /**
   * Shared by the plain track-list flows. It watches only the tracks table, not playlist_tracks.
   */
  private fun trackListFlow(_sql: String): Flow<List<TrackEntity>> = createFlow(__db, false, arrayOf("tracks")) { _connection ->
    readTracks(_connection, _sql)
  }

  public companion object {
    /**
     * Returns an empty list, so Room registers no type converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Binds in the column order of the tracks INSERT and of the UPDATE's SET list. Booleans go in
     * as 1 or 0. The four custom columns take positions 12 to 15 and bind NULL when unset.
     */
    private fun bindTrack(statement: SQLiteStatement, entity: TrackEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindText(3, entity.artist)
      statement.bindText(4, entity.album)
      statement.bindLong(5, entity.duration)
      statement.bindText(6, entity.dataPath)
      statement.bindText(7, entity.folderPath)
      statement.bindLong(8, if (entity.isFavorite) 1L else 0L)
      statement.bindLong(9, entity.lastPlayedTime)
      statement.bindLong(10, entity.playCount.toLong())
      statement.bindLong(11, entity.dateAdded)
      listOf(entity.customTitle, entity.customArtist, entity.customAlbum, entity.customCoverPath).forEachIndexed { i, value ->
        if (value == null) statement.bindNull(12 + i) else statement.bindText(12 + i, value)
      }
    }

    /** Binds [args] in order: a String as text, a number as a long, null as null. */
    private fun bindArgs(_stmt: SQLiteStatement, args: Array<out Any?>) {
      // Positions are 1-based. Boolean is tested before the Number cast because a Boolean is not a
      // Number. Any other type fails that cast with a ClassCastException.
      args.forEachIndexed { i, arg ->
        when (arg) {
          null -> _stmt.bindNull(i + 1)
          is String -> _stmt.bindText(i + 1, arg)
          is Boolean -> _stmt.bindLong(i + 1, if (arg) 1L else 0L)
          else -> _stmt.bindLong(i + 1, (arg as Number).toLong())
        }
      }
    }

    /**
     * Steps the statement once and ignores whether it produced a row, which is all an UPDATE or
     * DELETE needs.
     */
    private fun execute(_connection: SQLiteConnection, _sql: String, vararg args: Any?): Unit {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt, args)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun queryLong(_connection: SQLiteConnection, _sql: String, vararg args: Any?): Long {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt, args)
        // Reads column 0 of the first row only, and returns 0 when there is no row.
        return if (_stmt.step()) _stmt.getLong(0) else 0L
      } finally {
        _stmt.close()
      }
    }

    private fun readTracks(_connection: SQLiteConnection, _sql: String, vararg args: Any?): List<TrackEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt, args)
        // Indexes are looked up by name because SELECT * and tracks.* leave the column order to
        // the table, and a missing column throws. Entry k of _c matches the k-th constructor
        // argument below.
        val _c: IntArray = arrayOf("id", "title", "artist", "album", "duration", "dataPath", "folderPath", "isFavorite", "lastPlayedTime", "playCount", "dateAdded", "customTitle", "customArtist", "customAlbum", "customCoverPath")
            .map { getColumnIndexOrThrow(_stmt, it) }.toIntArray()
        val _result: MutableList<TrackEntity> = mutableListOf()
        while (_stmt.step()) {
          // isFavorite is true for any non-zero value. The custom columns are checked with isNull
          // so SQL NULL becomes Kotlin null rather than text.
          _result.add(TrackEntity(_stmt.getLong(_c[0]), _stmt.getText(_c[1]), _stmt.getText(_c[2]), _stmt.getText(_c[3]),
              _stmt.getLong(_c[4]), _stmt.getText(_c[5]), _stmt.getText(_c[6]), _stmt.getLong(_c[7]) != 0L,
              _stmt.getLong(_c[8]), _stmt.getLong(_c[9]).toInt(), _stmt.getLong(_c[10]),
              if (_stmt.isNull(_c[11])) null else _stmt.getText(_c[11]),
              if (_stmt.isNull(_c[12])) null else _stmt.getText(_c[12]),
              if (_stmt.isNull(_c[13])) null else _stmt.getText(_c[13]),
              if (_stmt.isNull(_c[14])) null else _stmt.getText(_c[14])))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    @JvmStatic
    public fun runUpdateFavorite(isFavorite: Boolean, id: Long, _connection: SQLiteConnection): Any {
      // The flag goes in as 1 or 0 through bindArgs, and execute's Unit is returned as Any.
      return execute(_connection, "UPDATE tracks SET isFavorite = ? WHERE id = ?", isFavorite, id)
    }

    @JvmStatic
    public fun runUpdateLastPlayed(time: Long, id: Long, _connection: SQLiteConnection): Any {
      return execute(_connection, "UPDATE tracks SET lastPlayedTime = ? WHERE id = ?", time, id)
    }

    @JvmStatic
    public fun runUpdatePlayCount(count: Long, id: Long, _connection: SQLiteConnection): Any {
      return execute(_connection, "UPDATE tracks SET playCount = ? WHERE id = ?", count, id)
    }

    @JvmStatic
    public fun runUpdateDuration(duration: Long, id: Long, _connection: SQLiteConnection): Any {
      return execute(_connection, "UPDATE tracks SET duration = ? WHERE id = ?", duration, id)
    }

    @JvmStatic
    public fun runUpdateTrackMetadata(title: String, artist: String, album: String, coverPath: String?, id: Long, _connection: SQLiteConnection): Any {
      // Writes the same title, artist and album into both the base and the custom columns, so
      // title and customTitle end up equal. coverPath goes to customCoverPath, where null clears
      // it, and id binds last for the WHERE.
      return execute(_connection, "UPDATE tracks SET title = ?, artist = ?, album = ?, customTitle = ?, customArtist = ?, customAlbum = ?, customCoverPath = ? WHERE id = ?",
          title, artist, album, title, artist, album, coverPath, id)
    }

    @JvmStatic
    public fun executeForTrackList(dao: TrackDao_Impl, tracks: List<*>, _connection: SQLiteConnection) {
      // The list arrives untyped and is cast to List<TrackEntity> unchecked. An element of another
      // type fails only when the adapter binds it.
      dao.__upsertAdapterOfTrackEntity.upsert(_connection, tracks as List<TrackEntity>)
    }

    @JvmStatic
    public fun executeStatementWithList(_sql: String, ids: List<*>, _connection: SQLiteConnection) {
      // Spreads the ids as the vararg, so their order must match the placeholders built in
      // deleteTracksById.
      execute(_connection, _sql, *ids.toTypedArray())
    }

    @JvmStatic
    public fun executeForTrack(dao: TrackDao_Impl, track: TrackEntity, _connection: SQLiteConnection) {
      dao.__upsertAdapterOfTrackEntity.upsert(_connection, track)
    }

    @JvmStatic
    public fun executeForCrossRef(dao: TrackDao_Impl, crossRef: PlaylistTrackCrossRef, _connection: SQLiteConnection) {
      dao.__insertAdapterOfPlaylistTrackCrossRef.insert(_connection, crossRef)
    }

    @JvmStatic
    public fun executeForPlaylist(dao: TrackDao_Impl, playlist: PlaylistEntity, _connection: SQLiteConnection): Long =
      dao.__insertAdapterOfPlaylistEntity.insertAndReturnId(_connection, playlist)
  }
}

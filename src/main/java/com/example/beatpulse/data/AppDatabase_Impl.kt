/*
 * Defines the SQLite layout for tracks, playlists and the table linking them, and supplies the
 * hooks Room calls when a database file is created, opened, migrated or checked.
 * createOpenDelegate returns an object whose createAllTables builds the tables and indexes, whose
 * onOpen turns on foreign keys before starting the invalidation tracker, whose onPreMigrate
 * removes certain triggers, and whose onValidateSchema compares each expected table with the one
 * read from the file. The invalidation tracker and clearAllTables share the same three table
 * names. The TrackDao is built on first request and reused after that.
 */
package com.example.beatpulse.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first trackDao() call. Kotlin's default lazy mode is synchronized, so threads
   * that call at the same time still get one shared instance.
   */
  private val _trackDao: Lazy<TrackDao> = lazy {
    TrackDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument, 6, is the schema version. The first string is the same hash that
    // createAllTables writes into room_master_table, so the two must be changed together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "5bd36ac2f891e41db1a3a43b416f7856", "d39f4b2eb0cad1b3c88a4741c3a73787") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The custom* columns are the only nullable ones here. Unlike playlists.playlistId, id has
        // no AUTOINCREMENT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT NOT NULL, `duration` INTEGER NOT NULL, `dataPath` TEXT NOT NULL, `folderPath` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `lastPlayedTime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `customTitle` TEXT, `customArtist` TEXT, `customAlbum` TEXT, `customCoverPath` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_isFavorite` ON `tracks` (`isFavorite`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_lastPlayedTime` ON `tracks` (`lastPlayedTime`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_playCount` ON `tracks` (`playCount`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_dateAdded` ON `tracks` (`dateAdded`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tracks_folderPath` ON `tracks` (`folderPath`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // The composite key lets a track appear at most once per playlist. The cascades delete
        // link rows when their playlist or track is deleted, but only because onOpen enables
        // foreign keys.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_tracks` (`playlistId` INTEGER NOT NULL, `trackId` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `trackId`), FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`playlistId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`trackId`) REFERENCES `tracks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The primary key begins with playlistId, so lookups by trackId alone, including the
        // cascade from tracks, need this separate index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_tracks_trackId` ON `playlist_tracks` (`trackId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row, so running this again overwrites the stored hash
        // instead of failing on the key.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bd36ac2f891e41db1a3a43b416f7856')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the three app tables. room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `playlist_tracks`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite starts each connection with foreign-key enforcement off, so this must run on
        // every open or the CASCADE clauses never fire.
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        val _cursorField: MutableList<String> = ArrayList<String>()
        // Names are collected first and the triggers are dropped only after the SELECT statement
        // is closed, so no DROP runs while the query is still being stepped.
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _stmt ->
          while (_stmt.step()) {
            _cursorField.add(_stmt.getText(0))
          }
        }
        for (triggerName: String in _cursorField) {
          // The prefix match is case-sensitive. This schema declares no FTS tables, so usually
          // nothing matches and nothing is dropped.
          if (triggerName.startsWith("room_fts_content_sync_", false)) {
            connection.execSQL("DROP TRIGGER IF EXISTS ${triggerName}")
          }
        }
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks tracks, then playlists, then playlist_tracks. The first mismatch returns failure
      // with the expected and found descriptions, and later tables are not checked. A missing
      // table reads back as empty info and also fails.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsTracks: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        // Arguments are name, type, not-null flag, position in the primary key (0 when not in it),
        // default value, and a source marker. Each entry must match the CREATE TABLE statement
        // above.
        _columnsTracks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsTracks.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null, 1))
        _columnsTracks.put("album", TableInfo.Column("album", "TEXT", true, 0, null, 1))
        _columnsTracks.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
        _columnsTracks.put("dataPath", TableInfo.Column("dataPath", "TEXT", true, 0, null, 1))
        _columnsTracks.put("folderPath", TableInfo.Column("folderPath", "TEXT", true, 0, null, 1))
        _columnsTracks.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1))
        _columnsTracks.put("lastPlayedTime", TableInfo.Column("lastPlayedTime", "INTEGER", true, 0, null, 1))
        _columnsTracks.put("playCount", TableInfo.Column("playCount", "INTEGER", true, 0, null, 1))
        _columnsTracks.put("dateAdded", TableInfo.Column("dateAdded", "INTEGER", true, 0, null, 1))
        _columnsTracks.put("customTitle", TableInfo.Column("customTitle", "TEXT", false, 0, null, 1))
        _columnsTracks.put("customArtist", TableInfo.Column("customArtist", "TEXT", false, 0, null, 1))
        _columnsTracks.put("customAlbum", TableInfo.Column("customAlbum", "TEXT", false, 0, null, 1))
        _columnsTracks.put("customCoverPath", TableInfo.Column("customCoverPath", "TEXT", false, 0, null, 1))
        // tracks declares no foreign keys, so the empty set must match exactly. A foreign key
        // found in the file would fail validation.
        val _foreignKeysTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesTracks: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Arguments are name, unique flag, columns and sort orders. They mirror the CREATE INDEX
        // statements, so editing one side alone makes validation fail.
        _indicesTracks.add(TableInfo.Index("index_tracks_isFavorite", false,
            listOf("isFavorite"), listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_lastPlayedTime", false,
            listOf("lastPlayedTime"), listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_playCount", false, listOf("playCount"),
            listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_dateAdded", false, listOf("dateAdded"),
            listOf("ASC")))
        _indicesTracks.add(TableInfo.Index("index_tracks_folderPath", false, listOf("folderPath"),
            listOf("ASC")))
        val _infoTracks: TableInfo = TableInfo("tracks", _columnsTracks, _foreignKeysTracks,
            _indicesTracks)
        val _existingTracks: TableInfo = TableInfo.read(connection, "tracks")
        if (!_infoTracks.equals(_existingTracks)) {
          return ValidationResult(false, """
              |tracks(com.example.beatpulse.data.TrackEntity).
              | Expected:
              |""".trimMargin() + _infoTracks + """
              |
              | Found:
              |""".trimMargin() + _existingTracks)
        }
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsPlaylists.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 1, null,
            1))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPlaylists: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = TableInfo.read(connection, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return ValidationResult(false, """
              |playlists(com.example.beatpulse.data.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        val _columnsPlaylistTracks: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        // Key positions 1 and 2 give the order (playlistId, trackId), matching PRIMARY
        // KEY(`playlistId`, `trackId`).
        _columnsPlaylistTracks.put("playlistId", TableInfo.Column("playlistId", "INTEGER", true, 1,
            null, 1))
        _columnsPlaylistTracks.put("trackId", TableInfo.Column("trackId", "INTEGER", true, 2, null,
            1))
        _columnsPlaylistTracks.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysPlaylistTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns.
        _foreignKeysPlaylistTracks.add(TableInfo.ForeignKey("playlists", "CASCADE", "NO ACTION",
            listOf("playlistId"), listOf("playlistId")))
        _foreignKeysPlaylistTracks.add(TableInfo.ForeignKey("tracks", "CASCADE", "NO ACTION",
            listOf("trackId"), listOf("id")))
        val _indicesPlaylistTracks: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesPlaylistTracks.add(TableInfo.Index("index_playlist_tracks_trackId", false,
            listOf("trackId"), listOf("ASC")))
        val _infoPlaylistTracks: TableInfo = TableInfo("playlist_tracks", _columnsPlaylistTracks,
            _foreignKeysPlaylistTracks, _indicesPlaylistTracks)
        val _existingPlaylistTracks: TableInfo = TableInfo.read(connection, "playlist_tracks")
        if (!_infoPlaylistTracks.equals(_existingPlaylistTracks)) {
          return ValidationResult(false, """
              |playlist_tracks(com.example.beatpulse.data.PlaylistTrackCrossRef).
              | Expected:
              |""".trimMargin() + _infoPlaylistTracks + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistTracks)
        }
        // Reached only when all three tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no shadow tables or views, so changes are tracked
    // directly on the three tables listed.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf<String, MutableSet<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracks", "playlists",
        "playlist_tracks")
  }

  public override fun clearAllTables() {
    // The true flag matches the fact that playlist_tracks declares foreign keys.
    super.performClear(true, "tracks", "playlists", "playlist_tracks")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // TrackDao is the only DAO listed. Its converter classes come from its companion object.
    _typeConvertersMap.put(TrackDao::class, TrackDao_Impl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so this set and the list below are always empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the single instance held by _trackDao.
   */
  public override fun trackDao(): TrackDao = _trackDao.value
}

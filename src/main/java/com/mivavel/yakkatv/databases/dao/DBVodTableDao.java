package com.mivavel.yakkatv.databases.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "DBVOD_TABLE": the VOD items of each login, one column per DBVodTable field.
 */
public class DBVodTableDao extends AbstractDao<DBVodTable, Long> {

    public static final String TABLENAME = "DBVOD_TABLE";

    /**
     * Properties of entity DBVodTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Genres = new Property(1, String.class, "genres", false, "genres");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property OriginalName = new Property(3, String.class, "originalName", false, "original_name");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
        public final static Property Poster = new Property(5, String.class, "poster", false, "poster");
        public final static Property Cost = new Property(6, String.class, "cost", false, "cost");
        public final static Property Duration = new Property(7, int.class, "duration", false, "duration");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "file_name");
        public final static Property Path = new Property(9, String.class, "path", false, "path");
        public final static Property Protocol = new Property(10, String.class, "protocol", false, "protocol");
        public final static Property RtspUrl = new Property(11, String.class, "rtspUrl", false, "rtsp_url");
        public final static Property Censored = new Property(12, String.class, "censored", false, "censored");
        public final static Property Series = new Property(13, String.class, "series", false, "series");
        public final static Property VolumeCorrection = new Property(14, String.class, "volumeCorrection", false, "volume_correction");
        public final static Property CategoryId = new Property(15, String.class, "categoryId", false, "category_id");
        public final static Property GenreId = new Property(16, String.class, "genreId", false, "genre_id");
        public final static Property Hd = new Property(17, int.class, "hd", false, "hd");
        public final static Property Director = new Property(18, String.class, "director", false, "director");
        public final static Property Actors = new Property(19, String.class, "actors", false, "actors");
        public final static Property Year = new Property(20, String.class, "year", false, "year");
        public final static Property Accessed = new Property(21, String.class, "accessed", false, "accessed");
        public final static Property Status = new Property(22, String.class, "status", false, "status");
        public final static Property Added = new Property(23, String.class, "added", false, "added");
        public final static Property Count = new Property(24, String.class, "count", false, "count");
        public final static Property Rate = new Property(25, String.class, "rate", false, "rate");
        public final static Property LastPlayed = new Property(26, String.class, "lastPlayed", false, "last_played");
        public final static Property RatingImdb = new Property(27, String.class, "ratingImdb", false, "rating_imdb");
        public final static Property RatingCountImdb = new Property(28, String.class, "ratingCountImdb", false, "rating_count_imdb");
        public final static Property Age = new Property(29, String.class, "age", false, "age");
        public final static Property HighQuality = new Property(30, String.class, "highQuality", false, "high_quality");
        public final static Property RatingKinopoisk = new Property(31, String.class, "ratingKinopoisk", false, "rating_kinopoisk");
        public final static Property Comments = new Property(32, String.class, "comments", false, "comments");
        public final static Property LowQuality = new Property(33, int.class, "lowQuality", false, "low_quality");
        public final static Property Country = new Property(34, String.class, "country", false, "country");
        public final static Property YearEnd = new Property(35, String.class, "yearEnd", false, "year_end");
        public final static Property Screenshots = new Property(36, String.class, "screenshots", false, "screenshots");
        public final static Property Language = new Property(37, String.class, "language", false, "language");
        public final static Property Locked = new Property(38, int.class, "locked", false, "locked");
        public final static Property ForRent = new Property(39, int.class, "forRent", false, "for_rent");
        public final static Property ScreenshotUri = new Property(40, String.class, "screenshotUri", false, "screenshot_uri");
        public final static Property GenresText = new Property(41, String.class, "genresText", false, "genres_text");
        public final static Property Cmd = new Property(42, String.class, "cmd", false, "cmd");
        public final static Property WeekAndMore = new Property(43, String.class, "weekAndMore", false, "week_and_more");
        public final static Property HasFiles = new Property(44, String.class, "hasFiles", false, "has_files");
        public final static Property Subtitle = new Property(45, String.class, "subtitle", false, "subtitle");
        public final static Property AudioTrack = new Property(46, String.class, "audioTrack", false, "audio_track");
        public final static Property Quality = new Property(47, String.class, "quality", false, "quality");
        public final static Property TrailerUrl = new Property(48, String.class, "trailerUrl", false, "trailer_url");
        public final static Property Backdrop = new Property(49, String.class, "backdrop", false, "backdrop");
        public final static Property ReleaseDate = new Property(50, String.class, "releaseDate", false, "release_date");
        public final static Property TmdbId = new Property(51, String.class, "tmdbId", false, "tmdb_id");
        public final static Property KinopoiskId = new Property(52, String.class, "kinopoiskId", false, "kinopoisk_id");
        public final static Property Studio = new Property(53, String.class, "studio", false, "studio");
        public final static Property Writer = new Property(54, String.class, "writer", false, "writer");
        public final static Property Composer = new Property(55, String.class, "composer", false, "composer");
        public final static Property EpisodeCount = new Property(56, String.class, "episodeCount", false, "episode_count");
        public final static Property SeasonCount = new Property(57, String.class, "seasonCount", false, "season_count");
        public final static Property MpaaRating = new Property(58, String.class, "mpaaRating", false, "mpaa_rating");
        public final static Property Tagline = new Property(59, String.class, "tagline", false, "tagline");
        public final static Property Budget = new Property(60, String.class, "budget", false, "budget");
        public final static Property BoxOffice = new Property(61, String.class, "boxOffice", false, "box_office");
        public final static Property Awards = new Property(62, String.class, "awards", false, "awards");
        public final static Property Keywords = new Property(63, String.class, "keywords", false, "keywords");
        public final static Property Homepage = new Property(64, String.class, "homepage", false, "homepage");
        public final static Property ImdbId = new Property(65, String.class, "imdbId", false, "imdb_id");
        public final static Property ModifiedTime = new Property(66, String.class, "modifiedTime", false, "modified_time");
        public final static Property UpdateTime = new Property(67, String.class, "updateTime", false, "update_time");
        public final static Property Fav = new Property(68, int.class, "fav", false, "fav");
        public final static Property DbLoginId = new Property(69, Long.class, "dbLoginId", false, "db_login_id");
        public final static Property ChannelType = new Property(70, int.class, "channelType", false, "channel_type");
        public final static Property DbCategoryId = new Property(71, Long.class, "dbCategoryId", false, "db_category_id");
        public final static Property VodId = new Property(72, String.class, "vodId", false, "vod_id");
        public final static Property CategoryTitle = new Property(73, String.class, "categoryTitle", false, "category_title");
        public final static Property ParentId = new Property(74, String.class, "parentId", false, "parent_id");
        public final static Property PlayTimes = new Property(75, int.class, "playTimes", false, "play_times");
        public final static Property LastPosition = new Property(76, int.class, "lastPosition", false, "last_position");
    }

    private final DBVodTable.SeriesConverter seriesConverter = new DBVodTable.SeriesConverter();

    public DBVodTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBVOD_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"genres\" TEXT," + // 1: genres
                "\"name\" TEXT," + // 2: name
                "\"original_name\" TEXT," + // 3: originalName
                "\"description\" TEXT," + // 4: description
                "\"poster\" TEXT," + // 5: poster
                "\"cost\" TEXT," + // 6: cost
                "\"duration\" INTEGER NOT NULL ," + // 7: duration
                "\"file_name\" TEXT," + // 8: fileName
                "\"path\" TEXT," + // 9: path
                "\"protocol\" TEXT," + // 10: protocol
                "\"rtsp_url\" TEXT," + // 11: rtspUrl
                "\"censored\" TEXT," + // 12: censored
                "\"series\" TEXT," + // 13: series
                "\"volume_correction\" TEXT," + // 14: volumeCorrection
                "\"category_id\" TEXT," + // 15: categoryId
                "\"genre_id\" TEXT," + // 16: genreId
                "\"hd\" INTEGER NOT NULL ," + // 17: hd
                "\"director\" TEXT," + // 18: director
                "\"actors\" TEXT," + // 19: actors
                "\"year\" TEXT," + // 20: year
                "\"accessed\" TEXT," + // 21: accessed
                "\"status\" TEXT," + // 22: status
                "\"added\" TEXT," + // 23: added
                "\"count\" TEXT," + // 24: count
                "\"rate\" TEXT," + // 25: rate
                "\"last_played\" TEXT," + // 26: lastPlayed
                "\"rating_imdb\" TEXT," + // 27: ratingImdb
                "\"rating_count_imdb\" TEXT," + // 28: ratingCountImdb
                "\"age\" TEXT," + // 29: age
                "\"high_quality\" TEXT," + // 30: highQuality
                "\"rating_kinopoisk\" TEXT," + // 31: ratingKinopoisk
                "\"comments\" TEXT," + // 32: comments
                "\"low_quality\" INTEGER NOT NULL ," + // 33: lowQuality
                "\"country\" TEXT," + // 34: country
                "\"year_end\" TEXT," + // 35: yearEnd
                "\"screenshots\" TEXT," + // 36: screenshots
                "\"language\" TEXT," + // 37: language
                "\"locked\" INTEGER NOT NULL ," + // 38: locked
                "\"for_rent\" INTEGER NOT NULL ," + // 39: forRent
                "\"screenshot_uri\" TEXT," + // 40: screenshotUri
                "\"genres_text\" TEXT," + // 41: genresText
                "\"cmd\" TEXT," + // 42: cmd
                "\"week_and_more\" TEXT," + // 43: weekAndMore
                "\"has_files\" TEXT," + // 44: hasFiles
                "\"subtitle\" TEXT," + // 45: subtitle
                "\"audio_track\" TEXT," + // 46: audioTrack
                "\"quality\" TEXT," + // 47: quality
                "\"trailer_url\" TEXT," + // 48: trailerUrl
                "\"backdrop\" TEXT," + // 49: backdrop
                "\"release_date\" TEXT," + // 50: releaseDate
                "\"tmdb_id\" TEXT," + // 51: tmdbId
                "\"kinopoisk_id\" TEXT," + // 52: kinopoiskId
                "\"studio\" TEXT," + // 53: studio
                "\"writer\" TEXT," + // 54: writer
                "\"composer\" TEXT," + // 55: composer
                "\"episode_count\" TEXT," + // 56: episodeCount
                "\"season_count\" TEXT," + // 57: seasonCount
                "\"mpaa_rating\" TEXT," + // 58: mpaaRating
                "\"tagline\" TEXT," + // 59: tagline
                "\"budget\" TEXT," + // 60: budget
                "\"box_office\" TEXT," + // 61: boxOffice
                "\"awards\" TEXT," + // 62: awards
                "\"keywords\" TEXT," + // 63: keywords
                "\"homepage\" TEXT," + // 64: homepage
                "\"imdb_id\" TEXT," + // 65: imdbId
                "\"modified_time\" TEXT," + // 66: modifiedTime
                "\"update_time\" TEXT," + // 67: updateTime
                "\"fav\" INTEGER NOT NULL ," + // 68: fav
                "\"db_login_id\" INTEGER," + // 69: dbLoginId
                "\"channel_type\" INTEGER NOT NULL ," + // 70: channelType
                "\"db_category_id\" INTEGER," + // 71: dbCategoryId
                "\"vod_id\" TEXT," + // 72: vodId
                "\"category_title\" TEXT," + // 73: categoryTitle
                "\"parent_id\" TEXT," + // 74: parentId
                "\"play_times\" INTEGER NOT NULL ," + // 75: playTimes
                "\"last_position\" INTEGER NOT NULL );"); // 76: lastPosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVOD_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBVodTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String genres = entity.getGenres();
        if (genres != null) {
            stmt.bindString(2, genres);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String originalName = entity.getOriginalName();
        if (originalName != null) {
            stmt.bindString(4, originalName);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(6, poster);
        }

        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(7, cost);
        }

        stmt.bindLong(8, entity.getDuration());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }

        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(11, protocol);
        }

        String rtspUrl = entity.getRtspUrl();
        if (rtspUrl != null) {
            stmt.bindString(12, rtspUrl);
        }

        String censored = entity.getCensored();
        if (censored != null) {
            stmt.bindString(13, censored);
        }

        List<Integer> series = entity.getSeries();
        if (series != null) {
            stmt.bindString(14, seriesConverter.convertToDatabaseValue(series));
        }

        String volumeCorrection = entity.getVolumeCorrection();
        if (volumeCorrection != null) {
            stmt.bindString(15, volumeCorrection);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(16, categoryId);
        }

        String genreId = entity.getGenreId();
        if (genreId != null) {
            stmt.bindString(17, genreId);
        }

        stmt.bindLong(18, entity.getHd());

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(19, director);
        }

        String actors = entity.getActors();
        if (actors != null) {
            stmt.bindString(20, actors);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(21, year);
        }

        String accessed = entity.getAccessed();
        if (accessed != null) {
            stmt.bindString(22, accessed);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }

        String added = entity.getAdded();
        if (added != null) {
            stmt.bindString(24, added);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(25, count);
        }

        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(26, rate);
        }

        String lastPlayed = entity.getLastPlayed();
        if (lastPlayed != null) {
            stmt.bindString(27, lastPlayed);
        }

        String ratingImdb = entity.getRatingImdb();
        if (ratingImdb != null) {
            stmt.bindString(28, ratingImdb);
        }

        String ratingCountImdb = entity.getRatingCountImdb();
        if (ratingCountImdb != null) {
            stmt.bindString(29, ratingCountImdb);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(30, age);
        }

        String highQuality = entity.getHighQuality();
        if (highQuality != null) {
            stmt.bindString(31, highQuality);
        }

        String ratingKinopoisk = entity.getRatingKinopoisk();
        if (ratingKinopoisk != null) {
            stmt.bindString(32, ratingKinopoisk);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(33, comments);
        }

        stmt.bindLong(34, entity.getLowQuality());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(35, country);
        }

        String yearEnd = entity.getYearEnd();
        if (yearEnd != null) {
            stmt.bindString(36, yearEnd);
        }

        String screenshots = entity.getScreenshots();
        if (screenshots != null) {
            stmt.bindString(37, screenshots);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(38, language);
        }

        stmt.bindLong(39, entity.getLocked());

        stmt.bindLong(40, entity.getForRent());

        String screenshotUri = entity.getScreenshotUri();
        if (screenshotUri != null) {
            stmt.bindString(41, screenshotUri);
        }

        String genresText = entity.getGenresText();
        if (genresText != null) {
            stmt.bindString(42, genresText);
        }

        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(43, cmd);
        }

        String weekAndMore = entity.getWeekAndMore();
        if (weekAndMore != null) {
            stmt.bindString(44, weekAndMore);
        }

        String hasFiles = entity.getHasFiles();
        if (hasFiles != null) {
            stmt.bindString(45, hasFiles);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(46, subtitle);
        }

        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(47, audioTrack);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(48, quality);
        }

        String trailerUrl = entity.getTrailerUrl();
        if (trailerUrl != null) {
            stmt.bindString(49, trailerUrl);
        }

        String backdrop = entity.getBackdrop();
        if (backdrop != null) {
            stmt.bindString(50, backdrop);
        }

        String releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindString(51, releaseDate);
        }

        String tmdbId = entity.getTmdbId();
        if (tmdbId != null) {
            stmt.bindString(52, tmdbId);
        }

        String kinopoiskId = entity.getKinopoiskId();
        if (kinopoiskId != null) {
            stmt.bindString(53, kinopoiskId);
        }

        String studio = entity.getStudio();
        if (studio != null) {
            stmt.bindString(54, studio);
        }

        String writer = entity.getWriter();
        if (writer != null) {
            stmt.bindString(55, writer);
        }

        String composer = entity.getComposer();
        if (composer != null) {
            stmt.bindString(56, composer);
        }

        String episodeCount = entity.getEpisodeCount();
        if (episodeCount != null) {
            stmt.bindString(57, episodeCount);
        }

        String seasonCount = entity.getSeasonCount();
        if (seasonCount != null) {
            stmt.bindString(58, seasonCount);
        }

        String mpaaRating = entity.getMpaaRating();
        if (mpaaRating != null) {
            stmt.bindString(59, mpaaRating);
        }

        String tagline = entity.getTagline();
        if (tagline != null) {
            stmt.bindString(60, tagline);
        }

        String budget = entity.getBudget();
        if (budget != null) {
            stmt.bindString(61, budget);
        }

        String boxOffice = entity.getBoxOffice();
        if (boxOffice != null) {
            stmt.bindString(62, boxOffice);
        }

        String awards = entity.getAwards();
        if (awards != null) {
            stmt.bindString(63, awards);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(64, keywords);
        }

        String homepage = entity.getHomepage();
        if (homepage != null) {
            stmt.bindString(65, homepage);
        }

        String imdbId = entity.getImdbId();
        if (imdbId != null) {
            stmt.bindString(66, imdbId);
        }

        String modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindString(67, modifiedTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(68, updateTime);
        }

        stmt.bindLong(69, entity.getFav());

        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(70, dbLoginId);
        }

        stmt.bindLong(71, entity.getChannelType());

        Long dbCategoryId = entity.getDbCategoryId();
        if (dbCategoryId != null) {
            stmt.bindLong(72, dbCategoryId);
        }

        String vodId = entity.getVodId();
        if (vodId != null) {
            stmt.bindString(73, vodId);
        }

        String categoryTitle = entity.getCategoryTitle();
        if (categoryTitle != null) {
            stmt.bindString(74, categoryTitle);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(75, parentId);
        }

        stmt.bindLong(76, entity.getPlayTimes());

        stmt.bindLong(77, entity.getLastPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBVodTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String genres = entity.getGenres();
        if (genres != null) {
            stmt.bindString(2, genres);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String originalName = entity.getOriginalName();
        if (originalName != null) {
            stmt.bindString(4, originalName);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(6, poster);
        }

        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(7, cost);
        }

        stmt.bindLong(8, entity.getDuration());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }

        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(11, protocol);
        }

        String rtspUrl = entity.getRtspUrl();
        if (rtspUrl != null) {
            stmt.bindString(12, rtspUrl);
        }

        String censored = entity.getCensored();
        if (censored != null) {
            stmt.bindString(13, censored);
        }

        List<Integer> series = entity.getSeries();
        if (series != null) {
            stmt.bindString(14, seriesConverter.convertToDatabaseValue(series));
        }

        String volumeCorrection = entity.getVolumeCorrection();
        if (volumeCorrection != null) {
            stmt.bindString(15, volumeCorrection);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(16, categoryId);
        }

        String genreId = entity.getGenreId();
        if (genreId != null) {
            stmt.bindString(17, genreId);
        }

        stmt.bindLong(18, entity.getHd());

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(19, director);
        }

        String actors = entity.getActors();
        if (actors != null) {
            stmt.bindString(20, actors);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(21, year);
        }

        String accessed = entity.getAccessed();
        if (accessed != null) {
            stmt.bindString(22, accessed);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }

        String added = entity.getAdded();
        if (added != null) {
            stmt.bindString(24, added);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(25, count);
        }

        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(26, rate);
        }

        String lastPlayed = entity.getLastPlayed();
        if (lastPlayed != null) {
            stmt.bindString(27, lastPlayed);
        }

        String ratingImdb = entity.getRatingImdb();
        if (ratingImdb != null) {
            stmt.bindString(28, ratingImdb);
        }

        String ratingCountImdb = entity.getRatingCountImdb();
        if (ratingCountImdb != null) {
            stmt.bindString(29, ratingCountImdb);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(30, age);
        }

        String highQuality = entity.getHighQuality();
        if (highQuality != null) {
            stmt.bindString(31, highQuality);
        }

        String ratingKinopoisk = entity.getRatingKinopoisk();
        if (ratingKinopoisk != null) {
            stmt.bindString(32, ratingKinopoisk);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(33, comments);
        }

        stmt.bindLong(34, entity.getLowQuality());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(35, country);
        }

        String yearEnd = entity.getYearEnd();
        if (yearEnd != null) {
            stmt.bindString(36, yearEnd);
        }

        String screenshots = entity.getScreenshots();
        if (screenshots != null) {
            stmt.bindString(37, screenshots);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(38, language);
        }

        stmt.bindLong(39, entity.getLocked());

        stmt.bindLong(40, entity.getForRent());

        String screenshotUri = entity.getScreenshotUri();
        if (screenshotUri != null) {
            stmt.bindString(41, screenshotUri);
        }

        String genresText = entity.getGenresText();
        if (genresText != null) {
            stmt.bindString(42, genresText);
        }

        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(43, cmd);
        }

        String weekAndMore = entity.getWeekAndMore();
        if (weekAndMore != null) {
            stmt.bindString(44, weekAndMore);
        }

        String hasFiles = entity.getHasFiles();
        if (hasFiles != null) {
            stmt.bindString(45, hasFiles);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(46, subtitle);
        }

        String audioTrack = entity.getAudioTrack();
        if (audioTrack != null) {
            stmt.bindString(47, audioTrack);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(48, quality);
        }

        String trailerUrl = entity.getTrailerUrl();
        if (trailerUrl != null) {
            stmt.bindString(49, trailerUrl);
        }

        String backdrop = entity.getBackdrop();
        if (backdrop != null) {
            stmt.bindString(50, backdrop);
        }

        String releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindString(51, releaseDate);
        }

        String tmdbId = entity.getTmdbId();
        if (tmdbId != null) {
            stmt.bindString(52, tmdbId);
        }

        String kinopoiskId = entity.getKinopoiskId();
        if (kinopoiskId != null) {
            stmt.bindString(53, kinopoiskId);
        }

        String studio = entity.getStudio();
        if (studio != null) {
            stmt.bindString(54, studio);
        }

        String writer = entity.getWriter();
        if (writer != null) {
            stmt.bindString(55, writer);
        }

        String composer = entity.getComposer();
        if (composer != null) {
            stmt.bindString(56, composer);
        }

        String episodeCount = entity.getEpisodeCount();
        if (episodeCount != null) {
            stmt.bindString(57, episodeCount);
        }

        String seasonCount = entity.getSeasonCount();
        if (seasonCount != null) {
            stmt.bindString(58, seasonCount);
        }

        String mpaaRating = entity.getMpaaRating();
        if (mpaaRating != null) {
            stmt.bindString(59, mpaaRating);
        }

        String tagline = entity.getTagline();
        if (tagline != null) {
            stmt.bindString(60, tagline);
        }

        String budget = entity.getBudget();
        if (budget != null) {
            stmt.bindString(61, budget);
        }

        String boxOffice = entity.getBoxOffice();
        if (boxOffice != null) {
            stmt.bindString(62, boxOffice);
        }

        String awards = entity.getAwards();
        if (awards != null) {
            stmt.bindString(63, awards);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(64, keywords);
        }

        String homepage = entity.getHomepage();
        if (homepage != null) {
            stmt.bindString(65, homepage);
        }

        String imdbId = entity.getImdbId();
        if (imdbId != null) {
            stmt.bindString(66, imdbId);
        }

        String modifiedTime = entity.getModifiedTime();
        if (modifiedTime != null) {
            stmt.bindString(67, modifiedTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(68, updateTime);
        }

        stmt.bindLong(69, entity.getFav());

        Long dbLoginId = entity.getDbLoginId();
        if (dbLoginId != null) {
            stmt.bindLong(70, dbLoginId);
        }

        stmt.bindLong(71, entity.getChannelType());

        Long dbCategoryId = entity.getDbCategoryId();
        if (dbCategoryId != null) {
            stmt.bindLong(72, dbCategoryId);
        }

        String vodId = entity.getVodId();
        if (vodId != null) {
            stmt.bindString(73, vodId);
        }

        String categoryTitle = entity.getCategoryTitle();
        if (categoryTitle != null) {
            stmt.bindString(74, categoryTitle);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(75, parentId);
        }

        stmt.bindLong(76, entity.getPlayTimes());

        stmt.bindLong(77, entity.getLastPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBVodTable readEntity(Cursor cursor, int offset) {
        DBVodTable entity = new DBVodTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBVodTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGenres(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPoster(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCost(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getInt(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProtocol(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRtspUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCensored(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeries(cursor.isNull(offset + 13) ? null : seriesConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setVolumeCorrection(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCategoryId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGenreId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHd(cursor.getInt(offset + 17));
        entity.setDirector(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setActors(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setYear(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAccessed(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAdded(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCount(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRate(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLastPlayed(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRatingImdb(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRatingCountImdb(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAge(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHighQuality(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRatingKinopoisk(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setComments(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLowQuality(cursor.getInt(offset + 33));
        entity.setCountry(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setYearEnd(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setScreenshots(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setLanguage(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLocked(cursor.getInt(offset + 38));
        entity.setForRent(cursor.getInt(offset + 39));
        entity.setScreenshotUri(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setGenresText(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCmd(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setWeekAndMore(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setHasFiles(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSubtitle(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setAudioTrack(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setQuality(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setTrailerUrl(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setBackdrop(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setReleaseDate(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setTmdbId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setKinopoiskId(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setStudio(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setWriter(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setComposer(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setEpisodeCount(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSeasonCount(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setMpaaRating(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setTagline(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setBudget(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setBoxOffice(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setAwards(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setKeywords(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setHomepage(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setImdbId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setModifiedTime(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setUpdateTime(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setFav(cursor.getInt(offset + 68));
        entity.setDbLoginId(cursor.isNull(offset + 69) ? null : cursor.getLong(offset + 69));
        entity.setChannelType(cursor.getInt(offset + 70));
        entity.setDbCategoryId(cursor.isNull(offset + 71) ? null : cursor.getLong(offset + 71));
        entity.setVodId(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setCategoryTitle(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setParentId(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setPlayTimes(cursor.getInt(offset + 75));
        entity.setLastPosition(cursor.getInt(offset + 76));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBVodTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBVodTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBVodTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

package com.mivavel.yakkatv.volley.toolbox.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One VOD item (movie, series or episode) as the portal converters, the database and the VOD
 * screens pass it around; parcelled as the "content" argument of the details screen.
 */
public class VodEntity implements Parcelable {
    private String accessed;
    private String actors;
    private String added;
    private String age;
    private String altId;
    private String altName;
    private String audioTrack;
    private String awards;
    private String backdrop;
    private String boxOffice;
    private String budget;
    private String catGenreId1;
    private String catGenreId2;
    private String catGenreId3;
    private String catGenreId4;
    private String categoryId;
    private String categoryTitle;
    private String censored;
    private int channelType;
    private String cmd;
    private String columnPic;
    private String comments;
    private String composer;
    private String containerExtension;
    private String cost;
    private String count;
    private String countFirst05;
    private String countSecond05;
    private String country;
    private String cover;
    private String coverImage;
    private Long dbCategoryId;
    private Long dbLoginId;
    private Long dbId;
    private String description;
    private String director;
    private String disableForHdDevices;
    private int duration;
    private String episodeCount;
    private List<Integer> episodeNumbers;
    private int favorite;
    private String file;
    private String fileName;
    private String fname;
    private int forRent;
    private String forSdStb;
    private String genre;
    private String genreId;
    private String genreId1;
    private String genreId2;
    private String genreId3;
    private String genreId4;
    private List<Integer> genres;
    private String genresStr;
    private String genresText;
    private String hasFiles;
    private int hd;
    private String highQuality;
    private String homepage;
    private String id;
    private String image;
    private String imdbId;
    private String keywords;
    private String kinopoiskId;
    private String language;
    private String lastPlayed;
    private int lastPosition;
    private String lastRateUpdate;
    private int locked;
    private int lowQuality;
    private String modifiedTime;
    private String mpaaRating;
    private String name;
    private String num;
    private String originalName;
    private String owner;
    private String parentId;
    private String path;
    private String pic;
    private int playTimes;
    private String plot;
    private String poster;
    private String protocol;
    private String quality;
    private String rate;
    private String rating;
    private String ratingCountImdb;
    private String ratingCountKinopoisk;
    private String ratingImdb;
    private String ratingKinopoisk;
    private String ratingLastUpdate;
    private String ratingMpaa;
    private String releaseDate;
    private String repeatTimes;
    private String rtspUrl;
    private String screenshotUri;
    private String screenshots;
    private int sd;
    private String seasonCount;
    private List<Integer> series;
    private int seriesId;
    private String status;
    private String streamId;
    private String streamType;
    private String studio;
    private String subtitle;
    private String tagline;
    private String time;
    private String tmdbId;
    private String trailerUrl;
    private String updateTime;
    private String url;
    private String vodId;
    private String volumeCorrection;
    private String voteSoundBad;
    private String voteSoundGood;
    private String voteVideoBad;
    private String voteVideoGood;
    private String weekAndMore;
    private String writer;
    private String year;
    private String yearEnd;

    public VodEntity() {
    }

    protected VodEntity(Parcel in) {
        accessed = in.readString();
        actors = in.readString();
        added = in.readString();
        age = in.readString();
        altId = in.readString();
        altName = in.readString();
        audioTrack = in.readString();
        awards = in.readString();
        backdrop = in.readString();
        boxOffice = in.readString();
        budget = in.readString();
        catGenreId1 = in.readString();
        catGenreId2 = in.readString();
        catGenreId3 = in.readString();
        catGenreId4 = in.readString();
        categoryId = in.readString();
        categoryTitle = in.readString();
        censored = in.readString();
        channelType = in.readInt();
        cmd = in.readString();
        columnPic = in.readString();
        comments = in.readString();
        composer = in.readString();
        containerExtension = in.readString();
        cost = in.readString();
        count = in.readString();
        countFirst05 = in.readString();
        countSecond05 = in.readString();
        country = in.readString();
        cover = in.readString();
        coverImage = in.readString();
        dbCategoryId = (Long) in.readValue(Long.class.getClassLoader());
        dbLoginId = (Long) in.readValue(Long.class.getClassLoader());
        description = in.readString();
        director = in.readString();
        disableForHdDevices = in.readString();
        duration = in.readInt();
        episodeCount = in.readString();
        episodeNumbers = readIntegerList(in);
        favorite = in.readInt();
        file = in.readString();
        fileName = in.readString();
        fname = in.readString();
        forRent = in.readInt();
        forSdStb = in.readString();
        genre = in.readString();
        genreId = in.readString();
        genreId1 = in.readString();
        genreId2 = in.readString();
        genreId3 = in.readString();
        genreId4 = in.readString();
        genres = readIntegerList(in);
        genresStr = in.readString();
        genresText = in.readString();
        hasFiles = in.readString();
        hd = in.readInt();
        highQuality = in.readString();
        homepage = in.readString();
        id = in.readString();
        image = in.readString();
        imdbId = in.readString();
        keywords = in.readString();
        kinopoiskId = in.readString();
        language = in.readString();
        lastPlayed = in.readString();
        lastPosition = in.readInt();
        lastRateUpdate = in.readString();
        locked = in.readInt();
        lowQuality = in.readInt();
        modifiedTime = in.readString();
        mpaaRating = in.readString();
        name = in.readString();
        num = in.readString();
        originalName = in.readString();
        owner = in.readString();
        parentId = in.readString();
        path = in.readString();
        pic = in.readString();
        playTimes = in.readInt();
        plot = in.readString();
        poster = in.readString();
        protocol = in.readString();
        quality = in.readString();
        rate = in.readString();
        rating = in.readString();
        ratingCountImdb = in.readString();
        ratingCountKinopoisk = in.readString();
        ratingImdb = in.readString();
        ratingKinopoisk = in.readString();
        ratingLastUpdate = in.readString();
        ratingMpaa = in.readString();
        releaseDate = in.readString();
        repeatTimes = in.readString();
        rtspUrl = in.readString();
        screenshotUri = in.readString();
        screenshots = in.readString();
        sd = in.readInt();
        seasonCount = in.readString();
        series = readIntegerList(in);
        seriesId = in.readInt();
        status = in.readString();
        streamId = in.readString();
        streamType = in.readString();
        studio = in.readString();
        subtitle = in.readString();
        tagline = in.readString();
        time = in.readString();
        tmdbId = in.readString();
        trailerUrl = in.readString();
        updateTime = in.readString();
        url = in.readString();
        vodId = in.readString();
        volumeCorrection = in.readString();
        voteSoundBad = in.readString();
        voteSoundGood = in.readString();
        voteVideoBad = in.readString();
        voteVideoGood = in.readString();
        weekAndMore = in.readString();
        writer = in.readString();
        year = in.readString();
        yearEnd = in.readString();
    }

    private static List<Integer> readIntegerList(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        in.readList(list, Integer.class.getClassLoader());
        return list;
    }

    private static void writeIntegerList(Parcel dest, List<Integer> list) {
        dest.writeInt(list == null ? 0 : 1);
        if (list != null) {
            dest.writeList(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessed);
        dest.writeString(actors);
        dest.writeString(added);
        dest.writeString(age);
        dest.writeString(altId);
        dest.writeString(altName);
        dest.writeString(audioTrack);
        dest.writeString(awards);
        dest.writeString(backdrop);
        dest.writeString(boxOffice);
        dest.writeString(budget);
        dest.writeString(catGenreId1);
        dest.writeString(catGenreId2);
        dest.writeString(catGenreId3);
        dest.writeString(catGenreId4);
        dest.writeString(categoryId);
        dest.writeString(categoryTitle);
        dest.writeString(censored);
        dest.writeInt(channelType);
        dest.writeString(cmd);
        dest.writeString(columnPic);
        dest.writeString(comments);
        dest.writeString(composer);
        dest.writeString(containerExtension);
        dest.writeString(cost);
        dest.writeString(count);
        dest.writeString(countFirst05);
        dest.writeString(countSecond05);
        dest.writeString(country);
        dest.writeString(cover);
        dest.writeString(coverImage);
        dest.writeValue(dbCategoryId);
        dest.writeValue(dbLoginId);
        dest.writeString(description);
        dest.writeString(director);
        dest.writeString(disableForHdDevices);
        dest.writeInt(duration);
        dest.writeString(episodeCount);
        writeIntegerList(dest, episodeNumbers);
        dest.writeInt(favorite);
        dest.writeString(file);
        dest.writeString(fileName);
        dest.writeString(fname);
        dest.writeInt(forRent);
        dest.writeString(forSdStb);
        dest.writeString(genre);
        dest.writeString(genreId);
        dest.writeString(genreId1);
        dest.writeString(genreId2);
        dest.writeString(genreId3);
        dest.writeString(genreId4);
        writeIntegerList(dest, genres);
        dest.writeString(genresStr);
        dest.writeString(genresText);
        dest.writeString(hasFiles);
        dest.writeInt(hd);
        dest.writeString(highQuality);
        dest.writeString(homepage);
        dest.writeString(id);
        dest.writeString(image);
        dest.writeString(imdbId);
        dest.writeString(keywords);
        dest.writeString(kinopoiskId);
        dest.writeString(language);
        dest.writeString(lastPlayed);
        dest.writeInt(lastPosition);
        dest.writeString(lastRateUpdate);
        dest.writeInt(locked);
        dest.writeInt(lowQuality);
        dest.writeString(modifiedTime);
        dest.writeString(mpaaRating);
        dest.writeString(name);
        dest.writeString(num);
        dest.writeString(originalName);
        dest.writeString(owner);
        dest.writeString(parentId);
        dest.writeString(path);
        dest.writeString(pic);
        dest.writeInt(playTimes);
        dest.writeString(plot);
        dest.writeString(poster);
        dest.writeString(protocol);
        dest.writeString(quality);
        dest.writeString(rate);
        dest.writeString(rating);
        dest.writeString(ratingCountImdb);
        dest.writeString(ratingCountKinopoisk);
        dest.writeString(ratingImdb);
        dest.writeString(ratingKinopoisk);
        dest.writeString(ratingLastUpdate);
        dest.writeString(ratingMpaa);
        dest.writeString(releaseDate);
        dest.writeString(repeatTimes);
        dest.writeString(rtspUrl);
        dest.writeString(screenshotUri);
        dest.writeString(screenshots);
        dest.writeInt(sd);
        dest.writeString(seasonCount);
        writeIntegerList(dest, series);
        dest.writeInt(seriesId);
        dest.writeString(status);
        dest.writeString(streamId);
        dest.writeString(streamType);
        dest.writeString(studio);
        dest.writeString(subtitle);
        dest.writeString(tagline);
        dest.writeString(time);
        dest.writeString(tmdbId);
        dest.writeString(trailerUrl);
        dest.writeString(updateTime);
        dest.writeString(url);
        dest.writeString(vodId);
        dest.writeString(volumeCorrection);
        dest.writeString(voteSoundBad);
        dest.writeString(voteSoundGood);
        dest.writeString(voteVideoBad);
        dest.writeString(voteVideoGood);
        dest.writeString(weekAndMore);
        dest.writeString(writer);
        dest.writeString(year);
        dest.writeString(yearEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodEntity> CREATOR = new Creator<VodEntity>() {
        @Override
        public VodEntity createFromParcel(Parcel in) {
            return new VodEntity(in);
        }

        @Override
        public VodEntity[] newArray(int size) {
            return new VodEntity[size];
        }
    };

    public String getAccessed() {
        return accessed;
    }

    public void setAccessed(String accessed) {
        this.accessed = accessed;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAltId() {
        return altId;
    }

    public void setAltId(String altId) {
        this.altId = altId;
    }

    public String getAltName() {
        return altName;
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public String getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getBoxOffice() {
        return boxOffice;
    }

    public void setBoxOffice(String boxOffice) {
        this.boxOffice = boxOffice;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCatGenreId1() {
        return catGenreId1;
    }

    public void setCatGenreId1(String catGenreId1) {
        this.catGenreId1 = catGenreId1;
    }

    public String getCatGenreId2() {
        return catGenreId2;
    }

    public void setCatGenreId2(String catGenreId2) {
        this.catGenreId2 = catGenreId2;
    }

    public String getCatGenreId3() {
        return catGenreId3;
    }

    public void setCatGenreId3(String catGenreId3) {
        this.catGenreId3 = catGenreId3;
    }

    public String getCatGenreId4() {
        return catGenreId4;
    }

    public void setCatGenreId4(String catGenreId4) {
        this.catGenreId4 = catGenreId4;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCensored() {
        return censored;
    }

    public void setCensored(String censored) {
        this.censored = censored;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getColumnPic() {
        return columnPic;
    }

    public void setColumnPic(String columnPic) {
        this.columnPic = columnPic;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCountFirst05() {
        return countFirst05;
    }

    public void setCountFirst05(String countFirst05) {
        this.countFirst05 = countFirst05;
    }

    public String getCountSecond05() {
        return countSecond05;
    }

    public void setCountSecond05(String countSecond05) {
        this.countSecond05 = countSecond05;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Long getDbCategoryId() {
        return dbCategoryId;
    }

    public void setDbCategoryId(Long dbCategoryId) {
        this.dbCategoryId = dbCategoryId;
    }

    public Long getDbLoginId() {
        return dbLoginId;
    }

    public void setDbLoginId(Long dbLoginId) {
        this.dbLoginId = dbLoginId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDisableForHdDevices() {
        return disableForHdDevices;
    }

    public void setDisableForHdDevices(String disableForHdDevices) {
        this.disableForHdDevices = disableForHdDevices;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public List<Integer> getEpisodeNumbers() {
        return episodeNumbers;
    }

    public void setEpisodeNumbers(List<Integer> episodeNumbers) {
        this.episodeNumbers = episodeNumbers;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public int getForRent() {
        return forRent;
    }

    public void setForRent(int forRent) {
        this.forRent = forRent;
    }

    public String getForSdStb() {
        return forSdStb;
    }

    public void setForSdStb(String forSdStb) {
        this.forSdStb = forSdStb;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getGenreId1() {
        return genreId1;
    }

    public void setGenreId1(String genreId1) {
        this.genreId1 = genreId1;
    }

    public String getGenreId2() {
        return genreId2;
    }

    public void setGenreId2(String genreId2) {
        this.genreId2 = genreId2;
    }

    public String getGenreId3() {
        return genreId3;
    }

    public void setGenreId3(String genreId3) {
        this.genreId3 = genreId3;
    }

    public String getGenreId4() {
        return genreId4;
    }

    public void setGenreId4(String genreId4) {
        this.genreId4 = genreId4;
    }

    public List<Integer> getGenres() {
        return genres;
    }

    public void setGenres(List<Integer> genres) {
        this.genres = genres;
    }

    public String getGenresStr() {
        return genresStr;
    }

    public void setGenresStr(String genresStr) {
        this.genresStr = genresStr;
    }

    public String getGenresText() {
        return genresText;
    }

    public void setGenresText(String genresText) {
        this.genresText = genresText;
    }

    public String getHasFiles() {
        return hasFiles;
    }

    public void setHasFiles(String hasFiles) {
        this.hasFiles = hasFiles;
    }

    public int getHd() {
        return hd;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(String highQuality) {
        this.highQuality = highQuality;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKinopoiskId() {
        return kinopoiskId;
    }

    public void setKinopoiskId(String kinopoiskId) {
        this.kinopoiskId = kinopoiskId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(String lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getLastRateUpdate() {
        return lastRateUpdate;
    }

    public void setLastRateUpdate(String lastRateUpdate) {
        this.lastRateUpdate = lastRateUpdate;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLowQuality() {
        return lowQuality;
    }

    public void setLowQuality(int lowQuality) {
        this.lowQuality = lowQuality;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRatingCountImdb() {
        return ratingCountImdb;
    }

    public void setRatingCountImdb(String ratingCountImdb) {
        this.ratingCountImdb = ratingCountImdb;
    }

    public String getRatingCountKinopoisk() {
        return ratingCountKinopoisk;
    }

    public void setRatingCountKinopoisk(String ratingCountKinopoisk) {
        this.ratingCountKinopoisk = ratingCountKinopoisk;
    }

    public String getRatingImdb() {
        return ratingImdb;
    }

    public void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public String getRatingKinopoisk() {
        return ratingKinopoisk;
    }

    public void setRatingKinopoisk(String ratingKinopoisk) {
        this.ratingKinopoisk = ratingKinopoisk;
    }

    public String getRatingLastUpdate() {
        return ratingLastUpdate;
    }

    public void setRatingLastUpdate(String ratingLastUpdate) {
        this.ratingLastUpdate = ratingLastUpdate;
    }

    public String getRatingMpaa() {
        return ratingMpaa;
    }

    public void setRatingMpaa(String ratingMpaa) {
        this.ratingMpaa = ratingMpaa;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(String repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public String getSeasonCount() {
        return seasonCount;
    }

    public void setSeasonCount(String seasonCount) {
        this.seasonCount = seasonCount;
    }

    public List<Integer> getSeries() {
        return series;
    }

    public void setSeries(List<Integer> series) {
        this.series = series;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getVolumeCorrection() {
        return volumeCorrection;
    }

    public void setVolumeCorrection(String volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }

    public String getVoteSoundBad() {
        return voteSoundBad;
    }

    public void setVoteSoundBad(String voteSoundBad) {
        this.voteSoundBad = voteSoundBad;
    }

    public String getVoteSoundGood() {
        return voteSoundGood;
    }

    public void setVoteSoundGood(String voteSoundGood) {
        this.voteSoundGood = voteSoundGood;
    }

    public String getVoteVideoBad() {
        return voteVideoBad;
    }

    public void setVoteVideoBad(String voteVideoBad) {
        this.voteVideoBad = voteVideoBad;
    }

    public String getVoteVideoGood() {
        return voteVideoGood;
    }

    public void setVoteVideoGood(String voteVideoGood) {
        this.voteVideoGood = voteVideoGood;
    }

    public String getWeekAndMore() {
        return weekAndMore;
    }

    public void setWeekAndMore(String weekAndMore) {
        this.weekAndMore = weekAndMore;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }

    // Other names the converters and screens use for the fields above.
    public void setCast(String cast) {
        this.actors = cast;
    }

    public void setCategoryName(String categoryName) {
        this.categoryTitle = categoryName;
    }

    public void setChannel_type(int channel_type) {
        this.channelType = channel_type;
    }

    public void setDb_login_id(Long db_login_id) {
        this.dbLoginId = db_login_id;
    }

    public void setDb_id(Long db_id) {
        this.dbId = db_id;
    }

    public int getFav() {
        return favorite;
    }

    public void setFav(int fav) {
        this.favorite = fav;
    }

    public void setGroupId(String groupId) {
        this.categoryId = groupId;
    }

    public void setIcon(String icon) {
        this.image = icon;
    }

    public void setLock(int lock) {
        this.locked = lock;
    }

    public void setOName(String oName) {
        this.originalName = oName;
    }

    public void setOldName(String oldName) {
        this.originalName = oldName;
    }

    public int getPlayType() {
        return favorite;
    }

    public String getPlayUrl() {
        return url;
    }

    public String getScreenshot_uri() {
        return screenshotUri;
    }

    public void setScreenshot_uri(String screenshot_uri) {
        this.screenshotUri = screenshot_uri;
    }

    public String getSecondaryRating() {
        return ratingKinopoisk;
    }

    public void setSeriesNo(String seriesNo) {
        this.num = seriesNo;
    }

    public void setStreamUrl(String streamUrl) {
        this.url = streamUrl;
    }

    public String getTitle() {
        return name;
    }
}

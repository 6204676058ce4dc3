/*
 * Holds one series record as plain mutable state. Every field is private and is reached only
 * through a getter and a setter that read or assign it directly, with no validation, conversion or
 * copying. Values such as rating, category_id and last_modified are kept as strings, so callers
 * parse them. num and series_id are int and rating_5based is float, so they read as zero until
 * set.
 */
package nes.com.xstreamcode.bean;

import java.util.List;

public class EntitySeriesVod {

    private String cast;
    private String category_id;
    private String cover;
    private String director;
    private String episode_run_time;
    private String genre;
    private String last_modified;
    private String name;
    private int num;
    private String plot;
    private String rating;
    private float rating_5based;
    private String releaseDate;
    private String youtube_trailer;


    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and callers cannot
     * tell it apart from a real 0.
     */
    private int series_id;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show through
     * this object. It is null until setBackdrop_path runs.
     */
    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    private List<String> backdrop_path;

    public String getCast() {
        return cast;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public String getGenre() {
        return genre;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    /**
     * Stores the caller's list reference as given. A null argument clears the field, and later
     * edits to the caller's list are visible through getBackdrop_path.
     */
    public void setBackdrop_path(List<String> backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisode_run_time(String episode_run_time) {
        this.episode_run_time = episode_run_time;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating_5based(float rating_5based) {
        this.rating_5based = rating_5based;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }
}

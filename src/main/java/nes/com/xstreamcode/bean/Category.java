package nes.com.xstreamcode.bean;

/**
 * One item of player_api.php?action=get_live_categories / get_vod_categories /
 * get_series_categories: category_id, category_name, parent_id, as in EntityStalkerOne's movie list.
 */
public class Category extends EntityStalkerOne.CategoriesBean.MovieBean {
}

/*
 * Shows the details of one video-on-demand entry, which may be a movie or a series, and lets the
 * user pick a season and an episode and start playback. onCreateView first fills the season and
 * episode lists from whatever IptvDataManager already holds, choosing a branch by the active login
 * id and by whether the entity carries its own episode list. It then starts loadMovieDetails,
 * fetchVodInfo and loadSeries, whose callbacks update vodEntity, the adapters and the detail
 * views. vodEntity, seasonIndex, currentEpisode and the two adapters are shared between these
 * callbacks and the click listeners. startPlayer turns the current selection into a ChannelEntity
 * for IjkVodPlayerActivity. The host feeds key events through handleKey and swaps titles in
 * through setVodEntity.
 */
package com.mivavel.yakkatv.vod;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonSyntaxException;
import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.JSONParseUtils;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.event.ScrollEvent;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.event.VisibilityEvent;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.FavoriteToggler;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.JsonParser;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.xstream.VodInfoConverter;
import com.mivavel.yakkatv.vod.adapter.EpisodeAdapter;
import com.mivavel.yakkatv.vod.adapter.EpisodeAdapter2;
import com.mivavel.yakkatv.vod.adapter.VodGridAdapter;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nes.com.xstreamcode.api.ResponseListener;
import nes.com.xstreamcode.bean.EntitySeriesInfo;
import nes.com.xstreamcode.helper.UrlBuilder;
import nes.com.xstreamcode.network.VolleyClient;
import nes.com.xtreamretrofit2stalker.ServiceClient;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;

/**
 * Implements FavoriteToggler.FavoriteListener so a favorite toggler can call onFavoriteChanged. An
 * entity set with setVodEntity before the view is created takes precedence over the "content"
 * argument.
 */
public class VodDetailsFragment extends BaseFragment implements FavoriteToggler.FavoriteListener {

    private static final String TAG = VodDetailsFragment.class.getSimpleName();
    private SimpleDraweeView posterView;
    private TextView categoryView;
    private TextView movieNameView;
    private TextView releaseDateView;
    private TextView genreView;
    private TextView directorView;
    private TextView castView;
    private TextView plotView;
    private RatingBar ratingBar;
    private TextView ratingView;
    private int type;
    private VodEntity vodEntity;
    private Button playButton;
    private Button favoriteButton;
    private RecyclerView episodeList;

    /**
     * Set from the clicked episode adapter item and sent to the player as the "series" extra.
     * setVodEntity resets it to an empty string.
     */
    private String currentEpisode;

    /**
     * Sent to the player as the "streamId" extra. setVodEntity resets it to 0.
     */
    private int streamId;
    private TextView episodeTitleView;
    private FavoriteToggler favoriteHandler;
    /**
     * Only isLoaded and setLoaded read or write this flag. The fragment's own loading code never
     * changes it.
     */
    private boolean loaded = false;
    /**
     * True when onCreateView found cached episode numbers. fetchVodInfo then skips the series-info
     * request. The host can also set it.
     */
    private boolean seriesCached;
    private ProgressDialog progressDialog;
    private EpisodeAdapter episodeAdapter;
    private LoginStatusDialog loadingDialog;

    /**
     * Read by handleKey on BACK. Any mode other than 2 is reset to 2 after one back press, so a
     * mode set through setBackMode lasts for a single press.
     */
    private int backMode = 2;
    private EpisodeAdapter2 seasonAdapter;
    private RecyclerView seasonList;
    /**
     * Zero-based index of the selected season. Episode clicks use it to find the stream, season
     * clicks set it, and setVodEntity resets it to 0.
     */
    private int seasonIndex;

    /**
     * Stores the entity under the "content" key, which onCreateView reads only while vodEntity is
     * still null. No "type" argument is set, so type falls back to 0.
     */
    public static VodDetailsFragment newInstance(VodEntity entity) {
        VodDetailsFragment vodDetailsFragment = new VodDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("content", entity);
        vodDetailsFragment.setArguments(args);
        return vodDetailsFragment;
    }

    /**
     * Toggles the favorite state: a current flag of 0 asks for true, and any other value (for
     * example 1) asks for false.
     */
    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (vodEntity != null) {
                favoriteHandler.setVodFavorite(vodEntity, vodEntity.getFavorite() == 0);
            }
        }
    };

    private JSONParseUtils jsonParser;
    
    /**
     * Builds the ChannelEntity that the player receives. The title is episodeNo, or the entity
     * name when episodeNo is empty. Type and extra depend on the ServiceClient state, and a later
     * check can still override the type with 2.
     */
    private void startPlayer(String episodeNo, String cmd) {

        final ChannelEntity item = new ChannelEntity();
        item.setTitle(TextUtils.isEmpty(episodeNo)?vodEntity.getName():episodeNo);
        item.setGroupId(vodEntity.getCategoryId());
        item.setPacakgeName(vodEntity.getGenre());
        // The type is 1 when ServiceClient is initialized and its server config is enabled, and 3
        // when it is initialized but disabled. In every other case it is 0, and only this type-0
        // case copies the entity's play URL.
        if (ServiceClient.getInstance().isInitialized() && ServiceClient.getInstance().getServerConfig().isEnabled())
            item.setType(1);
        else {
            if (ServiceClient.getInstance().isInitialized() && !ServiceClient.getInstance().getServerConfig().isEnabled())
                item.setType(3);
            else {
                item.setType(0);
                item.setUrl(vodEntity.getPlayUrl());
            }
        }
        // A non-empty cmd always wins. Otherwise, an initialized but disabled ServiceClient gets a
        // media path built from the id, for example id 42 gives "/media/42.mpg". Every other case
        // uses the entity's own cmd.
        if (!TextUtils.isEmpty(cmd))
            item.setExtra(cmd);
        else {
            if(ServiceClient.getInstance().isInitialized() && !ServiceClient.getInstance().getServerConfig().isEnabled())
                item.setExtra("/media/" + vodEntity.getId() + ".mpg");
            else
                item.setExtra(vodEntity.getCmd());
        }

        // This check runs after the ServiceClient checks, so it replaces whatever type was chosen
        // above but keeps the URL and extra already set.
        if (LoadChannelUtils.getInstance().isInit() && PackageUtils.isInstalled(getContext(), "com.drabenex.xstream.stalker")) {
             item.setType(2);
        }
        Intent intent = null;
            intent = new Intent(getActivity(), IjkVodPlayerActivity.class);
        // The player receives the channel item plus streamId and currentEpisode, as set by the
        // most recent episode click or by setVodEntity.
        intent.putExtra("movie", item);
        intent.putExtra("streamId", streamId);
        intent.putExtra("series", currentEpisode);

        Logger.log(TAG, "mFinalStreamId : " + streamId);

        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is built, and none of the loads or listeners below are
        // started.
        if (container == null) {
            return null;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = getArguments().getInt("type", 0);
        }

        View rootView = inflater.inflate(R.layout.frag_vod_details, container, false);
        episodeList = (RecyclerView) rootView.findViewById(R.id.episode_list);
        this.seasonList = (RecyclerView) rootView.findViewById(R.id.season_list);

        episodeTitleView = (TextView) rootView.findViewById(R.id.txt_episode);

        playButton = (Button) rootView.findViewById(R.id.btn_play);
        favoriteButton = (Button) rootView.findViewById(R.id.btn_favorite);


        // Falls back to the "content" argument only when setVodEntity has not supplied an entity.
        // The branches below dereference vodEntity without checking it.
        if (vodEntity == null) {
            vodEntity = (VodEntity) getArguments().getParcelable("content");
            Logger.log(TAG, "getArguments().getParcelable(VOD_CONTENT)");
        }

        Logger.log(TAG, "mEpisodeAdapter" + (null == episodeAdapter));


        // A one-entry placeholder, so the season adapter exists before any data arrives. The
        // branches below and the loads replace its items.
        List<String> seasons = new ArrayList<>();
        seasons.add("Season 1");

         seasonAdapter = new EpisodeAdapter2(getContext(), seasons);
        seasonList.setAdapter(seasonAdapter);

        // On a season click, the chosen index and "Season n" label are stored and the episode list
        // is refilled from cached data. Login id 3 numbers that season's episodes 1 to n, so 8
        // episodes give 1..8. Login id 1 uses the stored series list of the list-bean entry at
        // that position.
        seasonAdapter.setItemListener(new VodGridAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                seasonIndex = position;

                episodeTitleView.setText("Season " + (position + 1));

                if (LoginRepository.getActiveLoginId() == 3 && vodEntity != null) {
                    // Expects the series info for this series id to be cached already.
                    // fetchVodInfo stores it when its request succeeds.
                    EntitySeriesInfo seriesInfo = IptvDataManager.getInstance().getSeriesInfo(vodEntity.getSeriesId());

                    List<EntitySeriesInfo.EpisodesBean._1Bean> episodeBeans = seriesInfo.getEpisodes().getList().get(position);

                    List<Integer> episodes = new ArrayList<>();
                    for (int i = 0; i < episodeBeans.size(); i++) {
                        episodes.add(i + 1);
                    }

                    if (episodeAdapter != null) {
                        episodeAdapter.clearItems();
                        episodeAdapter.replaceItems(episodes);
                    }

                } else if (LoginRepository.getActiveLoginId() == 1) {
                    VodListBean vodListBean = IptvDataManager.getInstance().getVodListBean(vodEntity.getId());

                    Logger.log(TAG, "datum : " + vodEntity.getName());
                    VodListBean.JsBean.DataBean dataBean = null;
                    if (vodListBean != null) {
                        List<VodListBean.JsBean.DataBean> data1 = vodListBean.getJs().getData();

                        for (VodListBean.JsBean.DataBean datum : data1) {
                            Logger.log(TAG, "datum : " + datum.getO_name());
                            Logger.log(TAG, "datum : " + datum.getSeries().size());
                        }


                        // The click position indexes the list-bean entries directly, so the season
                        // order shown must match the order of the cached entries.
                        dataBean = data1.get(position);

                        if (episodeAdapter != null && dataBean != null) {
                            Logger.log(TAG, "dataBean : " + dataBean.getSeries().size() + " : " + position);
                            episodeAdapter.replaceItems(dataBean.getSeries());
                            Logger.log(TAG, "dataBean : " + episodeAdapter.getItemCount());

                        }

                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Picks one of three ways to fill the lists. The first is cached series info, when
        // isVariantOne is set or the login id is 3. The second is the entity's own series list.
        // The third is a cached list bean for this id.
        if (XstreamCodeRetrofit2Fragment.isVariantOne || LoginRepository.getActiveLoginId() == 3) {
            List<String> episodes = new ArrayList<>();

            EntitySeriesInfo seriesInfo = IptvDataManager.getInstance().getSeriesInfo(vodEntity.getSeriesId());
            if (seriesInfo != null) {
                List<List<EntitySeriesInfo.EpisodesBean._1Bean>> list = seriesInfo.getEpisodes().getList();
                // The season strip is shown only when there is more than one season. With exactly
                // one season it is hidden and the episode list alone is used.
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        episodes.add("Season " + (i + 1));
                    }

                    Logger.log(TAG, "season-- ; " + seasonIndex);
                    // seasonIndex keeps its earlier value unless setVodEntity reset it. For
                    // example, index 1 labels the list "Season 2".
                    episodeTitleView.setText("Season " + (seasonIndex + 1));

                    seasonList.setVisibility(View.VISIBLE);
                } else seasonList.setVisibility(View.GONE);
            }
            seasonAdapter.replaceItems(episodes);

            // Cached episode numbers fill the list right away, and seriesCached stops fetchVodInfo
            // from requesting the same series again.
            List<Integer> episodeCount = IptvDataManager.getInstance().getEpisodeNumbers(vodEntity.getSeriesId());
            if (episodeCount != null) {
                episodeAdapter = new EpisodeAdapter(getContext(), new ArrayList<Integer>());
                episodeAdapter.replaceItems(episodeCount);

                showEpisodeList();
                seriesCached = true;
            } else {

                // With nothing cached, a one-item adapter is still created, because the listener
                // and decor-view calls below dereference episodeAdapter. The play button is shown
                // instead of the list.
                List<Integer> episodes1 = new ArrayList<>();
                episodes1.add(1);
                episodeAdapter = new EpisodeAdapter(getContext(), episodes1);

                showPlayButton();
            }


        } else if (vodEntity.getSeries() != null && !vodEntity.getSeries().isEmpty()) {

            episodeAdapter = new EpisodeAdapter(getContext(), vodEntity.getSeries());

            showEpisodeList();
        } else {
            Logger.log(TAG, "entitySeries : mVodEntity.getSeries()");
            List<Integer> episodes = new ArrayList<>();


            // Uses the first entry's series as the episode list and every entry's name as a season
            // name. The season label is set to the first name.
            VodListBean vodListBean = IptvDataManager.getInstance().getVodListBean(vodEntity.getId());
            if (vodListBean != null && vodListBean.getJs().getData().size() > 0) {
                List<VodListBean.JsBean.DataBean> data = vodListBean.getJs().getData();

                List<Integer> series = data.get(0).getSeries();
                Logger.log(TAG, "series--- : " + series.size());

                // Hands the adapter a new list with the cached series numbers, not the cached list
                // object itself.
                episodeAdapter = new EpisodeAdapter(getContext(), new ArrayList<Integer>(series));

                List<String> seasonNames = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    seasonNames.add(data.get(i).getName());
                }

                seasonAdapter.replaceItems(seasonNames);

                episodeTitleView.setText(seasonAdapter.getItem(0));
                seasonList.setVisibility(View.VISIBLE);

                showEpisodeList();

            } else {

                // The one-item fallback mirrors the series-info branch: the adapter stays non-null
                // and the play button takes focus.
                episodes.add(1);
                episodeAdapter = new EpisodeAdapter(getContext(), episodes);

                showPlayButton();
            }
        }

        // Starts the detail request before the detail views below are looked up. Its listener
        // calls updateDetailViews only while the fragment is added.
        loadMovieDetails();

        onFavoriteChanged(true);
        favoriteButton.setVisibility(View.INVISIBLE);
        favoriteButton.setOnClickListener(favoriteClickListener);

        // Gives each adapter the container it uses for its focus view. The focus listeners below
        // clear the episode one again.
        episodeAdapter.setDecorView((ViewGroup) rootView.findViewById(R.id.focus_view));
        seasonAdapter.setDecorView((ViewGroup) rootView.findViewById(R.id.season_focus_view));

        // An episode click records the clicked item as currentEpisode, then resolves a stream from
        // either the cached series info or the cached list bean, and starts the player.
        episodeAdapter.setItemListener(new VodGridAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentEpisode = String.valueOf(episodeAdapter.getItem(position));

                // && binds tighter than ||, so isVariantOne alone selects this path. Login id 3
                // selects it only with a non-null entity.
                if (XstreamCodeRetrofit2Fragment.isVariantOne || LoginRepository.getActiveLoginId() == 3 && vodEntity != null) {

                    // The episode is found by its position within the season that seasonIndex
                    // currently selects.
                    EntitySeriesInfo.EpisodesBean._1Bean episodeBean = IptvDataManager.getInstance().getEpisodeBean(vodEntity.getSeriesId(), position, seasonIndex);

                    Logger.print(TAG,"mCurrentEpisode" + currentEpisode);

                    // The series stream URL is built from the episode id and its container
                    // extension and stored on the entity before playback starts.
                    String s = UrlBuilder.streamUrl(getContext(), null, null, "series", null, null, "" + episodeBean.getId(), episodeBean.getContainer_extension());

                    vodEntity.setStreamUrl(s);

                    // Passes an empty cmd, so startPlayer falls back to its own extra rules.
                    startPlayer(episodeBean.getTitle(), "");
                } else {
                    // The lookup uses the entity id and seasonIndex but not the clicked position.
                    // Every episode of one season therefore gets the same cmd, and without data
                    // the player gets the entity's defaults.
                    VodListBean.JsBean.DataBean data = IptvDataManager.getInstance().getVodData(vodEntity.getId(), seasonIndex);

                    if (data != null)
                        startPlayer("", data.getCmd());
                    else
                        startPlayer("", "");

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        episodeList.setAdapter(episodeAdapter);
        // Forwards scroll state to the adapter on every scroll-state change.
        episodeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                episodeAdapter.setScrollState(newState);
            }
        });
        episodeList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the list itself takes focus, the adapter's decor view is cleared.
                if (hasFocus)
                    episodeAdapter.setDecorView(null);
            }
        });

        episodeAdapter.setOnUpKeyListener(new EpisodeAdapter.OnUpKeyListener() {
            @Override
            public void onUpKey() {
                Logger.log(TAG, "onkeyup : onkeyup");

                // Up from the episode list resets the episode focus view only when the season
                // strip is visible above it.
                if(seasonList.getVisibility() == View.VISIBLE)
                    episodeAdapter.resetFlyView();
            }
        });

        seasonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                seasonAdapter.setScrollState(newState);
            }
        });
        seasonList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Logger.log(TAG, "onFocusChange : " + hasFocus);
                    episodeAdapter.setDecorView(null);
                }
            }
        });
        // A down key on the season strip makes its adapter show its focus view.
        seasonAdapter.setItemListener(new EpisodeAdapter2.OnDownKeyListener() {
            @Override
            public void onDownKey() {
                seasonAdapter.showFlyView();
            }
        });


        // These detail views are looked up here because updateDetailViews and updateRating below
        // write to them.
        categoryView = (TextView) rootView.findViewById(R.id.txt_title);
        movieNameView = (TextView) rootView.findViewById(R.id.txt_movie_name);

        releaseDateView = (TextView) rootView.findViewById(R.id.txt_release_date);
        genreView = (TextView) rootView.findViewById(R.id.txt_genre);
        directorView = (TextView) rootView.findViewById(R.id.txt_director);
        castView = (TextView) rootView.findViewById(R.id.txt_cast);
        plotView = (TextView) rootView.findViewById(R.id.txt_plot);

        ratingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);
        ratingView = (TextView) rootView.findViewById(R.id.txt_rating);
        posterView = (SimpleDraweeView) rootView.findViewById(R.id.img_poster);

        // Fills the detail views from whatever the entity holds now. The detail and info responses
        // call updateDetailViews again once they arrive.
        updateDetailViews();
        updateRating();
        playButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPlayer("", "");
                    }
                }
        );


        // A null poster becomes an empty string before it is parsed.
        Uri uri = Uri.parse(vodEntity.getPoster() == null ? "" : vodEntity.getPoster());
        if (uri != null)
            posterView.setImageURI(uri);
        else
            posterView.setImageURI(Uri.parse(vodEntity.getImage()));


        // fetchVodInfo does work only for login id 3, and loadSeries only for login id 1 with a
        // known, uncached category, so at most one of them sends a request.
        fetchVodInfo();
        loadSeries();

        return rootView;
    }

    /**
     * Rebuilds the seasons and episodes from a freshly loaded series-info list. With more than one
     * season, it fills the season strip with "Season 1".."Season n" and labels the list "Season
     * 1". The first season's episodes are numbered from 1. For example, three seasons whose first
     * has 10 episodes give three season names and episodes 1..10. An empty first season, or an
     * empty list, shows an error instead.
     */
    private void showEpisodes(List<List<EntitySeriesInfo.EpisodesBean._1Bean>> list) {

        Logger.log(TAG, "list : " + list.size());
        List<String> seasons = new ArrayList<>();

        if (list != null) {

            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    seasons.add("Season " + (i + 1));
                }

                if (seasonAdapter != null) {
                    episodeTitleView.setText("Season 1");

                    seasonAdapter.clearItems();

                    seasonAdapter.replaceItems(seasons);

                    seasonList.setVisibility(View.VISIBLE);
                }

            } else {
                seasonList.setVisibility(View.GONE);

            }

            // An empty outer list yields null here, which leads to the error branch below.
            List<EntitySeriesInfo.EpisodesBean._1Bean> series = list.isEmpty() ? null : list.get(0);
            if (series != null && series.size() > 0) {

                Logger.log(TAG, "onResponseString : " + series.size());

                if (episodeAdapter != null) {
                    episodeAdapter.clearItems();

                    // Episodes are numbered 1..n by position, not taken from the episode beans'
                    // own fields.
                    for (int i = 0; i < series.size(); i++) {
                       episodeAdapter.addItem(i + 1);
                    }
                }

                showEpisodeList();

            } else {

                showError("No Series Movie");
            }
        }
    }

    /**
     * The focus request is posted, so it runs after the visibility changes below have been applied
     * in this same call.
     */
    private void showEpisodeList() {
        episodeList.post(
                new Runnable() {
                    @Override
                    public void run() {
                        episodeList.requestFocus();
                    }
                }
        );

        playButton.setVisibility(View.INVISIBLE);
        episodeList.setVisibility(View.VISIBLE);
        episodeTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        Logger.log(TAG, "notifyChannelDataChange : " + (vodEntity.getFavorite() == 1));

        if (vodEntity.getFavorite() == 1) {
            vodEntity.setFavorite(1);
        } else {
            vodEntity.setFavorite(0);
        }
    }

    /**
     * Returns true when the key is consumed. Only ACTION_DOWN events are handled, and every other
     * action returns false so the host can process it.
     */
    public boolean handleKey(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // back mode 1 restores the hidden views, any other mode returns to the category status
                        if (2 == backMode) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(0, true));
                        } else if (1 == backMode) {
                            backMode = 2;
                            org.greenrobot.eventbus.EventBus.getDefault().post(new VisibilityEvent(true));
                        } else {
                            backMode = 2;
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(0, true));
                        }
                        // Posted after the status or visibility event in every back-key case.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEvent());
                        return true;
                    // These raw key codes are consumed without any action, so the host does not
                    // handle them either.
                    case 183:
                    case 184:
                    case 185:
                    case 186:
                        return true;

                    case KeyEvent.KEYCODE_MENU:
                    case 137:
                    case 170:
                    case 300:
                        return true;
                    case 5087:
                    case 5088:
                    case 5089:
                    case 5090:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Repeated key-down events from a held key are consumed, so holding the
                        // key starts playback at most once.
                        if (event.getRepeatCount() > 0) {
                            return true;
                        }
                        // Starts playback only when the play button has focus. Season and episode
                        // items get the key and start playback through the adapter's click listener.
                        if (playButton != null && playButton.hasFocus()) {
                            startPlayer("", "");
                            return true;
                        }
                        return false;

                    case 5051:
                    case 5059:
                        return true;

                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * Fills the category, title, rating and the five labelled detail lines from vodEntity. The
     * category line is written only when the category id is found, otherwise it keeps its previous
     * text. The detail label array needs at least five entries.
     */
    public void updateDetailViews() {

        CategoryEntity temp = IptvDataManager.getInstance().findCategoryById(vodEntity.getCategoryId());
        if (temp != null) {
            String format = String.format(MyApplication.getInstance().getResources().getString(R.string.vod_category),
                    temp.getTitle());

            if (!TextUtils.isEmpty(format)) {
                SpannableString spannableString = new SpannableString(format);
                // The first five characters of the formatted category text are enlarged by 1.25.
                // The formatted string must be at least five characters long, or setSpan throws.
                spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                categoryView.setText(spannableString);
            }
        }
        movieNameView.setText(vodEntity.getName());

        ratingView.setText(vodEntity.getRating());
        TypefaceUtils.ROBOTO_CONDENSED_BOLD.setTypeface(categoryView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(movieNameView);

        String[] detailItems = MyApplication.getInstance().getResources().getStringArray(R.array.vod_details_items);
        setStyledText(detailItems[0], vodEntity.getReleaseDate(), releaseDateView);
        setStyledText(detailItems[1], vodEntity.getGenre(), genreView);
        setStyledText(detailItems[2], vodEntity.getDirector(), directorView);
        setStyledText(detailItems[3], vodEntity.getActors(), castView);
        setStyledText(detailItems[4], vodEntity.getPlot(), plotView);
        updateRating();
    }

    /**
     * Takes the primary rating, or the secondary one only when the primary is empty, and halves it
     * for the bar, so "7.4" gives 3.7. An unparsable value leaves the rating at 0, because the
     * exception is thrown before the assignment.
     */
    private void updateRating() {
        float rating = 0.0f;
        try {
            if (!TextUtils.isEmpty(vodEntity.getRating())) {
                rating = Float.valueOf(vodEntity.getRating());
                rating = rating / 2;
            } else if (!TextUtils.isEmpty(vodEntity.getSecondaryRating())) {
                rating = Float.valueOf(vodEntity.getSecondaryRating());
                rating = rating / 2;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final float ratingValue = rating;
        // The value is copied into a final local so the posted runnable can set it on the bar's
        // message queue.
        ratingBar.post(new Runnable() {
            @Override
            public void run() {
                ratingBar.setRating(ratingValue);
            }
        });
    }

    /**
     * Joins the prefix and content and styles only the prefix: it is enlarged by 1.25 and tinted.
     * With a seven-character prefix, the spans cover characters 0 to 6. A null view is skipped.
     */
    private void setStyledText(String prefix, String content, TextView view) {
        if (view == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(prefix + content);
        spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.white_35)), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        TypefaceUtils.ROBOTO_LIGHT.getTypeface(view.getContext());
    }

    /**
     * Requests the full movie record by id, reusing one parser across calls. A non-null result
     * copies its fields onto vodEntity. An error leaves the entity unchanged.
     */
    private void loadMovieDetails() {
        if (jsonParser == null)
            jsonParser = new JSONParseUtils(getContext());

        LogUtil.d(TAG, "mVodEntity" + vodEntity.getId());
        LoadChannelUtils.getInstance().loadVodMovie(jsonParser, vodEntity.getId(), new Response.Listener<JSONParseUtils.VODChannelBean>() {
            @Override
            public void onResponse(JSONParseUtils.VODChannelBean vodChannelBean) {
                if (null != vodChannelBean) {
                    LogUtil.d(TAG, "mVodEntity" + vodChannelBean.toString());

                    vodEntity.setYear(vodChannelBean.getYear());
                    vodEntity.setGenre(vodChannelBean.getGenre());
                    vodEntity.setDirector(vodChannelBean.getDirector());
                    vodEntity.setActors(vodChannelBean.getActors());
                    vodEntity.setPlot(vodChannelBean.getPlot());
                    vodEntity.setImage(vodChannelBean.getImage());
                    vodEntity.setPoster(vodChannelBean.getPoster());
                    vodEntity.setRatingImdb(vodChannelBean.getImdbRating());
                    vodEntity.setCountry(vodChannelBean.getCountry());
                    vodEntity.setTime(vodChannelBean.getRuntime());
                    vodEntity.setUrl(vodChannelBean.getUrl());
                    // The views are refreshed only while the fragment is added. If it has been
                    // detached, the copied data stays on the entity for later use.
                    if (isAdded())
                        updateDetailViews();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Compares the entity's category id, ignoring case, with every cached category. It returns
     * false when the list is empty or nothing matches.
     */
    public boolean hasCategory() {
        List<CategoryList.Category> categoryInfos = IptvDataManager.getInstance().getCategoryInfos();
        for (CategoryList.Category info : categoryInfos) {
            if (info.getId().equalsIgnoreCase(vodEntity.getCategoryId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the season list for login id 1 only when the category is known and no list bean is
     * cached for this id. It requests page "1" and shows the blocking dialog until the result or
     * the error arrives.
     */
    public void loadSeries() {
        Logger.log(TAG, "hasLoadSeries " + hasCategory());
        Logger.log(TAG, "hasLoadSeries " + IptvDataManager.getInstance().getVodListBean(vodEntity.getId()));

        if (hasCategory() && IptvDataManager.getInstance().getVodListBean(vodEntity.getId()) == null &&
                LoginRepository.getActiveLoginId() == 1 && vodEntity != null) {
            showLoading();
            ServiceClient.getInstance().loadVodListPage(vodEntity.getCategoryId(), vodEntity.getId(), "1", new Consumer<VodListBean>() {
                @Override
                public void accept(VodListBean vodListBean) throws Exception {
                    Logger.log(TAG, "vodListBean \uff1a " + vodListBean.getJs().getData().size());
                    // The bean is cached before its entries are reordered below. The season click
                    // handler later reads the entries from this cache by position.
                    IptvDataManager.getInstance().putVodListBean(vodEntity.getId(), vodListBean);
                    List<VodListBean.JsBean.DataBean> data = vodListBean.getJs().getData();

                    List<String> seasons = new ArrayList<>();
                    // Reverses the entries, so index 0 is the last entry the server sent. The
                    // season names and the first episode list both follow this reversed order.
                    Collections.reverse(data);
                    for (int i = 0; i < data.size(); i++) {
                        VodListBean.JsBean.DataBean datum = data.get(i);

                        Logger.log(TAG, "datum " + i + " : " + datum.getName());
                        Logger.log(TAG, "datum " + i + " : " + datum.getO_name());
                        Logger.log(TAG, "datum " + i + " : " + datum.getSeries().size());

                        seasons.add(datum.getName());

                    }
                    if (data.size() > 0) {
                        VodListBean.JsBean.DataBean dataBean = data.get(0);

                        episodeAdapter.replaceItems(dataBean.getSeries());
                        seasonAdapter.replaceItems(seasons);
                        episodeTitleView.setText(seasonAdapter.getItem(0));
                        seasonList.setVisibility(View.VISIBLE);

                        showEpisodeList();


                    } else {
                        // With no entries, the play button is shown and the season strip hidden.
                        // The dialog is dismissed after either branch.
                        showPlayButton();
                        seasonList.setVisibility(View.INVISIBLE);
                    }

                    hideLoading();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the dialog is closed and the error is only logged. The lists keep
                    // whatever onCreateView put in them.
                    hideLoading();
                    Logger.log(TAG, "throwable : " + throwable.getMessage());
                }
            });
        }
    }

    /**
     * The dialog type follows ServerEditFragment.DEBUG_MODE. hideLoading reads the same
     * flag, so the flag must not change between show and hide, or the shown dialog stays up.
     */
    private void showLoading() {
        // The play button is hidden while loading, and the success paths decide later whether it
        // returns.
        playButton.setVisibility(View.INVISIBLE);

        if (ServerEditFragment.DEBUG_MODE) {
            // Each dialog is created once and reused. An existing status dialog is refreshed
            // before it is shown again.
            if (null == progressDialog)
                progressDialog = new ProgressDialog(getContext());
            // Both dialogs are made non-dismissable, so only hideLoading closes them.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("");
            progressDialog.show();

        } else {
            if (null == loadingDialog)
                loadingDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
            else
                loadingDialog.refresh2();

            loadingDialog.setStatusText("");
            loadingDialog.setDismissable(false);
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, so extra calls, such as the repeated one
     * on a null parse, do nothing.
     */
    private void hideLoading() {
        if (ServerEditFragment.DEBUG_MODE) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hideAndDismiss();
        }
    }

    /**
     * For login id 3 only. A non-zero series id loads the series info, unless it is already
     * cached, and rebuilds the season and episode lists. A zero series id loads the movie info and
     * replaces the entity with the converted result.
     */
    private void fetchVodInfo() {
        Logger.log(TAG, "getVodInfo : " + seriesCached);

        if (LoginRepository.getActiveLoginId() == 3 && vodEntity != null) {
            VolleyClient volleyClient = new VolleyClient(getContext());
            if (vodEntity.getSeriesId() != 0) {
                // load series episodes
                if (seriesCached)
                    return;

                String url = UrlBuilder.seriesInfoUrl(getContext(), vodEntity.getSeriesId());

                showLoading();

                volleyClient.sendRequest(url, new ResponseListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // On a network error the dialog is closed and the play button offered, so
                        // the title can still be played with the entity's defaults.
                        hideLoading();
                        Toast.makeText(getContext(), "load seriesInfo failed", Toast.LENGTH_SHORT).show();

                        showPlayButton();
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.log(TAG, "response : " + response);

                        hideLoading();
                        try {
                            EntitySeriesInfo infoWrapper = JsonParser.getInstance().parseSeriesInfo(response);

                            if (infoWrapper == null) {
                                Toast.makeText(getContext(), "load seriesInfo failed", Toast.LENGTH_SHORT).show();

                                hideLoading();
                                return;
                            }

                            // Stored under the series id that the season click handler passes to
                            // getSeriesInfo.
                            IptvDataManager.getInstance().addSeriesInfo(vodEntity.getSeriesId(), infoWrapper);

                            List<List<EntitySeriesInfo.EpisodesBean._1Bean>> list = infoWrapper.getEpisodes().getList();

                            showEpisodes(list);

                        } catch (JsonSyntaxException e) {
                            // A malformed response hides the lists and disables the play button
                            // instead of leaving the placeholder list shown.
                            showError("load seriesInfo failed");

                            e.printStackTrace();
                        }

                    }
                });
            } else {

                // Any error from this request is ignored, and the details keep their earlier
                // values.
                volleyClient.sendRequest(UrlBuilder.vodInfoUrl(getContext(), vodEntity.getId()), new ResponseListener() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.print("-------response = " + response);
                        VodInfoConverter vodInfoConverter = new VodInfoConverter(getContext(), response, vodEntity);
                        // The converter's result replaces vodEntity, so later clicks and
                        // startPlayer read the converted entity.
                        vodEntity = vodInfoConverter.getResult();

                        Logger.log(TAG, "mVodEntity : " + vodEntity.toString());
                        updateDetailViews();
                    }
                });
            }

        } else {
            Logger.print("current login type = " + LoginRepository.getActiveLoginId());
        }

    }

    /**
     * Leaves nothing to play: the play button is hidden and disabled, and the season label and
     * episode list are hidden.
     */
    private void showError(String msg) {
        playButton.setVisibility(View.INVISIBLE);
        playButton.setEnabled(false);

        episodeTitleView.setVisibility(View.INVISIBLE);
        episodeList.setVisibility(View.INVISIBLE);

        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used when there is no episode list. The focus request is posted so it runs after the button
     * has been made visible.
     */
    private void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);

        episodeTitleView.setVisibility(View.INVISIBLE);
        episodeList.setVisibility(View.INVISIBLE);

        playButton.post(
                new Runnable() {
                    @Override
                    public void run() {
                        playButton.requestFocus();
                    }
                }
        );
    }

    /**
     * Swaps the title and resets per-title state, but refreshes no views. The new entity shows up
     * when onCreateView runs again.
     */
    public void setVodEntity(VodEntity vodEntity) {
        this.vodEntity = vodEntity;

        currentEpisode = "";
        streamId = 0;
        seasonIndex = 0;

    }

    /**
     * Read by the next BACK key in handleKey. That press resets any value other than 2 back to 2.
     */
    public void setBackMode(int backMode) {
        this.backMode = backMode;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Lets the host mark the series info as cached, so the next fetchVodInfo skips the series
     * request.
     */
    public void setSeriesCached(boolean seriesCached) {
        this.seriesCached = seriesCached;
    }

}

/*
 * Binds series rows for a RecyclerView in one of two forms, picked by the category string: partly
 * watched episodes with a progress bar and an S:E label, or catalogue series with a rating badge.
 * Both row lists and the favourites list come from SeriesAllCategoriesSingleton, and the two
 * Filter classes swap the shown list while keeping a full source list for later queries. Tapping a
 * catalogue row either plays an m3u link at once or opens the detail screen. Tapping a
 * continue-watching row first copies that row's values into adapter fields and then asks
 * SeriesInfoPresenter for the series info. The reply callbacks read those fields back to parse
 * seasons and episodes, publish them to EpisodesUsingSinglton, and then cast the episode or offer
 * a player chooser. Long presses change favourites in one of several stores, picked by the current
 * app type and the AppConstants.M3U_URL_PORT flag, and stalker favourites take two server round
 * trips tracked in pendingHolder and pendingAction.
 */
package app.series;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import castframework.CastConnection;
import castframework.CastProvider;

import chromecast.CastUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.gson.JsonElement;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.miscelleneious.chromecastfeature.ExpandedControlsActivity;
import com.megatvplus.ipmegatvplusbox.model.EpisodesUsingSinglton;
import com.megatvplus.ipmegatvplusbox.model.FavouriteDBModel;
import com.megatvplus.ipmegatvplusbox.model.FavouriteM3UModel;
import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.SeasonsDetailCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAdCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAllChannelsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetGenresCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVODByCatCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVodCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerLiveFavIdsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerProfilesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerSetLiveFavCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerTokenCallback;
import com.megatvplus.ipmegatvplusbox.model.database.DatabaseHandler;
import com.megatvplus.ipmegatvplusbox.model.database.ExternalPlayerDataBase;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;
import com.megatvplus.ipmegatvplusbox.model.pojo.ExternalPlayerModelClass;
import com.megatvplus.ipmegatvplusbox.view.activity.PlayExternalPlayerActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SearchActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesAllDataSingleActivity;
import com.megatvplus.ipmegatvplusbox.view.activity.SeriesDetailActivity;

import app.config.AppConstants;
import common.FavouriteHandler;
import common.Utils;

import interfaces.SeriesResponseListener;
import interfaces.StalkerResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import livechannels.LiveChannelHolder;

import liveguide.GuideChannelHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import player.EpisodePlayer;

import app.session.SessionManager;

import presenter.SeriesInfoPresenter;
import presenter.StalkerPresenter;

/**
 * The adapter is also the listener for both presenters it creates, so the network replies for
 * series info and stalker favourites come back to methods on this same object and share its
 * fields.
 */
public class SeriesAdapter extends RecyclerView.Adapter implements Filterable, StalkerResponseListener, SeriesResponseListener {

    /**
     * The view last tapped on a continue-watching row. The series-info callbacks anchor the player
     * popup to it, so it must be set before loadCredentialsAndLogin runs.
     */
    public View anchorView;
    public Boolean enabled = Boolean.FALSE;
    /**
     * "continue_watching" switches the view type, the item count source and the filter to the
     * continue-watching versions. Any other value means the catalogue list.
     */
    public String category = "";
    public Context context;
    /**
     * The full catalogue that SeriesFilter searches. seriesList below is what the grid shows and
     * is replaced by each filter result, so queries always start again from this list.
     */
    public ArrayList allSeries;
    public SeriesFilter seriesFilter = new SeriesFilter();
    public ContinueWatchingFilter continueWatchingFilter = new ContinueWatchingFilter();
    public ArrayList seriesList;
    /**
     * The continue-watching rows ContinueWatchingFilter searches. continueWatchingList holds the
     * rows now on screen.
     */
    public final List continueWatchingSource;
    /**
     * "tv" or "mobile", from the session's device type. Only "mobile" looks up a cast session, and
     * only "tv" runs the stalker focus logic in the catalogue bind.
     */
    public String deviceType = "mobile";
    /**
     * Set by showLoading and dismissed by hideProgress. It is separate from the dialog that
     * Utils.showProgressDialog opens for stalker favourites.
     */
    public ProgressDialog progressDialog;
    /**
     * Filled by parseEpisodes from a series-info reply and cleared before each parse pass. A
     * non-empty result is handed to EpisodesUsingSinglton.
     */
    public ArrayList episodeList = new ArrayList<>();
    /**
     * Season models built by addSeason, addSeasonFromObject and addSeasonFromKey. Each parse pass
     * clears it first.
     */
    public ArrayList seasonList = new ArrayList<>();
    /**
     * Per-click state. The continue-watching click handlers set most of these before the info
     * request, and parseEpisodes and the play code read them when the reply arrives. coverUrl is
     * overwritten with the last season cover parsed.
     */
    public String coverUrl = "", mainImage = "", categoryId = "", seriesNumber = "", seriesName = "", seriesId = "", seriesCategory = "", seriesTitle = "";
    /**
     * Season of the tapped episode. After parsing, only the episodes with this season number go
     * into seasonEpisodes, and it also appears in the cast title.
     */
    public int seasonNumber = 0;
    public String movieImage = "";
    /**
     * Raw elapsed value of the tapped episode. It is passed through Utils.parseIntSafely as the
     * start position when the episode is sent to a cast device.
     */
    public String elapsedTime = "0";
    /**
     * streamUrl is also written during binding, so it holds the last bound row's link until a
     * click writes the tapped row's link. sourceLinks is read only by the onestream fallback in
     * onSeriesInfo.
     */
    public String streamId = "0", streamUrl = "", sourceLinks = "";
    public ArrayList seasonEpisodes = new ArrayList<>();
    /**
     * Used for favourite toggles when M3U_URL_PORT is set. It stays null until setListener is
     * called, so the host must set it before such a long press.
     */
    public FavouriteHandler listener;
    /**
     * Favourites compared against rows when M3U_URL_PORT is set. Filled from the singleton in the
     * constructor and replaced or cleared by refreshFavourites.
     */
    public ArrayList favouriteList;
    public List continueWatchingList;
    public DatabaseHandler database;
    public LiveStreamDBHandler liveStreamDatabase;
    /**
     * Cast session read on mobile in the constructor and read again before each play decision. A
     * connected session sends playback to the cast device instead of opening a local player.
     */
    public CastConnection castSession;
    /**
     * Played on the favourite icon whenever a favourite is added, so the icon appears with a fade.
     */
    public Animation fadeIn;
    /**
     * Set when the adapter itself moved focus or changed a favourite. The host reads it through
     * isFocusRequested and resets it with clearFocusRequest.
     */
    public boolean focusRequested = false;
    /**
     * Position whose row asks for focus when it is bound. FocusChangeListener keeps it in step
     * with the row that has focus, and it is -1 when no row has focus.
     */
    public int focusedPosition = -1;
    /**
     * "add" or "remove", and pendingHolder below, carry the first stalker favourite reply through
     * to onFavouritesRefreshed, which shows or hides the icon on that holder.
     */
    public String pendingAction = "";
    public SeriesHolder pendingHolder;
    public EpisodePlayer episodePlayer;
    public StalkerPresenter stalkerPresenter;
    /**
     * Set on tv stalker lists once returnedFromDetail has been seen. Nothing in this adapter
     * clears it, so from then on the bind no longer pulls focus to focusedPosition.
     */
    public boolean keepFocus = false;
    public SeriesInfoPresenter seriesInfoPresenter;
    /**
     * Used only in SearchActivity. setFocusPosition sets it, and the next bind of the focused row
     * takes focus once and clears it, so later rebinds there leave focus alone.
     */
    public boolean restoreFocus = false;
    /**
     * Stores the username and password that loadCredentialsAndLogin needs before it can request
     * series info.
     */
    public SharedPreferences loginPrefs;

    /**
     * The focusedPosition argument picks the row that takes focus on its first bind. The
     * presenters, databases, animation and cast session are all set up here, so the adapter is
     * ready to serve clicks before any row is bound.
     */
    public SeriesAdapter(Context context, String category, int focusedPosition) {
        this.context = context;
        // Both row fields are filled from the singleton at construction. Later filtering replaces
        // seriesList and continueWatchingList but does not change allSeries or
        // continueWatchingSource.
        this.allSeries = SeriesAllCategoriesSingleton.getInstance().getSeriesList();
        this.seriesList = SeriesAllCategoriesSingleton.getInstance().getSeriesList();
        this.continueWatchingSource = SeriesAllCategoriesSingleton.getInstance().getContinueWatchingList();
        this.favouriteList = SeriesAllCategoriesSingleton.getInstance().getSeriesFavList();
        this.continueWatchingList = SeriesAllCategoriesSingleton.getInstance().getContinueWatchingList();
        this.database = new DatabaseHandler(context);
        this.liveStreamDatabase = new LiveStreamDBHandler(context);
        this.fadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
        this.category = category;
        this.focusedPosition = focusedPosition;
        // Private preferences file from which loadCredentialsAndLogin reads the login fields.
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // The adapter passes itself as the listener, so the presenters' results arrive on the
        // callback methods further down.
        seriesInfoPresenter = new SeriesInfoPresenter(context, this);
        episodePlayer = new EpisodePlayer(context);
        stalkerPresenter = new StalkerPresenter(this, context);
        SessionManager sessionManager = new SessionManager(context);
        // Only an exact match with AppConstants.TV_DEVICE_TYPE gives "tv". Any other device type
        // counts as mobile.
        if (sessionManager.getDeviceType().equals(AppConstants.TV_DEVICE_TYPE)) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }
        // The cast lookup may throw, for example when cast is not available. The stack trace is
        // printed and castSession stays null, which later means local playback.
        if (deviceType.equals("mobile")) {
            try {
                castSession = CastProvider.getInstance(context).getSessionTracker().getCurrentSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result depends only on category and not on position, so every row in one adapter has the
     * same type: 1 for continue watching and 0 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (category.equals("continue_watching")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Type 1 inflates the continue-watching row, which has a progress bar and episode label. Any
     * other type inflates the plain series row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_continue_watching, parent, false);
            ContinueWatchingHolder viewHolder = new ContinueWatchingHolder(listItem);
            return viewHolder;
        } else {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_series, parent, false);
            SeriesHolder viewHolder = new SeriesHolder(listItem);
            return viewHolder;
        }
    }

    /**
     * Counts the list the current category shows. A null list gives 0, which is also how a filter
     * result of null shows up here.
     */
    @Override
    public int getItemCount() {
        if (category.equals("continue_watching")) {
            if (continueWatchingList != null && continueWatchingList.size() > 0) {
                return continueWatchingList.size();
            } else {
                return 0;
            }
        } else {
            if (seriesList != null && seriesList.size() > 0) {
                return seriesList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Binds either type of row. Any exception in the try blocks below is printed and ends the bind
     * at that step, so listeners set further down stay as they were on the recycled view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Default 1 shows the series names. Any other stored value hides them, except when a
        // placeholder image is used, because then the name is forced visible.
        SharedPreferences sharedpreferences = context.getSharedPreferences("showhidemoviename", Context.MODE_PRIVATE);
        int isShow = sharedpreferences.getInt("series", 1);

        if (itemViewType == 1) {
            ContinueWatchingHolder continueWatchingHolder = (ContinueWatchingHolder) holder;

            // The icon starts hidden on every bind. A recycled row therefore never shows the
            // previous row's star, and an empty list, which returns just below, leaves it hidden.
            continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
            try {
                if (continueWatchingList == null || continueWatchingList.size() <= 0) {
                    return;
                }
                if (context != null) {
                    // Every value the click handlers need is read here into effectively final
                    // locals. The anonymous listeners can only capture effectively final locals,
                    // so they keep the values of this row.
                    String image = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getMainSeriesImg();
                    final String seriesName = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesName();
                    String categoryId = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getCategoryId();
                    final int seasonNum = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeasonNumber();
                    final int episodeNum = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getEpisodeNumber();
                    String seriesID = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId();
                    String episodeElapsedTime = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getElapsed_time();
                    String totalTime = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getDurationSec();
                    String seriesNum = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesNum();
                    String streamId = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getId();
                    String streamType = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getContainerExtension();
                    String title = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getTitle();
                    String movieImage = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getMovieImage();
                    String url = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getLinks();
                    String link = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getLinks();
                    String seriesId = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId();

                    // Trims and replaces apostrophes with spaces, so " Bob's Show " becomes "Bob s
                    // Show".
                    String displayName = seriesName.trim().replace("'", " ");

                    continueWatchingHolder.seriesNameText.setText(displayName);

                    // Builds the short episode label, for example season 2, episode 5 gives
                    // "S2:E5".
                    String episode = "S" + seasonNum + ":E" + episodeNum;
                    continueWatchingHolder.episodeText.setText(episode);

                    if (isShow == 1) {
                        continueWatchingHolder.seriesNameText.setVisibility(View.VISIBLE);
                    } else {
                        continueWatchingHolder.seriesNameText.setVisibility(View.GONE);
                    }

                    // The elapsed value is read as milliseconds and rounded to seconds, while the
                    // duration is already in seconds. Elapsed "90000" and duration "1800" give 90
                    // seconds and a progress of round(90 / 1800 * 100) = 5.
                    int elapsedSeconds = 0;
                    int totalSeconds;
                    try {
                        elapsedSeconds = Math.round(Utils.parseIntSafely(episodeElapsedTime) / 1000f);
                        totalSeconds = Utils.parseIntSafely(totalTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                        totalSeconds = 0;
                    }

                    int progress = 0;
                    try {
                        // Float division does not throw. When both values are 0 the ratio is NaN,
                        // Math.round gives 0, and the progress row is hidden.
                        progress = Math.round((elapsedSeconds / (float) totalSeconds) * 100);
                    } catch (Exception e) {
                    }

                    // A zero percentage hides the progress row, as the layout inflates it, so a
                    // recycled row does not keep the previous row's progress.
                    if (progress != 0) {
                        continueWatchingHolder.progressLayout.setVisibility(View.VISIBLE);
                        continueWatchingHolder.progressBar.setProgress(progress);
                    } else {
                        continueWatchingHolder.progressLayout.setVisibility(View.GONE);
                    }

                    // An empty image goes straight to the built-in banner. A load error or an
                    // exception also falls back to the banner. Each fallback makes the name
                    // visible so the row still says what it is.
                    if (!image.equals("")) {
                        try {
                            Picasso.with(context).load(image).fit().centerCrop().into(continueWatchingHolder.seriesImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(continueWatchingHolder.seriesImage, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                    continueWatchingHolder.seriesNameText.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(continueWatchingHolder.seriesImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            continueWatchingHolder.seriesNameText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(continueWatchingHolder.seriesImage, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                        continueWatchingHolder.seriesNameText.setVisibility(View.VISIBLE);
                    }

                    // Overwrites the shared streamUrl field on every bind. Until a click sets it
                    // again it holds the link of whichever row was bound last.
                    streamUrl = ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getLinks();

                    // With M3U_URL_PORT set, the star comes from favouriteList: m3u rows match by
                    // link ignoring case, onestream rows by the onestream series id, and others by
                    // the numeric id as text. Without the flag, the favourites database is asked
                    // instead.
                    if (AppConstants.M3U_URL_PORT) {
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                            if (favouriteList != null && favouriteList.size() > 0) {

                                // Every non-matching entry hides the icon and the first match
                                // shows it and stops, so the final state is visible exactly when
                                // some favourite matches.
                                for (SeriesDBModel item : (ArrayList<SeriesDBModel>) favouriteList) {
                                    if (item.getUrl().equalsIgnoreCase(streamUrl)) {
                                        continueWatchingHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (favouriteList != null && favouriteList.size() > 0) {

                                for (SeriesDBModel item : (ArrayList<SeriesDBModel>) favouriteList) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                        if (item.getOneStreamseriesID().equalsIgnoreCase(seriesId)) {
                                            continueWatchingHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        if (String.valueOf(item.getseriesID()).equalsIgnoreCase(seriesID)) {
                                            continueWatchingHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            } else {
                                continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // The id is passed twice, once parsed to an int and once as the raw
                        // string, so the database lookup has both numeric and onestream ids to
                        // check.
                        ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(Utils.parseIntSafely(seriesID), categoryId, "series", SharepreferenceDBHandler.getUserID(context), seriesID);

                        if (databaseList.size() > 0) {
                            continueWatchingHolder.favouriteIcon.setVisibility(View.VISIBLE);
                        } else {
                            continueWatchingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Stores the tapped episode in the shared fields before requesting series
                    // info, because the reply callbacks read those fields rather than this row.
                    // selectedPosition records the row for focus return, and anchorView anchors
                    // the player popup.
                    continueWatchingHolder.seriesCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SeriesAdapter.this.seriesId = String.valueOf(seriesID);
                            sourceLinks = url;
                            SeriesAdapter.this.seriesName = seriesName;
                            seriesNumber = seriesNum;
                            mainImage = image;
                            SeriesAdapter.this.streamId = streamId;
                            SeriesAdapter.this.streamUrl = link;
                            seriesTitle = title;
                            seriesCategory = streamType;
                            SeriesAdapter.this.seasonNumber = seasonNum;
                            SeriesAdapter.this.movieImage = movieImage;
                            SeriesAdapter.this.elapsedTime = episodeElapsedTime;
                            SeriesAdapter.this.categoryId = categoryId;
                            AppConstants.selectedPosition = position;
                            anchorView = view;
                            loadCredentialsAndLogin();
                        }
                    });
                    // Same handler as the card, attached to the image so a tap on either opens the
                    // same playback flow.
                    continueWatchingHolder.seriesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SeriesAdapter.this.seriesId = String.valueOf(seriesID);
                            sourceLinks = url;
                            SeriesAdapter.this.seriesName = seriesName;
                            seriesNumber = seriesNum;
                            mainImage = image;
                            SeriesAdapter.this.streamId = streamId;
                            SeriesAdapter.this.streamUrl = link;
                            seriesTitle = title;
                            seriesCategory = streamType;
                            SeriesAdapter.this.seasonNumber = seasonNum;
                            SeriesAdapter.this.movieImage = movieImage;
                            SeriesAdapter.this.elapsedTime = episodeElapsedTime;
                            SeriesAdapter.this.categoryId = categoryId;
                            AppConstants.selectedPosition = position;
                            anchorView = view;
                            loadCredentialsAndLogin();
                        }
                    });

                    // Same handler again for the outer layout, which is the view that takes focus
                    // on tv.
                    continueWatchingHolder.seriesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SeriesAdapter.this.seriesId = String.valueOf(seriesID);
                            sourceLinks = url;
                            SeriesAdapter.this.seriesName = seriesName;
                            seriesNumber = seriesNum;
                            mainImage = image;
                            SeriesAdapter.this.streamId = streamId;
                            SeriesAdapter.this.streamUrl = link;
                            seriesTitle = title;
                            seriesCategory = streamType;
                            SeriesAdapter.this.seasonNumber = seasonNum;
                            SeriesAdapter.this.movieImage = movieImage;
                            SeriesAdapter.this.elapsedTime = episodeElapsedTime;
                            SeriesAdapter.this.categoryId = categoryId;
                            AppConstants.selectedPosition = position;
                            anchorView = view;
                            loadCredentialsAndLogin();
                        }
                    });

                    // Returning true consumes the long press so no click follows. The catalogue
                    // list and this list are both passed, and itemViewType 1 tells
                    // showFavouriteMenu to treat the holder as a continue-watching row.
                    continueWatchingHolder.seriesLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            showFavouriteMenu(continueWatchingHolder, position, seriesList, continueWatchingList, itemViewType);
                            return true;
                        }
                    });
                    // Same long-press menu on the image.
                    continueWatchingHolder.seriesImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            showFavouriteMenu(continueWatchingHolder, position, seriesList, continueWatchingList, itemViewType);
                            return true;
                        }
                    });

                    // Same long-press menu on the card.
                    continueWatchingHolder.seriesCard.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            showFavouriteMenu(continueWatchingHolder, position, seriesList, continueWatchingList, itemViewType);
                            return true;
                        }
                    });

                    // After coming back from a detail screen, the row at selectedPosition takes
                    // focus once. For example, with selectedPosition 4 only row 4 does this. Both
                    // globals are then reset, so later binds of that row do not take focus again.
                    if (position == AppConstants.selectedPosition && AppConstants.returnedFromDetail) {
                        focusRequested = true;
                        AppConstants.returnedFromDetail = false;
                        continueWatchingHolder.seriesLayout.requestFocus();
                        AppConstants.selectedPosition = 0;
                    }
                }
                // A new listener on each bind ties the layout's focus to this row's position,
                // which keeps focusedPosition current when rows are recycled.
                continueWatchingHolder.seriesLayout.setOnFocusChangeListener(new FocusChangeListener(position));

                // Outside SearchActivity, every bind of the focused row takes focus again. In
                // SearchActivity it happens only once after setFocusPosition with restoreFocus
                // true.
                if (position == getFocusedPosition()) {
                    if (context instanceof SearchActivity) {
                        if (restoreFocus) {
                            continueWatchingHolder.seriesLayout.requestFocus();
                            restoreFocus = false;
                        }
                    } else {
                        continueWatchingHolder.seriesLayout.requestFocus();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Catalogue row. The same early return and exception handling apply as in the
            // continue-watching branch above.
            SeriesHolder seriesHolder = (SeriesHolder) holder;

            seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
            try {


                if (seriesList == null || seriesList.size() <= 0) {
                    return;
                }

                if (context != null) {

                    // Each nullable field falls back to "" so the listeners below can capture
                    // non-null strings and later equals calls cannot fail on null.
                    SeriesDBModel item = (SeriesDBModel) seriesList.get(position);
                    String seriesNum;
                    if (item.getNum() != null) {
                        seriesNum = item.getNum();
                    } else {
                        seriesNum = "";
                    }
                    String seriesName;
                    if (item.getName() != null) {
                        seriesName = item.getName();
                    } else {
                        seriesName = "";
                    }
                    String streamType;
                    if (item.getStreamType() != null) {
                        streamType = item.getStreamType();
                    } else {
                        streamType = "";
                    }
                    int seriesId;
                    // Both branches give the same value, so an id of -1 passes through unchanged
                    // and is then used for favourite checks and detail extras.
                    if (item.getseriesID() != -1) {
                        seriesId = item.getseriesID();
                    } else {
                        seriesId = -1;
                    }
                    // Stays as returned, possibly null. It is only used for onestream matching and
                    // database keys.
                    String oneStreamSeriesId = item.getOneStreamseriesID();
                    String image;
                    if (item.getcover() != null) {
                        image = item.getcover();
                    } else {
                        image = "";
                    }
                    String plot;
                    if (item.getplot() != null) {
                        plot = item.getplot();
                    } else {
                        plot = "";
                    }
                    String cast;
                    if (item.getcast() != null) {
                        cast = item.getcast();
                    } else {
                        cast = "";
                    }
                    String director;
                    if (item.getdirector() != null) {
                        director = item.getdirector();
                    } else {
                        director = "";
                    }
                    String genre;
                    if (item.getgenre() != null) {
                        genre = item.getgenre();
                    } else {
                        genre = "";
                    }
                    String releaseDate;
                    if (item.getreleaseDate() != null) {
                        releaseDate = item.getreleaseDate();
                    } else {
                        releaseDate = "";
                    }
                    String lastModified;
                    if (item.getlast_modified() != null) {
                        lastModified = item.getlast_modified();
                    } else {
                        lastModified = "";
                    }
                    // A numeric rating is rounded to a whole number: "7.6" shows as "8" and "7.4"
                    // as "7". A value that does not parse stays as sent, and a null or empty
                    // rating becomes "".
                    String rating = item.getrating();

                    String shownRating;
                    if (rating != null && item.getrating().length() > 0) {
                        shownRating = item.getrating();
                        try {
                            double ratedValue = Double.parseDouble(shownRating);
                            int rate = (int) Math.round(ratedValue);
                            shownRating = String.valueOf(rate);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        shownRating = "";
                    }
                    String categoryId;
                    if (item.getCategoryId() != null) {
                        categoryId = item.getCategoryId();
                    } else {
                        categoryId = "";
                    }

                    String youtube_trailer;
                    if (item.getYouTubeTrailer() != null) {
                        youtube_trailer = item.getYouTubeTrailer();
                    } else {
                        youtube_trailer = "";
                    }
                    String backdrop;
                    if (item.getBackdrop() != null) {
                        backdrop = item.getBackdrop();
                    } else {
                        backdrop = "";
                    }
                    String seasons;
                    if (item.getSeasons() != null) {
                        seasons = item.getSeasons();
                    } else {
                        seasons = "";
                    }
                    String loginType;
                    if (item.getLoginType() != null) {
                        loginType = item.getLoginType();
                    } else {
                        loginType = "";
                    }
                    String url;
                    if (item.getUrl() != null) {
                        url = item.getUrl();
                        // Writes the row link into the shared streamUrl field as a side effect of
                        // binding. The click handlers pass the local url instead.
                        streamUrl = item.getUrl();
                    } else {
                        url = "";
                    }
                    String cmd;
                    if (item.getCmd() != null) {
                        cmd = item.getCmd();
                    } else {
                        cmd = "";
                    }

                    String displayName = seriesName.trim().replace("'", " ");
                    seriesHolder.seriesNameText.setText(displayName);

                    if (isShow == 1) {
                        seriesHolder.seriesNameText.setVisibility(View.VISIBLE);
                    } else {
                        seriesHolder.seriesNameText.setVisibility(View.GONE);
                    }

                    // The badge is hidden for an empty rating and for "0". For example, "0.4"
                    // rounds to "0" above and so shows no badge.
                    if (shownRating != null && !shownRating.equals("") && !shownRating.equals("0")) {
                        seriesHolder.ratingText.setText(shownRating);
                        seriesHolder.ratingCard.setVisibility(View.VISIBLE);
                    } else {
                        seriesHolder.ratingCard.setVisibility(View.GONE);
                    }
                    // Same image rules as the continue-watching row. The banner is used for an
                    // empty URL, a failed load or an exception, and each of these forces the name
                    // visible.
                    if (image.equals("")) {
                        Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(seriesHolder.seriesImage, new Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        seriesHolder.seriesNameText.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            Picasso.with(context).load(image).fit().centerCrop().into(seriesHolder.seriesImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(seriesHolder.seriesImage, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                    seriesHolder.seriesNameText.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            Picasso.with(context).load(R.drawable.banner_receiver).fit().centerCrop().into(seriesHolder.seriesImage, new Callback() {

                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            seriesHolder.seriesNameText.setVisibility(View.VISIBLE);
                        }
                    }


                    // Applies the same replacement as displayName, so this is the display name
                    // again. Clicks and players receive it as the title.
                    String seriesTitle = displayName.trim().replace("'", " ");


                    // Picks the favourite source for this app type. m3u uses favouriteList with
                    // M3U_URL_PORT or the live-stream database without it, stalker_api uses the
                    // row's own fav flag, and other types use favouriteList with the flag or the
                    // main database without it.
                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                        if (AppConstants.M3U_URL_PORT) {

                            if (favouriteList != null && favouriteList.size() > 0) {

                                for (SeriesDBModel favourite : (ArrayList<SeriesDBModel>) favouriteList) {
                                    if (favourite.getUrl().equalsIgnoreCase(url)) {
                                        seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {

                            if (liveStreamDatabase.checkFavourite(url, SharepreferenceDBHandler.getUserID(context)).size() > 0) {
                                seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                            } else {
                                seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                            }
                        }


                    } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                        // A failing getFav leaves 0, so the star stays hidden.
                        int fav = 0;
                        try {
                            fav = item.getFav();
                        } catch (Exception e) {
                        }
                        if (fav == 1) {
                            seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                        } else {
                            seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                        }
                    } else if (AppConstants.M3U_URL_PORT) {
                        if (favouriteList != null && favouriteList.size() > 0) {

                            // Onestream rows match on the onestream id string ignoring case. Other
                            // types compare the int ids with ==.
                            for (SeriesDBModel favourite : (ArrayList<SeriesDBModel>) favouriteList) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                    if (favourite.getOneStreamseriesID().equalsIgnoreCase(oneStreamSeriesId)) {
                                        seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (favourite.getseriesID() == seriesId) {
                                        seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                        break;
                                    } else {
                                        seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The main database lookup takes the numeric id, category, content type
                        // and user, plus the onestream id.
                        ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(seriesId, categoryId, "series", SharepreferenceDBHandler.getUserID(context), oneStreamSeriesId);
                        if (databaseList.size() <= 0) {
                            seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                        } else {
                            seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                        }

                    }

                    // shownRating is assigned in more than one branch, so it is not effectively
                    // final. This copy lets the anonymous click listeners capture it.
                    final String finalRating = shownRating;

                    // m3u rows play their link at once. Other types open the detail screen,
                    // reading the fav flag from seriesList at click time so that a stalker toggle
                    // made after binding is passed on. If that read fails, 0 is sent.
                    seriesHolder.seriesCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                playStreamLink(url, seriesTitle, image, view);
                            } else {
                                int fav;
                                try {
                                    fav = ((SeriesDBModel) seriesList.get(position)).getFav();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fav = 0;
                                }
                                openSeriesDetail(seriesNum, seriesTitle, streamType, seriesId, image, plot, cast, director, genre, releaseDate, lastModified, finalRating, categoryId, youtube_trailer, backdrop, seasons, loginType, position, fav, cmd, oneStreamSeriesId);
                            }
                        }
                    });

                    // Same behaviour as the card click. Here a failed fav read falls back to 0
                    // without printing.
                    seriesHolder.seriesImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                playStreamLink(url, seriesTitle, image, view);
                            } else {
                                int fav = 0;
                                try {
                                    fav = ((SeriesDBModel) seriesList.get(position)).getFav();
                                } catch (Exception e) {
                                }
                                openSeriesDetail(seriesNum, seriesTitle, streamType, seriesId, image, plot, cast, director, genre, releaseDate, lastModified, finalRating, categoryId, youtube_trailer, backdrop, seasons, loginType, position, fav, cmd, oneStreamSeriesId);
                            }
                        }
                    });

                    // Same click behaviour for the layout, which is the focus target on tv.
                    seriesHolder.seriesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                playStreamLink(url, seriesTitle, image, view);
                            } else {
                                int fav;
                                try {
                                    fav = ((SeriesDBModel) seriesList.get(position)).getFav();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    fav = 0;
                                }
                                openSeriesDetail(seriesNum, seriesTitle, streamType, seriesId, image, plot, cast, director, genre, releaseDate, lastModified, finalRating, categoryId, youtube_trailer, backdrop, seasons, loginType, position, fav, cmd, oneStreamSeriesId);
                            }
                        }
                    });

                    // Long press flips the favourite in the store this app type uses. It returns
                    // true so no click follows. m3u without M3U_URL_PORT and the database path
                    // change the icon here at once, while stalker waits for the server and the
                    // listener path leaves the icon to the host.
                    seriesHolder.seriesLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                if (AppConstants.M3U_URL_PORT) {
                                    listener.toggleFavourite(context, url, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> databaseList = liveStreamDatabase.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                                    toggleM3uFavourite(databaseList, seriesHolder, position, seriesList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                // The stalker dialog opened here is closed by the error callbacks,
                                // by the exception branches of the add and remove helpers, or by
                                // onFavouritesRefreshed.
                                Utils.showProgressDialog(context);
                                // The visible icon is the only record of the current stalker state
                                // here, so a shown star means remove and a hidden one means add.
                                int fav = seriesHolder.favouriteIcon.getVisibility();
                                try {
                                    if (fav == View.VISIBLE) {
                                        removeStalkerFavourite(seriesId, seriesHolder, position);
                                    } else {
                                        addStalkerFavourite(seriesId, seriesHolder, position);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (AppConstants.M3U_URL_PORT) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                    listener.toggleFavourite(context, oneStreamSeriesId, streamType);
                                } else {
                                    listener.toggleFavourite(context, String.valueOf(seriesId), streamType);
                                }
                            } else {
                                ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(seriesId, categoryId, "series", SharepreferenceDBHandler.getUserID(context), oneStreamSeriesId);
                                updateDbFavourite(databaseList, seriesHolder, position, seriesList, continueWatchingList, itemViewType, seriesHolder.seriesLayout);
                            }


                            return true;
                        }
                    });


                    // Same toggle as the layout long press, attached to the image.
                    seriesHolder.seriesImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                if (AppConstants.M3U_URL_PORT) {
                                    listener.toggleFavourite(context, url, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> databaseList = liveStreamDatabase.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                                    toggleM3uFavourite(databaseList, seriesHolder, position, seriesList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                Utils.showProgressDialog(context);
                                int fav = seriesHolder.favouriteIcon.getVisibility();
                                try {
                                    if (fav == View.VISIBLE) {
                                        removeStalkerFavourite(seriesId, seriesHolder, position);
                                    } else {
                                        addStalkerFavourite(seriesId, seriesHolder, position);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (AppConstants.M3U_URL_PORT) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                    listener.toggleFavourite(context, oneStreamSeriesId, streamType);
                                } else {
                                    listener.toggleFavourite(context, String.valueOf(seriesId), streamType);
                                }
                            } else {
                                ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(seriesId, categoryId, "series", SharepreferenceDBHandler.getUserID(context), oneStreamSeriesId);
                                updateDbFavourite(databaseList, seriesHolder, position, seriesList, continueWatchingList, itemViewType, seriesHolder.seriesLayout);
                            }


                            return true;
                        }
                    });

                    // Same toggle again for the card.
                    seriesHolder.seriesCard.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                                if (AppConstants.M3U_URL_PORT) {
                                    listener.toggleFavourite(context, url, "m3u");
                                } else {
                                    ArrayList<FavouriteM3UModel> databaseList = liveStreamDatabase.checkFavourite(url, SharepreferenceDBHandler.getUserID(context));
                                    toggleM3uFavourite(databaseList, seriesHolder, position, seriesList);
                                }
                            } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                                Utils.showProgressDialog(context);
                                int fav = seriesHolder.favouriteIcon.getVisibility();
                                try {
                                    if (fav == View.VISIBLE) {
                                        removeStalkerFavourite(seriesId, seriesHolder, position);
                                    } else {
                                        addStalkerFavourite(seriesId, seriesHolder, position);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (AppConstants.M3U_URL_PORT) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                    listener.toggleFavourite(context, oneStreamSeriesId, streamType);
                                } else {
                                    listener.toggleFavourite(context, String.valueOf(seriesId), streamType);
                                }
                            } else {
                                ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(seriesId, categoryId, "series", SharepreferenceDBHandler.getUserID(context), oneStreamSeriesId);
                                updateDbFavourite(databaseList, seriesHolder, position, seriesList, continueWatchingList, itemViewType, seriesHolder.seriesLayout);
                            }


                            return true;
                        }
                    });

                    // Before any return from a detail screen, a tv stalker list pulls focus to the
                    // row at focusedPosition on bind. Once returnedFromDetail has been seen,
                    // keepFocus stays true and this stops.
                    if (deviceType.equals("tv")) {
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            boolean focus = AppConstants.returnedFromDetail;
                            if (focus) {
                                keepFocus = focus;
                            }
                            if (!keepFocus && position == focusedPosition) {
                                focusRequested = true;
                                seriesHolder.seriesLayout.requestFocus();
                            }
                        }
                    }

                    // On return from the detail screen, the row at selectedPosition applies
                    // AppConstants.stalkerFavouriteState to its model and icon. It tells the host
                    // activity to add or remove the id, and then both globals are reset so this
                    // runs once.
                    if (position == AppConstants.selectedPosition && AppConstants.returnedFromDetail) {
                        if (keepFocus) {
                            seriesHolder.seriesLayout.requestFocus();
                        }
                        focusRequested = true;
                        AppConstants.returnedFromDetail = false;
                        // The host cast here means this step only works when the adapter lives in
                        // SeriesAllDataSingleActivity.
                        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("stalker_api")) {
                            if (seriesList != null && seriesList.size() > 0) {
                                if (seriesList.get(position) != null) {
                                    if (AppConstants.stalkerFavouriteState == 1) {
                                        ((SeriesDBModel) seriesList.get(position)).setFav(1);
                                        seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);
                                        ((SeriesAllDataSingleActivity) context).updateStalkerFavourite(((SeriesDBModel) seriesList.get(position)).getseriesID(), "add");
                                    } else {
                                        ((SeriesDBModel) seriesList.get(position)).setFav(0);
                                        seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                                        ((SeriesAllDataSingleActivity) context).updateStalkerFavourite(((SeriesDBModel) seriesList.get(position)).getseriesID(), "remove");
                                    }
                                }
                            }
                        }
                        AppConstants.selectedPosition = 0;
                    }
                }
                // Same focus tracking and focus restore as for continue-watching rows.
                seriesHolder.seriesLayout.setOnFocusChangeListener(new FocusChangeListener(position));

                if (position == getFocusedPosition()) {
                    if (context instanceof SearchActivity) {
                        if (restoreFocus) {
                            seriesHolder.seriesLayout.requestFocus();
                            restoreFocus = false;
                        }
                    } else {
                        seriesHolder.seriesLayout.requestFocus();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Read on each bind to decide which row takes focus.
     */
    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Setting restoreFocus true lets a SearchActivity list put focus back on this position once,
     * at the next bind of that row.
     */
    public void setFocusPosition(int position, boolean restoreFocus) {
        this.restoreFocus = restoreFocus;
        this.focusedPosition = position;
    }

    /**
     * Must be called before a long press in M3U_URL_PORT mode, because those toggles call listener
     * without a null check.
     */
    public void setListener(FavouriteHandler listener) {
        this.listener = listener;
    }

    /**
     * Hands out one long-lived filter object per kind, chosen by category like the view type.
     */
    @Override
    public Filter getFilter() {
        if (category.equals("continue_watching")) {
            return continueWatchingFilter;
        } else {
            return seriesFilter;
        }
    }

    /**
     * Tells the host that no favourites are left when the singleton's list is null or empty. Other
     * hosts get no call.
     */
    public void checkFavouritesEmpty() {
        if (SeriesAllCategoriesSingleton.getInstance().getSeriesFavList() == null || SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().size() == 0) {
            if (context instanceof SeriesAllDataSingleActivity) {
                ((SeriesAllDataSingleActivity) context).onFavouritesEmpty();
            }
        }
    }

    /**
     * Both stored credentials must be non-empty, or the method returns with no dialog and no
     * request. Otherwise a loading dialog opens and onestream asks with its token and the series
     * id, while other types send the username, password and id.
     */
    public final void loadCredentialsAndLogin() {
        String username = loginPrefs.getString("username", "");
        String password = loginPrefs.getString("password", "");

        if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
            return;
        }

        showLoading();
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
            String token = SharepreferenceDBHandler.getOneStreamToken(context);
            seriesInfoPresenter.getOneStreamSeriesInfo(seriesId, token);
        } else {
            seriesInfoPresenter.getSeriesInfo(username, password, String.valueOf(seriesId));
        }
    }

    @Override
    public void onSeriesInfoError(String errorMessage) {
    }

    /**
     * Closes the loading dialog from loadCredentialsAndLogin when the info request fails.
     */
    @Override
    public void onRequestFailed() {
        hideProgress();
    }

    /**
     * This and the other stalker error callbacks close the Utils progress dialog opened by a
     * stalker long press, so a failed toggle does not leave the screen blocked.
     */
    @Override
    public void onTokenError(String errorMessage) {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSeriesCategoriesError(String errorMessage) {
    }

    @Override
    public void onStalkerError(String errorMessage) {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVodCategoriesError(String errorMessage) {
    }

    /**
     * A failed favourite call ends the stalker toggle here. The icon keeps the state it had before
     * the long press.
     */
    @Override
    public void onFavouriteError(String errorMessage) {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVodByCategoryError(String errorMessage) {
    }

    @Override
    public void onChannelsError(String errorMessage) {
    }

    @Override
    public void onGenresError(String errorMessage) {
    }

    @Override
    public void onProfilesError(String errorMessage) {
    }

    /**
     * The empty callbacks here are required by StalkerResponseListener. This adapter acts only on
     * the favourite replies and the error callbacks that close its dialog.
     */
    @Override
    public void onProfilesLoaded(StalkerProfilesCallback stalkerProfilesCallback) {

    }

    @Override
    public void onVodCategoriesLoaded(StalkerGetVodCategoriesCallback callback) {

    }

    @Override
    public void onGenresLoaded(StalkerGetGenresCallback callback) {

    }

    @Override
    public void onSeriesCategoriesLoaded(StalkerGetSeriesCategoriesCallback callback) {

    }

    @Override
    public void onVodByCategoryLoaded(StalkerGetVODByCatCallback callback) {

    }

    @Override
    public void onAllChannelsLoaded(StalkerGetAllChannelsCallback callback) {

    }

    @Override
    public void onLiveFavouriteIdsLoaded(StalkerLiveFavIdsCallback callback) {

    }

    @Override
    public void onTokenLoaded(StalkerTokenCallback data) {

    }

    /**
     * Second step of a stalker toggle. pendingAction "add" fades the icon in and sets fav to 1,
     * and any other value hides it and sets 0. Either way the host is told the id and
     * pendingAction. pendingHolder must have been set by the first step.
     */
    @Override
    public void onFavouritesRefreshed(StalkerGetAdCallback data, int position) {
        try {
            // The dialog closes before the icon changes, so it is gone even if the work below
            // throws.
            Utils.hideProgressDialog();

            if (pendingAction != null && pendingAction.equals("add")) {
                pendingHolder.favouriteIcon.startAnimation(fadeIn);
                pendingHolder.favouriteIcon.setVisibility(View.VISIBLE);
                try {
                    if (seriesList != null && seriesList.size() > 0) {
                        if (seriesList.get(position) != null) {
                            ((SeriesDBModel) seriesList.get(position)).setFav(1);
                            ((SeriesAllDataSingleActivity) context).updateStalkerFavourite(((SeriesDBModel) seriesList.get(position)).getseriesID(), pendingAction);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                pendingHolder.favouriteIcon.setVisibility(View.INVISIBLE);
                try {
                    if (seriesList != null && seriesList.size() > 0) {
                        if (seriesList.get(position) != null) {
                            ((SeriesDBModel) seriesList.get(position)).setFav(0);
                            ((SeriesAllDataSingleActivity) context).updateStalkerFavourite(((SeriesDBModel) seriesList.get(position)).getseriesID(), pendingAction);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First step back from the server for a stalker add. It continues only when the response's js
     * field is Boolean.TRUE. It then records the holder and "add" and asks for the favourite list
     * again, which ends in onFavouritesRefreshed; any other reply closes the progress dialog of the
     * long press. Only one toggle can be pending: a second one
     * before the refresh returns overwrites pendingHolder and pendingAction.
     */
    @Override
    public void onSeriesFavouriteAdded(StalkerSetLiveFavCallback data, SeriesHolder holder, int position) {
        try {
            if (data != null && data.getJs() != null && data.getJs().equals(Boolean.TRUE)) {
                String token = SharepreferenceDBHandler.getStalkerToken(context);
                String mac = SharepreferenceDBHandler.getLoggedInMacAddress(context);

                pendingHolder = holder;
                pendingAction = "add";
                stalkerPresenter.refreshFavourites(mac, token, position);
            } else {
                Utils.hideProgressDialog();
            }
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    @Override
    public void onChannelFavouriteSet(StalkerSetLiveFavCallback data, LiveChannelHolder holder, int position) {
    }

    @Override
    public void onLiveFavouriteSet(StalkerSetLiveFavCallback result, GuideChannelHolder holder, String channelId, String categoryId) {

    }

    @Override
    public void onChannelFavouriteRemoved(LiveChannelHolder holder, int position) {

    }

    /**
     * Catalogue search over allSeries. The result replaces seriesList on the main thread.
     */
    public class SeriesFilter extends Filter {

        public SeriesFilter() {
        }

        /**
         * Runs on the Filter worker thread and reads allSeries, never seriesList, so each query
         * starts from the full list instead of narrowing the last result. Matching is a
         * case-insensitive substring test, so an empty constraint keeps every series and "dark"
         * matches "The Dark Hour". A series with a null name never matches.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();

            if (allSeries != null) {
                final int count = allSeries.size();
                // The list is sized for the worst case, where every series matches.
                final ArrayList<SeriesDBModel> matches = new ArrayList<>(count);

                SeriesDBModel filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = (SeriesDBModel) allSeries.get(i);
                    if (filterableString.getName() != null && (filterableString.getName().toLowerCase().contains(query) || filterableString.getName().contains(query))) {
                        matches.add(filterableString);
                    }
                }

                filterResults.values = matches;
                filterResults.count = matches.size();

                return filterResults;
            } else {
                // A null source gives a null result. publishResults then sets seriesList to null,
                // which getItemCount counts as zero rows, and no refresh or message call follows.
                filterResults.values = null;
                filterResults.count = 0;

                return filterResults;

            }
        }

        /**
         * Runs on the main thread. It swaps in the matches, refreshes the grid and toggles the
         * host's empty message. For example, a query that matches nothing hides the content and
         * shows no_item_available. The host cast limits the message part to
         * SeriesAllDataSingleActivity.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            try {
                seriesList = (ArrayList) filterResults.values;

                if (seriesList != null) {
                    notifyDataSetChanged();
                    if (seriesList != null && seriesList.size() == 0) {
                        ((SeriesAllDataSingleActivity) context).hideContent();
                        ((SeriesAllDataSingleActivity) context).showNoDataMessage(context.getResources().getString(R.string.no_item_available));
                    } else {
                        ((SeriesAllDataSingleActivity) context).hideNoDataMessage();
                        ((SeriesAllDataSingleActivity) context).showContent();
                    }

                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same search over continue-watching rows, matching on the series name of each episode record.
     */
    public class ContinueWatchingFilter extends Filter {

        public ContinueWatchingFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing the query and the name makes "dark" match "The Dark Hour", and an empty
            // query keeps every row.
            String query = constraint.toString().toLowerCase();
            FilterResults continueWatchingFilterResults = new FilterResults();

            if (continueWatchingSource != null) {
                final int count = continueWatchingSource.size();
                final List<GetEpisdoeDetailsCallback> matches = new ArrayList<>(count);

                GetEpisdoeDetailsCallback filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = (GetEpisdoeDetailsCallback) continueWatchingSource.get(i);
                    if (filterableString.getSeriesName().toLowerCase().contains(query) || filterableString.getSeriesName().contains(query)) {
                        matches.add(filterableString);
                    }
                }

                continueWatchingFilterResults.values = matches;
                continueWatchingFilterResults.count = matches.size();

                return continueWatchingFilterResults;
            } else {
                continueWatchingFilterResults.values = null;
                continueWatchingFilterResults.count = 0;

                return continueWatchingFilterResults;

            }
        }

        /**
         * Swaps in the filtered continue-watching rows and updates the host's empty-state views in
         * the same way as the catalogue filter.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            try {
                continueWatchingList = (List) filterResults.values;

                if (continueWatchingList != null) {
                    notifyDataSetChanged();
                    if (continueWatchingList.size() == 0) {
                        ((SeriesAllDataSingleActivity) context).hideContent();
                        ((SeriesAllDataSingleActivity) context).showNoDataMessage(context.getResources().getString(R.string.no_item_available));
                    } else {
                        ((SeriesAllDataSingleActivity) context).hideNoDataMessage();
                        ((SeriesAllDataSingleActivity) context).showContent();
                    }

                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Finds the views of a continue-watching row once per inflated view, so binding does not
     * search the view tree again.
     */
    public static class ContinueWatchingHolder extends RecyclerView.ViewHolder {
        public TextView seriesNameText;
        public TextView episodeText;
        public RelativeLayout seriesLayout;
        public ImageView seriesImage;
        public CardView seriesCard;
        public ImageView favouriteIcon;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public CardView ratingCard;
        public TextView ratingText;

        public ContinueWatchingHolder(View view) {
            super(view);
            seriesNameText = view.findViewById(R.id.textViewTitle);
            episodeText = view.findViewById(R.id.textViewEpisode);
            seriesLayout = view.findViewById(R.id.relativeLayoutSeries);
            seriesImage = view.findViewById(R.id.imageViewSeries);
            seriesCard = view.findViewById(R.id.cardViewSeries);
            favouriteIcon = view.findViewById(R.id.imageViewFav);
            progressLayout = view.findViewById(R.id.linearLayoutProgress);
            progressBar = view.findViewById(R.id.progressBarContinueWatching);
            ratingCard = view.findViewById(R.id.cardRatingFrame);
            ratingText = view.findViewById(R.id.textViewSpotlightRating);
        }
    }


    /**
     * Finds the views of a catalogue row once. It is the holder type the stalker presenter hands
     * back in the favourite replies, which is why those callbacks can change its icon.
     */
    public class SeriesHolder extends RecyclerView.ViewHolder {
        public TextView seriesNameText;
        public RelativeLayout seriesLayout;
        public ImageView seriesImage;
        public CardView seriesCard;
        public TextView spotlightTitle;
        public ImageView favouriteIcon;
        public LinearLayout imageFrame;
        public CardView ratingCard;
        public TextView ratingText;

        public SeriesHolder(View view) {
            super(view);
            seriesNameText = view.findViewById(R.id.textViewTitle);
            seriesLayout = view.findViewById(R.id.relativeLayoutSeries);
            seriesImage = view.findViewById(R.id.imageViewSeries);
            seriesCard = view.findViewById(R.id.cardViewSeries);
            spotlightTitle = view.findViewById(R.id.textViewSpotlightTitle);
            favouriteIcon = view.findViewById(R.id.imageViewFav);
            imageFrame = view.findViewById(R.id.linearLayoutImageFrame);
            ratingCard = view.findViewById(R.id.cardRatingFrame);
            ratingText = view.findViewById(R.id.textViewSpotlightRating);
        }
    }

    /**
     * Flips an m3u favourite in the live-stream database: an existing entry is removed and
     * otherwise one is added. Then focusRequested is set and the host is told. The holder must be
     * a SeriesHolder because both helpers cast to it.
     */
    private void toggleM3uFavourite(ArrayList databaseList, RecyclerView.ViewHolder holder, int position, ArrayList seriesList) {
        if (databaseList.size() > 0) {
            removeFavourite(holder, position, seriesList);
        } else {
            addFavourite(holder, position, seriesList);
        }
        focusRequested = true;
        if (context instanceof SeriesAllDataSingleActivity) {
            ((SeriesAllDataSingleActivity) context).onFavouriteChanged();
        }
    }

    /**
     * Same flip against the main favourites database. type picks which list and holder kind the
     * add and remove helpers use.
     */
    public final void updateDbFavourite(ArrayList databaseList, RecyclerView.ViewHolder holder, int
            position, ArrayList seriesList, List continueWatchingList, int type, RelativeLayout v) {
        if (databaseList.size() > 0) {
            removeDbFavourite(holder, position, seriesList, continueWatchingList, type);
        } else {
            addDbFavourite(holder, position, seriesList, continueWatchingList, type);
        }

        focusRequested = true;
        if (context instanceof SeriesAllDataSingleActivity) {
            ((SeriesAllDataSingleActivity) context).onFavouriteChanged();
        }
    }

    /**
     * Takes the singleton's favourites when it has any. Otherwise it empties the list this adapter
     * compares against, so no star matches on the next bind.
     */
    public void refreshFavourites() {
        if (SeriesAllCategoriesSingleton.getInstance().getSeriesFavList() != null && SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().size() > 0) {
            favouriteList = SeriesAllCategoriesSingleton.getInstance().getSeriesFavList();

        } else {
            if (favouriteList != null && favouriteList.size() > 0) {
                favouriteList.clear();
            }
        }
    }

    /**
     * Reloads both catalogue lists from the singleton. It does not notify, so the rows change only
     * when the caller calls notifyDataSetChanged.
     */
    public void refreshSeriesList() {
        allSeries = SeriesAllCategoriesSingleton.getInstance().getSeriesList();
        seriesList = SeriesAllCategoriesSingleton.getInstance().getSeriesList();
    }

    /**
     * Stores the row's link, name, category and current user as an m3u favourite, then fades the
     * star in.
     */
    private void addFavourite(RecyclerView.ViewHolder holder, int position, ArrayList seriesList) {
        SeriesHolder seriesHolder = (SeriesHolder) holder;

        FavouriteM3UModel model = new FavouriteM3UModel();
        model.setUrl(((SeriesDBModel) seriesList.get(position)).getUrl());
        model.setUserID(SharepreferenceDBHandler.getUserID(context));
        model.setName(((SeriesDBModel) seriesList.get(position)).getName());
        model.setCategoryID(((SeriesDBModel) seriesList.get(position)).getCategoryId());
        liveStreamDatabase.addToFavourite(model);

        seriesHolder.favouriteIcon.startAnimation(fadeIn);
        seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Deletes by link and user, the same key checkFavourite uses for m3u rows, then hides the
     * star.
     */
    private void removeFavourite(RecyclerView.ViewHolder holder, int position, ArrayList seriesList) {

        SeriesHolder seriesHolder = (SeriesHolder) holder;

        liveStreamDatabase.deleteFavourite(((SeriesDBModel) seriesList.get(position)).getUrl(), SharepreferenceDBHandler.getUserID(context));
        seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the removal with the saved stalker token and MAC. The reply arrives in
     * onSeriesFavouriteRemoved, and a local exception closes the dialog the long press opened.
     */
    public final void removeStalkerFavourite(int id, SeriesHolder holder, int position) {
        try {
            String token = SharepreferenceDBHandler.getStalkerToken(context);
            String mac = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            stalkerPresenter.removeFavourite(mac, token, holder, String.valueOf(id), position);
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Sends the add with the saved stalker token and MAC. The reply arrives in
     * onSeriesFavouriteAdded with the same holder and position.
     */
    public final void addStalkerFavourite(int id, SeriesHolder holder, int position) {
        try {
            String token = SharepreferenceDBHandler.getStalkerToken(context);
            String mac = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            stalkerPresenter.addFavourite(mac, token, holder, String.valueOf(id), position);
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    /**
     * type 1 builds the record from the episode: the series id is stored both parsed to an int and
     * as the raw string, and the name is the episode title. type 0 uses the catalogue model's own
     * numeric and onestream ids.
     */
    public final void addDbFavourite(RecyclerView.ViewHolder holder, int position, ArrayList seriesList, List continueWatchingList, int type) {
        if (type == 1) {

            ContinueWatchingHolder continueWatchingHolder = (ContinueWatchingHolder) holder;
            FavouriteDBModel model = new FavouriteDBModel();
            model.setCategoryID(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getCategoryId());
            model.setStreamID(Utils.parseIntSafely(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId()));
            model.setStreamIDOneStream(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId());
            model.setName(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getTitle());
            model.setNum(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesNum());
            model.setUserID(SharepreferenceDBHandler.getUserID(context));

            database.addToFavourite(model, "series");

            continueWatchingHolder.favouriteIcon.startAnimation(fadeIn);
            continueWatchingHolder.favouriteIcon.setVisibility(View.VISIBLE);


        } else {
            SeriesHolder seriesHolder = (SeriesHolder) holder;
            FavouriteDBModel model = new FavouriteDBModel();
            model.setCategoryID(((SeriesDBModel) seriesList.get(position)).getCategoryId());
            model.setStreamID(((SeriesDBModel) seriesList.get(position)).getseriesID());
            model.setStreamIDOneStream(((SeriesDBModel) seriesList.get(position)).getOneStreamseriesID());
            model.setName(((SeriesDBModel) seriesList.get(position)).getName());
            model.setNum(((SeriesDBModel) seriesList.get(position)).getNum());
            model.setUserID(SharepreferenceDBHandler.getUserID(context));
            database.addToFavourite(model, "series");

            seriesHolder.favouriteIcon.startAnimation(fadeIn);
            seriesHolder.favouriteIcon.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Deletes with the same numeric and onestream ids that the add stored for each row type, then
     * hides the star.
     */
    public final void removeDbFavourite(RecyclerView.ViewHolder holder, int position, ArrayList
            seriesList, List continueWatchingList, int type) {
        if (type == 1) {
            ContinueWatchingHolder continueHolder = (ContinueWatchingHolder) holder;
            database.deleteFavourite(Utils.parseIntSafely(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId()), ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getCategoryId(), "series", ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesName(), SharepreferenceDBHandler.getUserID(context), ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId());
            continueHolder.favouriteIcon.setVisibility(View.INVISIBLE);
        } else {
            SeriesHolder seriesHolder = (SeriesHolder) holder;
            database.deleteFavourite(((SeriesDBModel) seriesList.get(position)).getseriesID(), ((SeriesDBModel) seriesList.get(position)).getCategoryId(), "series", ((SeriesDBModel) seriesList.get(position)).getName(), SharepreferenceDBHandler.getUserID(context), ((SeriesDBModel) seriesList.get(position)).getOneStreamseriesID());
            seriesHolder.favouriteIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Passes the row's details to SeriesDetailActivity as extras. Onestream sends its string id
     * and other types send the numeric id as text. selectedPosition is saved first so the list can
     * give focus back to this row when it returns.
     */
    public final void openSeriesDetail(String num, String title, String streamType, int seriesId, String image, String plot, String cast, String director, String genre, String releaseDate, String lastModified, String rating, String categoryId, String youtube_trailer, String backdrop, String seasons, String loginType, int position, int fav, String cmd, String oneStreamSeriesId) {

        if (context != null) {
            Intent intent = new Intent(context, SeriesDetailActivity.class);
            intent.putExtra("series_num", num);
            intent.putExtra("series_name", title);
            intent.putExtra("series_streamType", streamType);
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                intent.putExtra("series_seriesID", oneStreamSeriesId);
            } else {
                intent.putExtra("series_seriesID", String.valueOf(seriesId));
            }

            intent.putExtra("series_cover", image);
            intent.putExtra("series_plot", plot);
            intent.putExtra("series_cast", cast);
            intent.putExtra("series_director", director);
            intent.putExtra("series_genre", genre);
            intent.putExtra("series_releaseDate", releaseDate);
            intent.putExtra("series_last_modified", lastModified);
            intent.putExtra("series_rating", rating);
            intent.putExtra("series_categoryId", categoryId);
            intent.putExtra("series_youtube_trailer", youtube_trailer);
            intent.putExtra("series_backdrop", backdrop);
            intent.putExtra("series_fav", fav);
            intent.putExtra("series_cmd", cmd);
            AppConstants.selectedPosition = position;
            context.startActivity(intent);
        }
    }

    /**
     * Handles the onestream info reply. It parses seasons and episodes, publishes the episodes and
     * the tapped season, closes the loading dialog, and then either casts the tapped episode or
     * shows the player chooser. A null reply skips parsing but still reaches the playback part.
     */
    @Override
    public void onOneStreamSeriesInfo(JsonElement episodes) {
        if (episodes != null) {
            try {
                JSONObject jsonObject = new JSONObject(episodes.toString());

                // Missing "seasons" or "episodes" keys throw here, and the outer catch then skips
                // all parsing.
                String seasonArray = jsonObject.getString("seasons");
                String episodeArray = jsonObject.getString("episodes");

                // "[]" is the text form of an empty array, so an empty season list is not parsed.
                if (!seasonArray.equals("[]")) {

                    // Seasons come either as an array or as an object keyed by season. Both forms
                    // are tried, each in its own try, so only the matching one fills seasonList.
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("seasons");
                        int length = jsonArray.length();
                        seasonList.clear();
                        for (int i = 0; i < length; i++) {
                            if (jsonArray.get(i) instanceof JSONObject) {
                                addSeason((JSONObject) jsonArray.get(i));
                            }
                        }

                    } catch (Exception e) {

                    }

                    try {
                        JSONObject seasonsObject = jsonObject.getJSONObject("seasons");

                        Iterator<String> seasonKeys = seasonsObject.keys();
                        seasonList.clear();
                        while (seasonKeys.hasNext()) {
                            String key = seasonKeys.next();
                            if (seasonsObject.get(key) instanceof JSONObject) {
                                addSeasonFromKey(seasonsObject, key);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Episodes come either as an array of arrays or as an object whose values are
                // arrays, one per season. Each inner array goes to parseEpisodes.
                if (!episodeArray.equals("[]")) {
                    try {
                        JSONArray childJsonArray = jsonObject.getJSONArray("episodes");
                        int length = childJsonArray.length();
                        episodeList.clear();
                        for (int i = 0; i < length; i++) {
                            if (childJsonArray.get(i) instanceof JSONArray) {
                                JSONArray jsonArray = new JSONArray(childJsonArray.get(i).toString());
                                parseEpisodes(jsonArray, jsonArray.length());
                            }
                        }
                    } catch (Exception e) {
                    }

                    // This call sits outside the inner try. When episodes is an array it throws
                    // after the array pass has filled episodeList, and the outer catch ends
                    // parsing with that list kept.
                    JSONObject episodesObject = jsonObject.getJSONObject("episodes");

                    episodeList.clear();
                    Iterator<String> keys = episodesObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (episodesObject.get(key) instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(episodesObject.get(key).toString());
                            parseEpisodes(jsonArray, jsonArray.length());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // The full episode list is published. Then only the episodes whose season equals
        // seasonNumber, taken from the clicked row, go into seasonEpisodes and are published as
        // the current season. When nothing was parsed, neither singleton list is replaced.
        if (episodeList != null && episodeList.size() != 0) {
            EpisodesUsingSinglton.getInstance().setEpisodeList(episodeList);
            seasonEpisodes.clear();
            for (int i = 0; i < episodeList.size(); i++) {
                // Keeps only the tapped season. For example, with seasonNumber 2 only episodes
                // whose season is 2 go into seasonEpisodes.
                if (((GetEpisdoeDetailsCallback) episodeList.get(i)).getSeasonNumber().equals(seasonNumber)) {
                    GetEpisdoeDetailsCallback model = (GetEpisdoeDetailsCallback) episodeList.get(i);
                    seasonEpisodes.add(model);
                }
            }

            if (seasonEpisodes != null && seasonEpisodes.size() > 0) {
                EpisodesUsingSinglton.getInstance().setCurrentSeasonEpisodeList(seasonEpisodes);
            }
        }
        hideProgress();


        // The session is read again because casting may have started or stopped since the last
        // check.
        if (deviceType.equals("mobile")) {
            try {
                castSession = CastProvider.getInstance(context).getSessionTracker().getCurrentSession();
            } catch (Exception ignored) {
            }
        }

        boolean isCastSessionConnected = castSession != null && castSession.isConnected();

        // The cast title reads like "Season - 2". Onestream casts the row's link, while other
        // types build the URL from streamId and the container extension saved in seriesCategory.
        if (isCastSessionConnected) {
            String title = context.getResources().getString(R.string.season) + " - " + seasonNumber;

            String videoUrl;
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                videoUrl = streamUrl;
            } else {
                videoUrl = Utils.buildStreamUrl(context, Utils.parseIntSafely(streamId), seriesCategory, "series");
            }

            String playingUrl;
            if (castSession != null && castSession.getMediaClient() != null && castSession.getMediaClient().getMediaInfo() != null && castSession.getMediaClient().getMediaInfo().getContentId() != null) {
                playingUrl = castSession.getMediaClient().getMediaInfo().getContentId();
            } else {
                playingUrl = "";
            }

            // If the cast device is already playing this exact URL, the expanded controls open.
            // Otherwise the episode loads with elapsedTime as its start.
            if (playingUrl.equals(videoUrl)) {
                Intent expandedControlsIntent = new Intent(context, ExpandedControlsActivity.class);
                context.startActivity(expandedControlsIntent);
            } else {
                MediaInfo mediaInfo = CastUtils.buildMediaInfo(seriesTitle, title, "", 0, videoUrl, "videos/mp4", movieImage, "", null);
                int elapsed = Utils.parseIntSafely(elapsedTime);
                CastUtils.loadRemoteMedia(elapsed, true, mediaInfo, castSession, context);
            }

        } else {
            // With saved external players, item id 0 is the built-in player and ids 1 to n are the
            // saved players. externalPlayers is filled in the same order, so an item id is also
            // its index. For example, two players give ids 0, 1 and 2.
            ArrayList<ExternalPlayerModelClass> externalPlayers = new ArrayList<>();
            ArrayList<ExternalPlayerModelClass> absolutePlayers = new ArrayList<>();
            PopupMenu popup = new PopupMenu(context, anchorView);
            popup.getMenuInflater().inflate(R.menu.popup_widget_menu, popup.getMenu());
            ExternalPlayerDataBase dataBase = new ExternalPlayerDataBase(context);
            absolutePlayers = dataBase.getExternalPlayer();


            try {

                if (absolutePlayers != null && absolutePlayers.size() > 0) {
                    popup.getMenu().add(0, 0, 0, context.getResources().getString(R.string.popup_default_player));
                    ExternalPlayerModelClass externalPlayer = new ExternalPlayerModelClass();
                    externalPlayer.setId(0);
                    externalPlayer.setAppname(context.getResources().getString(R.string.Stream));
                    externalPlayers.add(externalPlayer);
                    for (int i = 0; i < absolutePlayers.size(); i++) {
                        popup.getMenu().add(0, i + 1, 0, context.getResources().getString(R.string.Stream) + " " + absolutePlayers.get(i).getAppname());
                        externalPlayers.add(absolutePlayers.get(i));
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            try {
                                if (externalPlayers != null && externalPlayers.size() > 0) {
                                    for (int i1 = 0; i1 < externalPlayers.size(); i1++) {
                                        if (item.getItemId() == i1) {
                                            if (item.getItemId() == 0) {
                                                // The built-in player gets the tapped row's link and
                                                // stream id.
                                                Utils.playWithPlayer(context, "", Utils.parseIntSafely(streamId), "series", seriesCategory, "0", seriesTitle, null, streamUrl, streamId, "");
                                                return false;
                                            }
                                            // External players need a full URL: onestream uses the
                                            // row link, and others build it from the stream id and
                                            // extension.
                                            String videoLink = "";
                                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                videoLink = streamUrl;
                                            } else {
                                                videoLink = Utils.buildStreamUrl(context, Utils.parseIntSafely(streamId), seriesCategory, "series");
                                            }
                                            Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                            intent.putExtra("url", videoLink);
                                            intent.putExtra("app_name", externalPlayers.get(i1).getAppname());
                                            intent.putExtra("packagename", externalPlayers.get(i1).getPackagename());
                                            context.startActivity(intent);
                                            return false;
                                        }
                                    }
                                    return false;
                                }
                            } catch (Exception e) {

                            }
                            return false;
                        }
                    });

                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {

                        }
                    });

                    popup.show();
                } else {
                    // With no saved external players, no menu appears and the episode plays
                    // straight in the built-in player, from the row's link as the menu's item 0 does.
                    Utils.playWithPlayer(context, "", Utils.parseIntSafely(streamId), "series", seriesCategory, "0", seriesTitle, null, streamUrl, streamId, "");
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Handles the standard info reply. The flow matches onOneStreamSeriesInfo, with three
     * differences: a random backdrop is loaded, the cast URL is always built from streamId, and
     * onestream rows without saved players play sourceLinks.
     */
    @Override
    public void onSeriesInfo(JsonElement episodes) {
        if (episodes != null) {
            try {
                JSONObject jsonObject = new JSONObject(episodes.toString());

                String seasonArray = jsonObject.getString("seasons");
                String episodeArray = jsonObject.getString("episodes");

                // Picks one backdrop path at random. With three paths, nextInt(3) gives an index
                // from 0 to 2. A missing info object or a path list that is not an array throws
                // and skips this step.
                try {
                    JSONArray backdropPath;
                    if (jsonObject.getJSONObject("info").getJSONArray("backdrop_path") != null) {
                        backdropPath = jsonObject.getJSONObject("info").getJSONArray("backdrop_path");
                    } else {
                        backdropPath = null;
                    }
                    if (backdropPath != null && backdropPath.length() > 0) {
                        Random random = new Random();
                        int index = random.nextInt(backdropPath.length());
                        String backgroundImage = backdropPath.get(index).toString();
                        if (context != null && !backgroundImage.isEmpty()) {
                            // Picasso loads into the Target, and the two logging callbacks record
                            // the start and a failure.
                            Picasso.with(context).load(backgroundImage).into(new Target() {
                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    Log.d("TAG", "Prepare Load");
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap loadedImage, Picasso.LoadedFrom from) {
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    Log.d("TAG", "FAILED");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }


                // Same two-shape season parsing as above, except that object-keyed seasons go
                // through addSeasonFromObject, which leaves the id at -1 for onestream.
                if (!seasonArray.equals("[]")) {

                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("seasons");
                        int length = jsonArray.length();
                        seasonList.clear();
                        for (int i = 0; i < length; i++) {
                            if (jsonArray.get(i) instanceof JSONObject) {
                                addSeason((JSONObject) jsonArray.get(i));
                            }
                        }
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject seasonsObject = jsonObject.getJSONObject("seasons");
                        Iterator<String> seasonKeys = seasonsObject.keys();
                        seasonList.clear();
                        while (seasonKeys.hasNext()) {
                            String key = seasonKeys.next();
                            if (seasonsObject.get(key) instanceof JSONObject) {
                                addSeasonFromObject(seasonsObject, key);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Same episode parsing as above: the array of arrays is tried first, then the
                // object form, which throws when the value is an array.
                if (!episodeArray.equals("[]")) {
                    try {
                        JSONArray childJsonArray = jsonObject.getJSONArray("episodes");
                        int length = childJsonArray.length();
                        episodeList.clear();
                        for (int i = 0; i < length; i++) {
                            if (childJsonArray.get(i) instanceof JSONArray) {
                                JSONArray jsonArray = new JSONArray(childJsonArray.get(i).toString());
                                parseEpisodes(jsonArray, jsonArray.length());
                            }
                        }
                    } catch (Exception e) {
                    }

                    JSONObject episodesObject = jsonObject.getJSONObject("episodes");

                    episodeList.clear();
                    Iterator<String> keys = episodesObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (episodesObject.get(key) instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(episodesObject.get(key).toString());
                            parseEpisodes(jsonArray, jsonArray.length());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // Publishes the full episode list and then the tapped season, as in the onestream handler.
        if (episodeList != null && episodeList.size() != 0) {
            EpisodesUsingSinglton.getInstance().setEpisodeList(episodeList);
            seasonEpisodes.clear();
            for (int i = 0; i < episodeList.size(); i++) {
                if (((GetEpisdoeDetailsCallback) episodeList.get(i)).getSeasonNumber().equals(seasonNumber)) {
                    GetEpisdoeDetailsCallback model = (GetEpisdoeDetailsCallback) episodeList.get(i);
                    seasonEpisodes.add(model);
                }
            }

            if (seasonEpisodes != null && seasonEpisodes.size() > 0) {
                EpisodesUsingSinglton.getInstance().setCurrentSeasonEpisodeList(seasonEpisodes);
            }
        }
        hideProgress();
        if (deviceType.equals("mobile")) {
            try {
                castSession = CastProvider.getInstance(context).getSessionTracker().getCurrentSession();
            } catch (Exception ignored) {
            }
        }

        boolean isCastSessionConnected = castSession != null && castSession.isConnected();

        if (isCastSessionConnected) {
            String title = context.getResources().getString(R.string.season) + " - " + seasonNumber;
            // Unlike the onestream handler, the cast URL is always built from streamId and the
            // extension, whatever the app type.
            String videoUrl = Utils.buildStreamUrl(context, Utils.parseIntSafely(streamId), seriesCategory, "series");
            String playingUrl;
            if (castSession != null && castSession.getMediaClient() != null && castSession.getMediaClient().getMediaInfo() != null && castSession.getMediaClient().getMediaInfo().getContentId() != null) {
                playingUrl = castSession.getMediaClient().getMediaInfo().getContentId();
            } else {
                playingUrl = "";
            }
            if (playingUrl.equals(videoUrl)) {
                Intent expandedControlsIntent = new Intent(context, ExpandedControlsActivity.class);
                context.startActivity(expandedControlsIntent);
            } else {
                MediaInfo mediaInfo = CastUtils.buildMediaInfo(seriesTitle, title, "", 0, videoUrl, "videos/mp4", movieImage, "", null);
                int elapsed = Utils.parseIntSafely(elapsedTime);
                CastUtils.loadRemoteMedia(elapsed, true, mediaInfo, castSession, context);
            }

        } else {
            ArrayList<ExternalPlayerModelClass> externalPlayers = new ArrayList<>();
            ArrayList<ExternalPlayerModelClass> absolutePlayers = new ArrayList<>();
            PopupMenu popup = new PopupMenu(context, anchorView);
            popup.getMenuInflater().inflate(R.menu.popup_widget_menu, popup.getMenu());

            ExternalPlayerDataBase dataBase = new ExternalPlayerDataBase(context);
            absolutePlayers = dataBase.getExternalPlayer();

            try {
                if (absolutePlayers != null && absolutePlayers.size() > 0) {
                    popup.getMenu().add(0, 0, 0, context.getResources().getString(R.string.popup_default_player));
                    ExternalPlayerModelClass externalPlayer = new ExternalPlayerModelClass();
                    externalPlayer.setId(0);
                    externalPlayer.setAppname(context.getResources().getString(R.string.Stream));
                    externalPlayers.add(externalPlayer);
                    for (int i = 0; i < absolutePlayers.size(); i++) {
                        popup.getMenu().add(0, i + 1, 0, context.getResources().getString(R.string.Stream) + " " + absolutePlayers.get(i).getAppname());
                        externalPlayers.add(absolutePlayers.get(i));
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            try {
                                if (externalPlayers != null && externalPlayers.size() > 0) {
                                    for (int i1 = 0; i1 < externalPlayers.size(); i1++) {
                                        if (item.getItemId() == i1) {
                                            // The built-in choice passes the row link for
                                            // onestream and empty link strings otherwise, so the
                                            // player then has to build the stream from the numeric
                                            // id.
                                            if (item.getItemId() == 0) {
                                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                    Utils.playWithPlayer(context, "", Utils.parseIntSafely(streamId), "series", seriesCategory, "0", seriesTitle, null, streamUrl, streamId, "");
                                                    return false;
                                                }
                                                Utils.playWithPlayer(context, "", Utils.parseIntSafely(streamId), "series", seriesCategory, "0", seriesTitle, null, "", "", "");
                                                return false;
                                            }

                                            String videoLink = "";
                                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                                videoLink = streamUrl;
                                            } else {
                                                videoLink = Utils.buildStreamUrl(context, Utils.parseIntSafely(streamId), seriesCategory, "series");
                                            }
                                            Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                            intent.putExtra("url", videoLink);
                                            intent.putExtra("app_name", externalPlayers.get(i1).getAppname());
                                            intent.putExtra("packagename", externalPlayers.get(i1).getPackagename());
                                            context.startActivity(intent);
                                            return false;
                                        }
                                    }
                                    return false;
                                }
                            } catch (Exception e) {

                            }
                            return false;
                        }
                    });

                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {

                        }
                    });

                    popup.show();
                } else if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    Utils.playWithPlayer(context, "", 0, "series", seriesCategory, "0", seriesTitle, null, sourceLinks, streamId, "");
                } else {
                    Utils.playWithPlayer(context, "", Utils.parseIntSafely(streamId), "series", seriesCategory, "0", seriesTitle, null, "", "", "");
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * First step of a stalker removal. Unlike the add, it does not check a response body. It
     * records the holder and "remove", then asks for the favourite list again so that
     * onFavouritesRefreshed hides the icon.
     */
    @Override
    public void onSeriesFavouriteRemoved(SeriesHolder holder, int position) {
        try {
            String token = SharepreferenceDBHandler.getStalkerToken(context);
            String mac = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            pendingHolder = holder;
            pendingAction = "remove";
            stalkerPresenter.refreshFavourites(mac, token, position);
        } catch (Exception e) {
            Utils.hideProgressDialog();
        }
    }

    /**
     * Only type 1 builds a menu. The favourite check reads the link or series id of the tapped
     * episode, and with M3U_URL_PORT set for types other than m3u it reads the singleton's list
     * directly instead of favouriteList.
     */
    public final void showFavouriteMenu(RecyclerView.ViewHolder holder, int position, ArrayList seriesList, List continueWatchingList, int type) {

        if (type == 1) {
            final ContinueWatchingHolder continueWatchingHolder = (ContinueWatchingHolder) holder;
            PopupMenu popup = new PopupMenu(context, continueWatchingHolder.seriesCard);
            popup.inflate(R.menu.popup_episodes);

            if (AppConstants.M3U_URL_PORT) {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                    // Each miss shows the add item and hides the remove item, and the first match
                    // flips both and stops, so remove is shown exactly when the episode is a
                    // favourite.
                    if (favouriteList != null && favouriteList.size() > 0) {
                        for (SeriesDBModel item : (ArrayList<SeriesDBModel>) favouriteList) {
                            if (item.getUrl().equalsIgnoreCase(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getLinks())) {
                                popup.getMenu().getItem(0).setVisible(false);
                                popup.getMenu().getItem(1).setVisible(true);
                                break;
                            } else {
                                popup.getMenu().getItem(0).setVisible(true);
                                popup.getMenu().getItem(1).setVisible(false);
                            }
                        }
                    } else {
                        popup.getMenu().getItem(0).setVisible(true);
                        popup.getMenu().getItem(1).setVisible(false);
                    }
                } else {
                    if (SeriesAllCategoriesSingleton.getInstance().getSeriesFavList() != null && SeriesAllCategoriesSingleton.getInstance().getSeriesFavList().size() > 0) {
                        for (SeriesDBModel item : SeriesAllCategoriesSingleton.getInstance().getSeriesFavList()) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                if (String.valueOf(item.getOneStreamseriesID()).equalsIgnoreCase(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId())) {
                                    popup.getMenu().getItem(0).setVisible(false);
                                    popup.getMenu().getItem(1).setVisible(true);
                                    break;
                                } else {
                                    popup.getMenu().getItem(0).setVisible(true);
                                    popup.getMenu().getItem(1).setVisible(false);
                                }
                            } else {
                                if (String.valueOf(item.getseriesID()).equalsIgnoreCase(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId())) {
                                    popup.getMenu().getItem(0).setVisible(false);
                                    popup.getMenu().getItem(1).setVisible(true);
                                    break;
                                } else {
                                    popup.getMenu().getItem(0).setVisible(true);
                                    popup.getMenu().getItem(1).setVisible(false);
                                }
                            }
                        }
                    } else {
                        popup.getMenu().getItem(0).setVisible(true);
                        popup.getMenu().getItem(1).setVisible(false);
                    }
                }
            } else {
                // Without M3U_URL_PORT, the database lookup uses the same numeric and string ids
                // that addDbFavourite stores for continue-watching rows.
                ArrayList<FavouriteDBModel> databaseList = database.checkFavourite(Utils.parseIntSafely(((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId()), ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getCategoryId(), "series", SharepreferenceDBHandler.getUserID(context), ((GetEpisdoeDetailsCallback) continueWatchingList.get(position)).getSeriesId());
                if (databaseList.size() > 0) {
                    popup.getMenu().getItem(0).setVisible(false);
                    popup.getMenu().getItem(1).setVisible(true);
                } else {
                    popup.getMenu().getItem(0).setVisible(true);
                    popup.getMenu().getItem(1).setVisible(false);
                }
            }

            // The first menu item adds the series to favourites, the second removes it (or plays in
            // play-only mode), and the third opens the episode options.
            popup.setOnMenuItemClickListener(new EpisodeMenuClickListener(this, holder, position, seriesList, continueWatchingList, type));

            popup.show();
        }
    }

    /**
     * Builds one season from the object stored under key. air_date, episode_count, name, overview
     * and season_number must exist, or the exception drops the season without a trace. For
     * episode_count, id and season_number, the values 0 and -1 are both stored as -1.
     */
    private void addSeasonFromObject(JSONObject jsonObject, String key) {
        try {
            SeasonsDetailCallback model = new SeasonsDetailCallback();
            if (((JSONObject) jsonObject.get(key)).getString("air_date") != null && !((JSONObject) jsonObject.get(key)).getString("air_date").isEmpty()) {
                model.setAirDate(((JSONObject) jsonObject.get(key)).getString("air_date"));
            } else {
                model.setAirDate("");
            }
            if (((JSONObject) jsonObject.get(key)).getString("episode_count") != null && ((JSONObject) jsonObject.get(key)).getInt("episode_count") != -1 && ((JSONObject) jsonObject.get(key)).getInt("episode_count") != 0) {
                model.setEpisodeCount(((JSONObject) jsonObject.get(key)).getInt("episode_count"));
            } else {
                model.setEpisodeCount(-1);
            }

            try {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    model.setId(-1);
                } else {
                    ((JSONObject) jsonObject.get(key)).getInt("id");
                    if (((JSONObject) jsonObject.get(key)).getInt("id") != -1 && ((JSONObject) jsonObject.get(key)).getInt("id") != 0) {
                        model.setId(((JSONObject) jsonObject.get(key)).getInt("id"));
                    } else {
                        model.setId(-1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (((JSONObject) jsonObject.get(key)).getString("name") != null && !((JSONObject) jsonObject.get(key)).getString("name").isEmpty()) {
                model.setName(((JSONObject) jsonObject.get(key)).getString("name"));
            } else {
                model.setName("");
            }

            if (((JSONObject) jsonObject.get(key)).getString("overview") != null && !((JSONObject) jsonObject.get(key)).getString("overview").isEmpty()) {
                model.setOverview(((JSONObject) jsonObject.get(key)).getString("overview"));
            } else {
                model.setOverview("");
            }

            ((JSONObject) jsonObject.get(key)).getInt("season_number");
            // A season_number of 0 is stored as -1, so a season 0 entry can never match the tapped
            // seasonNumber when episodes are filtered.
            if (((JSONObject) jsonObject.get(key)).getInt("season_number") != -1 && ((JSONObject) jsonObject.get(key)).getInt("season_number") != 0) {
                model.setSeasonNumber(((JSONObject) jsonObject.get(key)).getInt("season_number"));
            } else {
                model.setSeasonNumber(-1);
            }

            // Covers are optional: a missing one becomes "". The shared coverUrl field keeps the
            // last non-empty cover seen across all seasons.
            try {
                if (((JSONObject) jsonObject.get(key)).getString("cover") != null && !((JSONObject) jsonObject.get(key)).getString("cover").isEmpty()) {
                    coverUrl = ((JSONObject) jsonObject.get(key)).getString("cover");
                    model.setCover(coverUrl);
                } else {
                    model.setCover("");
                }
            } catch (Exception e) {
                model.setCover("");
            }

            try {
                if (((JSONObject) jsonObject.get(key)).getString("cover_big") != null && !((JSONObject) jsonObject.get(key)).getString("cover_big").isEmpty()) {
                    coverUrl = ((JSONObject) jsonObject.get(key)).getString("cover_big");
                    model.setCoverBig(coverUrl);
                } else {
                    model.setCoverBig("");
                }
            } catch (Exception e) {
                model.setCoverBig("");
            }
            seasonList.add(model);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a season from one array entry, using the same required keys, 0 and -1 handling and
     * onestream id rule as addSeasonFromObject.
     */
    private void addSeason(JSONObject jsonObject) {
        try {
            SeasonsDetailCallback model = new SeasonsDetailCallback();
            if (jsonObject.getString("air_date") != null && !jsonObject.getString("air_date").isEmpty()) {
                model.setAirDate(jsonObject.getString("air_date"));
            } else {
                model.setAirDate("");
            }
            if (jsonObject.getString("episode_count") != null && jsonObject.getInt("episode_count") != -1 && jsonObject.getInt("episode_count") != 0) {
                model.setEpisodeCount(jsonObject.getInt("episode_count"));
            } else {
                model.setEpisodeCount(-1);
            }

            try {
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                    model.setId(-1);
                } else if (jsonObject.getInt("id") != -1 && jsonObject.getInt("id") != 0) {
                    model.setId(jsonObject.getInt("id"));
                } else {
                    model.setId(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject.getString("name") != null && !jsonObject.getString("name").isEmpty()) {
                model.setName(jsonObject.getString("name"));
            } else {
                model.setName("");
            }

            if (jsonObject.getString("overview") != null && !jsonObject.getString("overview").isEmpty()) {
                model.setOverview(jsonObject.getString("overview"));
            } else {
                model.setOverview("");
            }

            if (jsonObject.getInt("season_number") != -1 && jsonObject.getInt("season_number") != 0) {
                model.setSeasonNumber(jsonObject.getInt("season_number"));
            } else {
                model.setSeasonNumber(-1);
            }

            try {
                if (jsonObject.getString("cover") != null && !jsonObject.getString("cover").isEmpty()) {
                    coverUrl = jsonObject.getString("cover");
                    model.setCover(coverUrl);
                } else {
                    model.setCover("");
                }
            } catch (Exception e) {
                model.setCover("");
            }

            try {
                if (jsonObject.getString("cover_big") != null && !jsonObject.getString("cover_big").isEmpty()) {
                    coverUrl = jsonObject.getString("cover_big");
                    model.setCoverBig(coverUrl);
                } else {
                    model.setCoverBig("");
                }
            } catch (Exception e) {
                model.setCoverBig("");
            }
            seasonList.add(model);
        } catch (Exception e) {
        }
    }

    /**
     * Object-keyed season parse used by the onestream handler. The id is read outside any inner
     * try, so a missing or non-integer id drops the whole season, and there is no onestream case
     * that sets -1.
     */
    public final void addSeasonFromKey(JSONObject jsonObject, String key) {
        try {
            SeasonsDetailCallback model = new SeasonsDetailCallback();
            if (((JSONObject) jsonObject.get(key)).getString("air_date") != null && !((JSONObject) jsonObject.get(key)).getString("air_date").isEmpty()) {
                model.setAirDate(((JSONObject) jsonObject.get(key)).getString("air_date"));
            } else {
                model.setAirDate("");
            }
            if (((JSONObject) jsonObject.get(key)).getString("episode_count") != null && ((JSONObject) jsonObject.get(key)).getInt("episode_count") != -1 && ((JSONObject) jsonObject.get(key)).getInt("episode_count") != 0) {
                model.setEpisodeCount(((JSONObject) jsonObject.get(key)).getInt("episode_count"));
            } else {
                model.setEpisodeCount(-1);
            }

            ((JSONObject) jsonObject.get(key)).getInt("id");
            if (((JSONObject) jsonObject.get(key)).getInt("id") != -1 && ((JSONObject) jsonObject.get(key)).getInt("id") != 0) {
                model.setId(((JSONObject) jsonObject.get(key)).getInt("id"));
            } else {
                model.setId(-1);
            }

            if (((JSONObject) jsonObject.get(key)).getString("name") != null && !((JSONObject) jsonObject.get(key)).getString("name").isEmpty()) {
                model.setName(((JSONObject) jsonObject.get(key)).getString("name"));
            } else {
                model.setName("");
            }

            if (((JSONObject) jsonObject.get(key)).getString("overview") != null && !((JSONObject) jsonObject.get(key)).getString("overview").isEmpty()) {
                model.setOverview(((JSONObject) jsonObject.get(key)).getString("overview"));
            } else {
                model.setOverview("");
            }

            ((JSONObject) jsonObject.get(key)).getInt("season_number");
            if (((JSONObject) jsonObject.get(key)).getInt("season_number") != -1 && ((JSONObject) jsonObject.get(key)).getInt("season_number") != 0) {
                model.setSeasonNumber(((JSONObject) jsonObject.get(key)).getInt("season_number"));
            } else {
                model.setSeasonNumber(-1);
            }

            try {
                if (((JSONObject) jsonObject.get(key)).getString("cover") != null && !((JSONObject) jsonObject.get(key)).getString("cover").isEmpty()) {
                    coverUrl = ((JSONObject) jsonObject.get(key)).getString("cover");
                    model.setCover(coverUrl);
                } else {
                    model.setCover("");
                }
            } catch (Exception e) {
                model.setCover("");
            }

            try {
                if (((JSONObject) jsonObject.get(key)).getString("cover_big") != null && !((JSONObject) jsonObject.get(key)).getString("cover_big").isEmpty()) {
                    coverUrl = ((JSONObject) jsonObject.get(key)).getString("cover_big");
                    model.setCoverBig(coverUrl);
                } else {
                    model.setCoverBig("");
                }
            } catch (Exception e) {
                model.setCoverBig("");
            }
            seasonList.add(model);
        } catch (Exception e) {
        }
    }

    /**
     * Turns a season's episode array into episode models. id, season, title, direct_source, added,
     * custom_sid, container_extension and episode_num are required. The first entry that fails
     * stops the loop and keeps the earlier ones, so five entries where the third lacks "added"
     * give two episodes.
     */
    public void parseEpisodes(JSONArray childArray, int arrayLength) {
        int i = 0;
        while (i < arrayLength) {
            try {
                JSONObject jsonObject = childArray.getJSONObject(i);
                GetEpisdoeDetailsCallback model = new GetEpisdoeDetailsCallback();
                if (jsonObject.getString("id") != null && !jsonObject.getString("id").isEmpty()) {
                    model.setId(jsonObject.getString("id"));
                } else {
                    model.setId("");
                }
                // Any season value, 0 included, is stored as it is. The -1 test only maps -1 to
                // itself.
                if (jsonObject.getInt("season") != -1) {
                    model.setSeasonNumber(jsonObject.getInt("season"));
                } else {
                    model.setSeasonNumber(-1);
                }
                // The series-level fields come from the adapter's per-click state. The click
                // handler must therefore have set mainImage, seriesId, seriesNumber, seriesName
                // and categoryId before the reply is parsed.
                model.setImage(mainImage);

                if (jsonObject.getString("title") != null && !jsonObject.getString("title").isEmpty()) {
                    model.setTitle(jsonObject.getString("title"));
                } else {
                    model.setTitle("");
                }
                if (jsonObject.getString("direct_source") != null && !jsonObject.getString("direct_source").isEmpty()) {
                    model.setDirectSource(jsonObject.getString("direct_source"));
                } else {
                    model.setDirectSource("");
                }
                if (jsonObject.getString("added") != null && !jsonObject.getString("added").isEmpty()) {
                    model.setAdded(jsonObject.getString("added"));
                } else {
                    model.setAdded("");
                }
                if (jsonObject.getString("custom_sid") != null && !jsonObject.getString("custom_sid").isEmpty()) {
                    model.setCustomSid(jsonObject.getString("custom_sid"));
                } else {
                    model.setCustomSid("");
                }
                if (jsonObject.getString("container_extension") != null && !jsonObject.getString("container_extension").isEmpty()) {
                    model.setContainerExtension(jsonObject.getString("container_extension"));
                } else {
                    model.setContainerExtension("");
                }
                // An episode_num of 0 or -1 is stored as -1.
                if (jsonObject.getInt("episode_num") != -1 && jsonObject.getInt("episode_num") != 0) {
                    model.setEpisodeNum(jsonObject.getInt("episode_num"));
                } else {
                    model.setEpisodeNum(-1);
                }
                if (categoryId != null) {
                    model.setCategoryId(categoryId);
                }
                try {
                    // Each info field is optional. A missing info object or key throws into its
                    // own catch and leaves "".
                    if (jsonObject.getJSONObject("info") != null && jsonObject.getJSONObject("info").getString("movie_image") != null) {
                        model.setMovieImage(jsonObject.getJSONObject("info").getString("movie_image"));
                    } else {
                        model.setMovieImage("");
                    }
                } catch (Exception e) {
                    model.setMovieImage("");
                }
                try {
                    if (jsonObject.getJSONObject("info") != null && jsonObject.getJSONObject("info").getString("rating") != null) {
                        model.setRating(jsonObject.getJSONObject("info").getString("rating"));
                    } else {
                        model.setRating("");
                    }
                } catch (Exception e) {
                    model.setRating("");
                }
                try {
                    if (jsonObject.getJSONObject("info") != null && jsonObject.getJSONObject("info").getString("duration") != null) {
                        model.setDuration(jsonObject.getJSONObject("info").getString("duration"));
                    } else {
                        model.setDuration("");
                    }
                } catch (Exception e) {
                    model.setDuration("");
                }
                try {
                    if (jsonObject.getJSONObject("info") != null && jsonObject.getJSONObject("info").getString("duration_secs") != null) {
                        model.setDurationSec(jsonObject.getJSONObject("info").getString("duration_secs"));
                    } else {
                        model.setDurationSec("");
                    }
                } catch (Exception e) {
                    model.setDurationSec("");
                }
                try {
                    if (jsonObject.getJSONObject("info") != null && jsonObject.getJSONObject("info").getString("plot") != null) {
                        model.setDesc(jsonObject.getJSONObject("info").getString("plot"));
                    } else {
                        model.setDesc("");
                    }
                } catch (Exception e) {
                    model.setDesc("");
                }
                model.setSeriesId(seriesId);
                model.setMainSeriesImg(mainImage);
                model.setSeriesNum(seriesNumber);
                model.setSeriesName(seriesName);
                episodeList.add(model);
                i++;
            } catch (Exception e) {
                break;
            }
        }

    }

    /**
     * Makes a new dialog on every call and overwrites the field, so hideProgress can only close
     * the most recent one.
     */
    private void showLoading() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait_while_loading));
        progressDialog.show();
    }

    /**
     * Closes the loading dialog only if it is showing. Any exception from dismiss, for example
     * after the window has gone, is ignored.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plays an m3u row's link with no info request. The parameter streamUrl hides the field of the
     * same name, so the cast load and the menu listener use this row's link. seriesTitle and
     * movieImage are stored for the cast metadata.
     */
    public final void playStreamLink(String streamUrl, String title, String cover, View view) {
        seriesTitle = title;
        movieImage = cover;

        if (deviceType.equals("mobile")) {
            try {
                castSession = CastProvider.getInstance(context).getSessionTracker().getCurrentSession();
            } catch (Exception ignored) {
            }
        }

        boolean isCastSessionConnected = castSession != null && castSession.isConnected();

        if (isCastSessionConnected) {

            String videoUrl;

            if (castSession != null && castSession.getMediaClient() != null && castSession.getMediaClient().getMediaInfo() != null && castSession.getMediaClient().getMediaInfo().getContentId() != null) {
                videoUrl = castSession.getMediaClient().getMediaInfo().getContentId();
            } else {
                videoUrl = "";
            }


            // A substring test, not equality: if the cast device is playing "abc?token" and this
            // row's link is "abc", it counts as already playing. An empty link is contained in any
            // ID, so it always opens the expanded controls.
            if (videoUrl.contains(streamUrl)) {
                Intent expandedControlsIntent = new Intent(context, ExpandedControlsActivity.class);
                context.startActivity(expandedControlsIntent);
            } else {
                // m3u rows have no saved position, so casting starts at 0.
                int elapsed = 0;
                MediaInfo mediaInfo = CastUtils.buildMediaInfo(seriesTitle, "", "", 0, streamUrl, "videos/mp4", movieImage, "", null);
                CastUtils.loadRemoteMedia(elapsed, true, mediaInfo, castSession, context);
            }

        } else {
            ArrayList<ExternalPlayerModelClass> externalPlayers = new ArrayList<>();
            ArrayList<ExternalPlayerModelClass> absolutePlayers = new ArrayList<>();
            // The popup is anchored to the tapped view. Its ids follow the same pattern as the
            // series-info menus: 0 is the built-in player and the rest follow the order of the
            // saved players.
            PopupMenu popup = new PopupMenu(context, view);
            popup.getMenuInflater().inflate(R.menu.popup_widget_menu, popup.getMenu());
            ExternalPlayerDataBase dataBase = new ExternalPlayerDataBase(context);
            absolutePlayers = dataBase.getExternalPlayer();

            try {
                if (absolutePlayers != null && absolutePlayers.size() > 0) {
                    popup.getMenu().add(0, 0, 0, context.getResources().getString(R.string.popup_default_player));
                    ExternalPlayerModelClass externalPlayer = new ExternalPlayerModelClass();
                    externalPlayer.setId(0);
                    externalPlayer.setAppname(context.getResources().getString(R.string.Stream));
                    externalPlayers.add(externalPlayer);
                    for (int i = 0; i < absolutePlayers.size(); i++) {
                        popup.getMenu().add(0, i + 1, 0, context.getResources().getString(R.string.Stream) + " " + absolutePlayers.get(i).getAppname());
                        externalPlayers.add(absolutePlayers.get(i));
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            try {
                                if (externalPlayers != null && externalPlayers.size() > 0) {
                                    for (int i1 = 0; i1 < externalPlayers.size(); i1++) {
                                        if (item.getItemId() == i1) {
                                            if (item.getItemId() == 0) {
                                                // The built-in player gets the raw link with stream
                                                // id 0, because m3u rows are played by link alone.
                                                Utils.playWithPlayer(context, "", 0, "series", seriesCategory, "0", seriesTitle, null, streamUrl, "", "");
                                                return false;
                                            }
                                            Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                            intent.putExtra("url", streamUrl);
                                            intent.putExtra("app_name", externalPlayers.get(i1).getAppname());
                                            intent.putExtra("packagename", externalPlayers.get(i1).getPackagename());
                                            context.startActivity(intent);
                                            return false;
                                        }
                                    }
                                    return false;
                                }
                            } catch (Exception e) {

                            }
                            return false;
                        }
                    });

                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {

                        }
                    });

                    popup.show();
                } else {
                    Utils.playWithPlayer(context, "", 0, "series", seriesCategory, "0", seriesTitle, null, streamUrl, "", "");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets the host check whether the adapter moved focus or changed a favourite since the last
     * clearFocusRequest.
     */
    public boolean isFocusRequested() {
        return focusRequested;
    }

    public void clearFocusRequest() {
        this.focusRequested = false;
    }

    /**
     * One per bound row. Gaining focus records the row's position and losing it sets -1, so once
     * focus leaves the list no row takes focus back on its next bind.
     */
    public class FocusChangeListener implements View.OnFocusChangeListener {
        public int position;

        public FocusChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                focusedPosition = position;
            } else {
                focusedPosition = -1;
            }

        }
    }
}

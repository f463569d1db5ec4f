-- The app's one database, created by AppDatabase. The handlers bind every value as a parameter.

-- Movies, series and live channels; stream_type is "movie", "series" or "live".
CREATE TABLE streams (
    stream_id INTEGER,
    stream_id_onestream TEXT,
    num TEXT,
    name TEXT,
    stream_type TEXT,
    category_id TEXT,
    cover TEXT,
    plot TEXT,
    series_cast TEXT,
    director TEXT,
    genre TEXT,
    release_date TEXT,
    last_modified TEXT,
    rating TEXT,
    youtube_trailer TEXT,
    backdrop TEXT,
    seasons TEXT,
    login_type TEXT,
    url TEXT,
    cmd TEXT,
    fav INTEGER DEFAULT 0
);

-- Categories of each stream type; parent_id "0" marks a top-level category.
CREATE TABLE categories (
    category_id TEXT,
    category_name TEXT,
    parent_id TEXT DEFAULT '0',
    counter INTEGER DEFAULT 0,
    type TEXT
);

-- Favourites of the panel types; type is "vod" or "series".
CREATE TABLE favourites (
    stream_id INTEGER,
    stream_id_onestream TEXT,
    category_id TEXT,
    name TEXT,
    num TEXT,
    type TEXT,
    user_id INTEGER
);

-- Favourites of m3u playlists, keyed by URL.
CREATE TABLE m3u_favourites (
    url TEXT,
    name TEXT,
    category_id TEXT,
    user_id INTEGER
);

-- Recently watched movies and channels.
CREATE TABLE recent_watch (
    stream_id TEXT,
    stream_type TEXT,
    name TEXT,
    user_id INTEGER
);

-- Recently watched episodes: the continue-watching rows.
CREATE TABLE series_recent_watch (
    id TEXT,
    series_id TEXT,
    series_name TEXT,
    series_num TEXT,
    category_id TEXT,
    season_num INTEGER,
    episode_num INTEGER,
    title TEXT,
    container_extension TEXT,
    elapsed_time TEXT,
    duration_sec TEXT,
    main_series_img TEXT,
    movie_image TEXT,
    links TEXT,
    last_watched INTEGER DEFAULT 0
);

-- EPG sources; default_source "1" marks the default, source_type "panel" the panel's own guide.
CREATE TABLE epg_sources (
    id_auto INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    source_type TEXT,
    epgurl TEXT,
    default_source TEXT
);

-- Import status of a source (type "epg", source_ref its id): status "0" cancelled, "1" updating,
-- "2" waiting, "3" done; time in epoch milliseconds.
CREATE TABLE import_status (
    type TEXT,
    source_ref TEXT,
    status TEXT,
    time TEXT
);

-- External player apps saved by the user.
CREATE TABLE external_players (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    app_name TEXT,
    package_name TEXT
);

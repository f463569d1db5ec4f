/*
 * Copies four string resource ids from app.resources.R into static fields, set once when the class
 * loads, so callers refer to strings by these names.
 */
package resources;

import app.resources.R;

/** Named strings, each reading its id from R. */
public abstract class StringIds {
    public static int default_player_name = R.string.default_player_name;
    public static int episode_options_title = R.string.episode_options_title;
    public static int no_app_to_open_file = R.string.no_app_to_open_file;
    public static int selection_limit_reached = R.string.selection_limit_reached;
}

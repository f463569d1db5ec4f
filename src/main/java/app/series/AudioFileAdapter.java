/*
 * Shows a list of audio files where each row has size, name, modified date, duration and a
 * thumbnail, lets the user tick rows up to a limit, and opens a tapped file in the app's player
 * activity. Each row reads two lists at the same index. The inherited items list holds FileItem
 * entries, sets the row count and keeps the selection state. audioFiles holds the Myaudiofile
 * entries that supply the displayed details. selectedCount is shared by every row's tick listener
 * and changes only through those clicks or setSelectedCount, so a caller that preselects items
 * must set it to match.
 */
package app.series;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.IntentUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.resources.ToastHelper;

import com.megatvplus.ipmegatvplusbox.model.Myaudiofile;
import com.megatvplus.ipmegatvplusbox.view.activity.HoneyPlayer;

import files.FileItem;
import app.session.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AudioFileAdapter extends BaseItemAdapter {
    /**
     * Number of rows ticked so far. Each selecting click adds 1 and each deselecting click
     * subtracts 1, and binding rows never recounts it.
     */
    public int selectedCount = 0;
    /**
     * Gate for opening files: a row tap starts the player only while this is true.
     */
    public Boolean active = true;
    /**
     * Details list indexed in step with items. If the entry at a position is missing or of another
     * type, the detail and thumbnail steps of bindItem fall into their catch blocks.
     */
    public ArrayList audioFiles = new ArrayList();
    /**
     * Static, so one instance is shared by all adapters, and each row tap replaces it with a new
     * SessionManager.
     */
    public static SessionManager appPrefs;
    /**
     * Maximum number of ticked rows. With 0, no row can be selected, only deselected.
     */
    public int selectionLimit;
    /**
     * The same Context handed to the superclass, used here for resources when binding.
     */
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AudioFileViewHolder instances.
        bindItem((AudioFileViewHolder) holder, position);
    }

    public boolean isSelectionLimitReached() {
        // Uses >=, so reaching the limit counts as full: with a limit of 3 and 3 rows ticked, a
        // fourth tick is refused.
        return selectedCount >= selectionLimit;
    }

    @Override
    public int getItemCount() {
        // The row count follows items, not audioFiles, so audioFiles needs at least as many
        // entries to fill every row.
        return items.size();
    }

    /**
     * Swaps in the list by reference and triggers no refresh, so rows already bound keep their old
     * text until they are bound again.
     */
    public ArrayList setAudioFiles(ArrayList list) {
        this.audioFiles = list;
        return list;
    }

    public void bindItem(final AudioFileViewHolder holder, int position) {
        final FileItem fileItem = (FileItem) items.get(position);

        try {
            // Prints whatever getSize returns, with no unit conversion.
            holder.sizeView.setText("Size: " + ((Myaudiofile) this.audioFiles.get(position)).getSize());
            // Uppercases only the first character, so "song.mp3" becomes "Song.mp3". An empty name
            // throws here, leaving the name, date and duration as the recycled view last showed
            // them, while the size is already set.
            String name = ((Myaudiofile) this.audioFiles.get(position)).getName().substring(0, 1).toUpperCase() + ((Myaudiofile) this.audioFiles.get(position)).getName().substring(1);
            holder.nameView.setText(name);
            // Date(long) reads getModified_date as milliseconds since the epoch, and the text uses
            // Date.toString's format.
            holder.modifiedView.setText("Modified:" + new Date(((Myaudiofile) this.audioFiles.get(position)).getModified_date()));
            holder.durationView.setText("Duration: " + ((Myaudiofile) this.audioFiles.get(position)).getDuration());
        } catch (Exception e) {
            // The failure is only printed, so the selection and thumbnail steps below still run
            // for this row.
            e.printStackTrace();
        }
        try {
            // Restores the tick from the FileItem because a recycled view may still carry another
            // row's state.
            if (fileItem.isSelected()) {
                holder.selectionIcon.setSelected(true);
            } else {
                holder.selectionIcon.setSelected(false);
            }
        } catch (Exception e) {
        }
        try {
            // Uses the stored bitmap when there is one; a null bitmap or any exception shows the
            // placeholder drawable instead.
            if (((Myaudiofile) this.audioFiles.get(position)).getBitmap() != null) {
                holder.thumbnailView.setImageBitmap(((Myaudiofile) this.audioFiles.get(position)).getBitmap());
            } else {
                holder.thumbnailView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.audio_placeholder));
            }
        } catch (Exception e) {
            // Also reached when audioFiles has no entry at this position.
            holder.thumbnailView.setImageDrawable(this.context.getResources().getDrawable(DrawableIds.audio_placeholder));
        }
        holder.selectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed, but selecting only while below the limit;
                // otherwise a toast reports the limit and nothing changes.
                if (v.isSelected() || !AudioFileAdapter.this.isSelectionLimitReached()) {
                    // Toggles the icon and count, then stores the state in the FileItem at
                    // holder.getAdapterPosition(), which is the row's current index rather than
                    // the one captured when it was bound.
                    if (v.isSelected()) {
                        holder.selectionIcon.setSelected(false);
                        AudioFileAdapter.this.selectedCount = AudioFileAdapter.this.selectedCount - 1;
                    } else {
                        holder.selectionIcon.setSelected(true);
                        AudioFileAdapter.this.selectedCount = AudioFileAdapter.this.selectedCount + 1;
                    }
                    ((FileItem) AudioFileAdapter.this.items.get(holder.getAdapterPosition())).setSelected(holder.selectionIcon.isSelected());
                    // The selection listener is optional, and a null one is skipped.
                    if (selectionListener != null) {
                        AudioFileAdapter.this.selectionListener.onSelectionChanged(holder.selectionIcon.isSelected(), (FileItem) AudioFileAdapter.this.items.get(holder.getAdapterPosition()));
                    }
                } else {
                    ToastHelper.getInstance(AudioFileAdapter.this.adapterContext).showToast(StringIds.selection_limit_reached);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The ACTION_VIEW intent is built only to test whether any app can open the
                    // file. When one can, an explicit intent to the player activity replaces it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileURI;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            File file = new File(fileItem.getPath());
                            fileURI = FileProvider.getUriForFile(AudioFileAdapter.this.adapterContext, AudioFileAdapter.this.adapterContext.getApplicationContext().getPackageName() + ".provider", file);
                        } else {
                            fileURI = Uri.parse("file://" + fileItem.getPath());
                        }
                    } catch (Exception e) {
                        fileURI = Uri.parse("file://" + fileItem.getPath());
                    }
                    // The MIME type is "audio/mp3" for every file, whatever its extension.
                    intent.setDataAndType(fileURI, "audio/mp3");
                    if (IntentUtils.canHandle(AudioFileAdapter.this.adapterContext, intent)) {
                        // Proceeds only when adapterContext is non-null and active is true.
                        // Otherwise the tap does nothing and shows no toast.
                        if (!(AudioFileAdapter.this.adapterContext == null || !AudioFileAdapter.this.active.booleanValue())) {
                            appPrefs = new SessionManager(AudioFileAdapter.this.adapterContext);
                            // Player type 3 also saves the default player name. Both branches open
                            // the same activity.
                            if (appPrefs.getPlayerType() == 3) {
                                appPrefs.setPlayerName(AudioFileAdapter.this.context.getResources().getString(StringIds.default_player_name));
                                intent = new Intent(AudioFileAdapter.this.adapterContext, HoneyPlayer.class);
                            } else {
                                intent = new Intent(AudioFileAdapter.this.adapterContext, HoneyPlayer.class);
                            }
                            // The extras mark the source as device data and pass the file path,
                            // with VIDEO_NUM fixed at 0.
                            intent.putExtra("type", "devicedata");
                            intent.putExtra("VIDEO_NUM", 0);
                            intent.putExtra("VIDEO_PATH", fileItem.getPath());
                            AudioFileAdapter.this.adapterContext.startActivity(intent);
                        }
                    } else {
                        ToastHelper.getInstance(AudioFileAdapter.this.adapterContext).showToast(AudioFileAdapter.this.adapterContext.getString(StringIds.no_app_to_open_file));
                    }
                } catch (Exception e) {
                    // Any exception during the tap is shown as a toast with its message.
                    ToastHelper.getInstance(AudioFileAdapter.this.adapterContext).showToast(e.getMessage());
                }
            }
        });
    }

    @Override
    public AudioFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new AudioFileViewHolder(LayoutInflater.from(this.adapterContext).inflate(LayoutIds.audio_file_item, parent, false));
    }

    public AudioFileAdapter(Context context, int selectionLimit) {
        // Starts with an empty items list.
        this(context, new ArrayList(), selectionLimit);
    }

    /**
     * Lets a caller align the count with items that are already selected, since binding does not
     * recount.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public AudioFileAdapter(Context context, ArrayList<FileItem> list, int selectionLimit) {
        super(context, list);
        this.selectionLimit = selectionLimit;
        this.context = context;
    }

    /**
     * Finds the six child views once per inflated row, so each bind only sets their values.
     */
    public class AudioFileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectionIcon;
        public TextView durationView;
        public TextView modifiedView;
        public TextView nameView;
        public ImageView thumbnailView;
        public TextView sizeView;

        public AudioFileViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(ResourceIds.name_text);
            this.sizeView = itemView.findViewById(ResourceIds.size_text);
            this.durationView = itemView.findViewById(ResourceIds.duration_text);
            this.modifiedView = itemView.findViewById(ResourceIds.modified_text);
            this.selectionIcon = itemView.findViewById(ResourceIds.selection_icon);
            this.thumbnailView = itemView.findViewById(ResourceIds.thumbnail_image);
        }
    }
}

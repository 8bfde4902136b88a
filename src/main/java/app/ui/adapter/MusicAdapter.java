/*
 * Shows SongItem rows in a RecyclerView. Each bind sets the title and artist text and asks Glide
 * to load the string from getThumbnailUrl, center-cropped, into a rounded image view. The list
 * passed in replaces the initial empty one and is kept by reference. The stored context is used
 * only to start Glide requests.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.model.SongItem;

import java.util.ArrayList;
import java.util.List;

import xyz.zalletor.musicdownlader.R;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    /**
     * The empty list is discarded by the constructor; passing null leaves items null, and
     * getItemCount then throws.
     */
    private List<SongItem> items = new ArrayList<SongItem>();
    public Context context;

    public MusicAdapter(List<SongItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        SongItem item = items.get(position);
        String src = item.getThumbnailUrl();
        holder.titleView.setText(item.getTitle());
        holder.artistView.setText(item.getArtist());
        // Glide is started from the stored context, so requests follow that context's lifecycle;
        // loading into a recycled row's image view replaces any request still pending for it.
        Glide.with(context).load(src).centerCrop().into(holder.thumbView);
    }

    /**
     * Inflates with the parent's context, not the stored one, so rows take the parent's theme.
     */
    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        MusicViewHolder holder = new MusicViewHolder(v);
        return holder;
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        private TextView artistView;
        private TextView titleView;
        private RoundedImageView thumbView;

        public MusicViewHolder(View itemView) {
            super(itemView);

            artistView = itemView.findViewById(R.id.tv_artis);
            titleView = itemView.findViewById(R.id.tv_judul);
            thumbView = itemView.findViewById(R.id.tv_thumb);
        }
    }
}

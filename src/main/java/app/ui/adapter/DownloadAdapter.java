/*
 * Binds a list of VideoItem records to RecyclerView rows, showing the title, a yyyy/MM/dd date and
 * a size in KB or MB. Taps and long presses are forwarded with the row position to an optional
 * OnItemClickListener. The listener is read at bind time, so it must be set before rows are bound;
 * rows bound earlier get no click handlers until they are rebound. The list is kept by reference,
 * not copied.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.OnItemClickListener;
import app.model.VideoItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import xyz.zalletor.musicdownlader.R;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    public OnItemClickListener listener;
    private LayoutInflater inflater;
    private ArrayList<VideoItem> items;
    /**
     * Reassigned by every DownloadViewHolder constructor, so it points at the progress_text view
     * of the most recently created row.
     */
    private TextView progressText;

    /**
     * Goes through the float's decimal string so BigDecimal rounds the printed digits, not the
     * binary value; half-up, e.g. 1.005f to 2 places gives 1.01, then narrows back to float.
     */
    public static float roundFloat(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public DownloadAdapter(ArrayList<VideoItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds a new formatter per call in the device's default time zone; a null date throws
     * NullPointerException.
     */
    public String formatDate(Date date){
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.format(date);
    }


    /**
     * The handlers capture the position given at bind time and report that index until the row is
     * bound again.
     */
    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, final int position) {

        // ngikat data
        holder.bind(items.get(position));

        // bikin recyclerviewnya bisa diklik
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
            // Returning false leaves the long press unconsumed, so lifting the finger afterward
            // also fires onItemClick.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(position, holder.itemView);
                    return false;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(inflater.inflate(R.layout.item_download, parent, false));
    }

    /**
     * Looks up its views once per inflated row; the size text goes into the view with id
     * tv_duration.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView dateView;
        private TextView sizeView;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            sizeView = itemView.findViewById(R.id.tv_duration);
            progressText = itemView.findViewById(R.id.progress_text);
        }

        public void bind(VideoItem item) {
            nameView.setText(item.getTitle());
            dateView.setText(formatDate(item.getPublishedDate()));

            // nampilin size
            if(item.getSizeKb() > 1024){
                // Above 1024 KB the size is shown in MB to two places, e.g. 2560 KB gives "2.5
                // MB"; exactly 1024 stays "1024.0 KB".
                sizeView.setText(roundFloat(item.getSizeKb() / 1024,2)+" MB");
            }else{
                sizeView.setText(item.getSizeKb()+" KB");
            }
        }
    }
}

/*
 * Shows one row per font resource id, rendering each row's text in that font. Each bind loads the
 * Typeface through ResourcesCompat and attaches a FontItemClickListener that holds this adapter,
 * the holder and the bound position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;

import java.util.ArrayList;

public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BusinessClickListener listener;
    public Context context;
    /**
     * The initial empty list is replaced by the constructor argument; a null argument makes
     * getItemCount throw.
     */
    public ArrayList<Integer> fontResIds = new ArrayList<>();

    public FontStyleAdapter(Context context, ArrayList<Integer> fontResIds) {
        this.context = context;
        this.fontResIds = fontResIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_style, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FontViewHolder holder = (FontViewHolder) viewHolder;

        Typeface typeface;
        int fontId = fontResIds.get(position);
        // The font is loaded again on every bind, not cached in the adapter.
        typeface = ResourcesCompat.getFont(context, fontId);
        holder.fontNameView.setTypeface(typeface);
        // The position is captured at bind time, so it goes stale if rows move without being
        // rebound.
        holder.itemView.setOnClickListener(new FontItemClickListener(FontStyleAdapter.this, holder, position));
    }

    @Override
    public int getItemCount() {
        return fontResIds.size();
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView fontNameView;

        public FontViewHolder(View itemView) {
            super(itemView);

            // Only the typeface is changed later; the text comes from the item layout.
            fontNameView = (TextView)itemView.findViewById(R.id.textFontStyle);
        }
    }
}

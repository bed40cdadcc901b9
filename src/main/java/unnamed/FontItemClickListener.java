package unnamed;

import android.view.View;

/**
 * A tap on a row of the font grid: tells the adapter's listener the row's position and font.
 */
public class FontItemClickListener implements View.OnClickListener {
    public final FontStyleAdapter adapter;
    public final FontStyleAdapter.FontViewHolder holder;
    public final int position;

    public FontItemClickListener(FontStyleAdapter adapter, FontStyleAdapter.FontViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.OnItemClick(position, adapter.fontResIds.get(position));
        }
    }
}

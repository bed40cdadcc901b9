/*
 * Lists the .png and .jpg files in the save folder on external storage as a three-column grid.
 * onResume rebuilds the shared files list each time, sorts it with FileDateComparator and
 * refreshes the inner adapter, which reads that same list directly. When nothing matches, an
 * empty-state text is shown instead. A tap passes the file's absolute path under "path" to the
 * screen that opens it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The downloads tab: the images the editors saved, newest first. A tapped image opens in
 * DownloadImageVideoFragment.
 */
public class StatusDownloadFragment extends BaseFragment {

    public transient RecyclerView rvDownloads;
    public transient TextView textEmpty;
    /**
     * Final and refilled in place, because the adapter keeps no copy and indexes this list by
     * position.
     */
    public final transient List<File> files = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_download, container, false);
        rvDownloads = view.findViewById(R.id.rvDownloads);
        textEmpty = view.findViewById(R.id.textEmpty);
        rvDownloads.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter starts empty; onResume runs after this and fills the list.
        rvDownloads.setAdapter(new DownloadAdapter());
        return view;
    }

    /** Lists the folder again each time the tab shows, so new downloads appear. */
    @Override
    @SuppressWarnings("unchecked")
    public void onResume() {
        super.onResume();
        files.clear();
        // listFiles returns null when the folder is missing or cannot be read, and the check below
        // treats that as an empty folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.SAVE_FOLDER).listFiles();
        if (saved != null) {
            for (File file : saved) {
                // Lower-casing first makes the match ignore case, so "PHOTO.JPG" is kept. Folders
                // and other types, such as .mp4, are skipped.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg"))) {
                    files.add(file);
                }
            }
        }
        // Sorting happens before the notify, so the grid never shows the files in folder order.
        Collections.sort(files, new FileDateComparator());
        rvDownloads.getAdapter().notifyDataSetChanged();
        // Shown only when no file matched, and that includes a missing folder.
        textEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openImage(File file) {
        Bundle args = new Bundle();
        // Only the absolute path string goes into the bundle, not the File object.
        args.putString("path", file.getAbsolutePath());
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", new DownloadImageVideoFragment());
        intent.putExtra("bundle", args);
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so it reaches the fragment's files and openImage directly.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            Glide.with(holder.itemView).load(files.get(position)).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the file matches the row the user sees
                    // even after onResume rebuilds the list.
                    openImage(files.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public ImageHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageDownload);
            }
        }
    }
}

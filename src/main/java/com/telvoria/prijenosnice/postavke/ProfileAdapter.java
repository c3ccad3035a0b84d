/*
 * Displays saved SQL Server profiles in a RecyclerView, one row per list element, and lets the
 * user open or delete them. The adapter keeps the caller's list reference rather than a copy, so
 * deletions made here are visible to the caller, and changes the caller makes need an adapter
 * notify to show. Each bind sets the row's texts, tints its side marker with the color from
 * GlobalVariables, picks a connection-status icon and installs click handlers. A row tap goes to
 * the OnProfileClickListener, and the delete button removes the profile from ProfileManager's
 * storage, from the list and from the view.
 */
package com.telvoria.prijenosnice.postavke;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    private Context context;
    private List<SQLServerProfile> profiles;
    private OnProfileClickListener listener;

    public ProfileAdapter(Context context, List<SQLServerProfile> profiles, OnProfileClickListener listener) {
        this.context = context;
        this.profiles = profiles;
        this.listener = listener;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the parent is
     * still passed so the item layout's layout params apply.
     */
    @NonNull
    @Override
    public ProfileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileAdapter.ViewHolder holder, int position) {
        SQLServerProfile profile = profiles.get(position);
        holder.bind(profile, listener, context, profiles, this);
    }

    @Override
    public int getItemCount() {
        // Read straight from the shared list, so it stays correct only while every change to that
        // list is followed by a notify call.
        return profiles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProfileName;
        public TextView tvServerDetails;
        public ImageButton btnDeleteProfile;
        public View ral;
        public ImageView imgStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProfileName = itemView.findViewById(R.id.tvProfileName);
            tvServerDetails = itemView.findViewById(R.id.tvServerDetails);
            btnDeleteProfile = itemView.findViewById(R.id.btnDeleteProfile);
            ral = itemView.findViewById(R.id.rectangle_at_the_left);
            imgStatus = itemView.findViewById(R.id.imgStatus);
        }

        public void bind(SQLServerProfile profile, OnProfileClickListener listener, Context context, List<SQLServerProfile> profiles, ProfileAdapter adapter) {
            tvProfileName.setText(profile.getProfileName());
            // Puts server, database and brojMaloprodaje on one line, e.g. server "srv", database
            // "db" and 3 give "srv - db 3"; the instance name is not shown.
            tvServerDetails.setText(profile.getServerName() + " - " + profile.getDatabaseName()+" "+profile.getBrojMaloprodaje());

            // Handlers are set on every bind, replacing those of the row's previous profile when a
            // recycled holder is reused.
            itemView.setOnClickListener(v -> listener.onProfileClick(profile));

            // Boja pravokutnika
            int color = GlobalVariables.getInstance().getSavedColor();
            ral.setBackgroundColor(color);

            // Brisanje profila
            btnDeleteProfile.setOnClickListener(v -> {
                // Drugi dodir prije kraja animacije brisanja: red više nema poziciju
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Storage deletes by name, so every saved profile with that name goes, while only
                // the one row at this position leaves the list. getAdapterPosition still returns
                // the old index on the next two lines because the adapter hears of the removal
                // only through notifyItemRemoved; deleting the third row removes index 2 and
                // notifies index 2.
                ProfileManager.deleteProfile(context, profile.getProfileName());
                profiles.remove(getAdapterPosition());
                adapter.notifyItemRemoved(getAdapterPosition());
                Toast.makeText(context, "Profil obrisan!", Toast.LENGTH_SHORT).show();
            });

            // Ikona statusa veze
            if (profile.getStatus() != null) {
                switch (profile.getStatus()) {
                    case ONLINE:
                        imgStatus.setImageResource(R.drawable.ic_wifi_on);
                        break;
                    case OFFLINE:
                        imgStatus.setImageResource(R.drawable.ic_wifi_off);
                        break;
                    default:
                        imgStatus.setImageResource(R.drawable.ic_sync);
                        break;
                }
            } else {
                imgStatus.setImageResource(R.drawable.ic_sync);
            }
        }
    }

    /**
     * Implemented by the screen hosting the list; it receives the tapped profile object itself,
     * not its position.
     */
    public interface OnProfileClickListener {
        void onProfileClick(SQLServerProfile profile);
    }
}

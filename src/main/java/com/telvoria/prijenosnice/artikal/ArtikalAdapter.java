/*
 * Shows a growing list of Artikal rows in a RecyclerView, one item_artikal layout per row. The
 * adapter keeps its own copy of the rows. addAll appends a page and clear empties the list, and
 * each reports the change so only the affected rows redraw. On each bind, the item fields are
 * copied into the cached views of ArtikalViewHolder. A link opens in the browser only when a URL
 * is present, and a row tap goes to the caller's listener.
 */
package com.telvoria.prijenosnice.artikal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.postavke.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista artikala (item_artikal); URL veza se prikazuje samo kad je upisana i otvara se u pregledniku.
 */
public class ArtikalAdapter extends RecyclerView.Adapter<ArtikalAdapter.ArtikalViewHolder> {
    private final Context context;
    private final List<Artikal> artikli;
    private final OnArtikalClickListener listener;
    /**
     * The colour is read from the GlobalVariables singleton once, when the adapter is built. A
     * colour changed later shows only in adapters created after the change.
     */
    private int savedColor = GlobalVariables.getInstance().getSavedColor();

    public interface OnArtikalClickListener {
        void onItemClick(Artikal item);
    }

    public ArtikalAdapter(Context context, List<Artikal> artikli, OnArtikalClickListener listener) {
        this.context = context;
        // The copy means addAll and clear never change the caller's list, and a null list starts
        // as empty.
        this.artikli = artikli != null ? new ArrayList<>(artikli) : new ArrayList<>();
        this.listener = listener;
    }

    public void addAll(List<Artikal> noviArtikli) {
        // The old size is read before appending, because it is the index of the first new row. For
        // example, with 20 rows and 10 new ones, rows 20 to 29 are reported as inserted. A null
        // argument throws NullPointerException from ArrayList.addAll.
        int startPosition = artikli.size();
        artikli.addAll(noviArtikli);
        notifyItemRangeInserted(startPosition, noviArtikli.size());
    }

    public void clear() {
        artikli.clear();
        // A full refresh is used because every row is gone, so there is no single range to report.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArtikalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artikal, parent, false);
        return new ArtikalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtikalViewHolder holder, int position) {
        Artikal artikal = artikli.get(position);
        holder.tvSifra.setText(artikal.getSifra());
        holder.tvNaziv.setText(artikal.getNaziv());
        holder.tvBarkod.setText(artikal.getBarkod());
        holder.tvJedMjere.setText(artikal.getJedMjere());
        holder.tvVPC.setText(Util.formatDouble(artikal.getVpc(), 2));
        holder.tvMPC.setText(Util.formatDouble(artikal.getMpc(), 2));
        holder.leftRectangle.setBackgroundColor(savedColor);

        // Null becomes an empty string so the emptiness check works and the click lambda always
        // captures a non-null value.
        String url = artikal.getUrlVeza() == null ? "" : artikal.getUrlVeza();
        // INVISIBLE keeps the link's space in the layout, so rows with and without a URL line up.
        // An invisible view also receives no taps.
        holder.tvURLVeza.setVisibility(url.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The listener is set again on every bind because holders are recycled. Otherwise a reused
        // row would open the previous item's URL.
        holder.tvURLVeza.setOnClickListener(v -> Util.openUrlInBrowser(context, url));

        // The item is captured per bind for the same recycling reason. A null listener makes row
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(artikal);
            }
        });
    }

    @Override
    public int getItemCount() {
        return artikli.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ArtikalViewHolder extends RecyclerView.ViewHolder {
        TextView tvSifra, tvNaziv, tvBarkod, tvJedMjere, tvVPC, tvMPC, tvURLVeza;
        View leftRectangle;

        public ArtikalViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSifra = itemView.findViewById(R.id.tvSifra);
            tvNaziv = itemView.findViewById(R.id.tvNaziv);
            tvBarkod = itemView.findViewById(R.id.tvBarkod);
            tvJedMjere = itemView.findViewById(R.id.tvJedMjere);
            tvVPC = itemView.findViewById(R.id.tvVPC);
            tvMPC = itemView.findViewById(R.id.tvMPC);
            tvURLVeza = itemView.findViewById(R.id.tvURLVeza);
            leftRectangle = itemView.findViewById(R.id.rectangle_at_the_left);
        }
    }
}

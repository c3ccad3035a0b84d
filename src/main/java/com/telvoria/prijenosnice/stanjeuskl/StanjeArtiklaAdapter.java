/*
 * Shows stock rows in a RecyclerView and narrows them by a name search. Two lists are kept:
 * originalList holds every row added, and stanjeArtikli holds the rows currently shown, which is
 * what positions, binding and the item count read. Adds, removes and clear change both lists and
 * then send the matching RecyclerView change notice, while filter rebuilds only the shown list
 * from originalList. A tap on a row hands that row's item to the optional listener.
 */
package com.telvoria.prijenosnice.stanjeuskl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.postavke.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StanjeArtiklaAdapter extends RecyclerView.Adapter<StanjeArtiklaAdapter.StanjeArtiklaViewHolder> {
    private final List<StanjeArtikla> stanjeArtikli;
    private final List<StanjeArtikla> originalList;
    private final OnStanjeArtiklaClickListener listener;
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private final DecimalFormat decimalFormat3dec = new DecimalFormat("#.###");
    /**
     * Read once when the adapter is built, and every row's left strip is painted with this value.
     */
    private int savedColor = GlobalVariables.getInstance().getSavedColor();

    public interface OnStanjeArtiklaClickListener {
        void onItemClick(StanjeArtikla item);
    }

    public StanjeArtiklaAdapter(List<StanjeArtikla> stanjeArtikli, OnStanjeArtiklaClickListener listener) {
        // Copies the caller's list so adding or removing here leaves the caller's list as it was;
        // null gives an empty list.
        this.stanjeArtikli = stanjeArtikli != null ? new ArrayList<>(stanjeArtikli) : new ArrayList<>();
        this.originalList = new ArrayList<>(this.stanjeArtikli);
        this.listener = listener;
    }

    public void addAll(List<StanjeArtikla> novaStanja) {
        // The old size is taken before adding so the notice names the new range: 10 rows plus 5
        // new ones gives inserted positions 10 to 14.
        int startPosition = stanjeArtikli.size();
        stanjeArtikli.addAll(novaStanja);
        originalList.addAll(novaStanja);
        notifyItemRangeInserted(startPosition, novaStanja.size());
    }

    public void addStanjeArtikla(StanjeArtikla novoStanje) {
        stanjeArtikli.add(novoStanje);
        originalList.add(novoStanje);
        notifyItemInserted(stanjeArtikli.size() - 1);
    }

    public void clear() {
        stanjeArtikli.clear();
        originalList.clear();
        notifyDataSetChanged();
    }

    /**
     * Matching is a case-insensitive substring test on the article name, so the query "vij" keeps
     * "Vijak M8"; query must not be null. The whole shown list can change, hence
     * notifyDataSetChanged rather than per-item notices.
     */
    public void filter(String query) {
        stanjeArtikli.clear();
        if (query.isEmpty()) {
            stanjeArtikli.addAll(originalList); // Vrati originalnu listu ako je pretraga prazna
        } else {
            for (StanjeArtikla item : originalList) {
                if (item.getNazivArtikla().toLowerCase().contains(query.toLowerCase())) {
                    stanjeArtikli.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StanjeArtiklaAdapter.StanjeArtiklaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_stanje_artikla, parent, false);
        return new StanjeArtiklaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StanjeArtiklaAdapter.StanjeArtiklaViewHolder holder, int position) {
        StanjeArtikla stanjeArtikla = stanjeArtikli.get(position);

        holder.tvSifraMat.setText(stanjeArtikla.getSifraMat());
        holder.tvNazivArtikla.setText(stanjeArtikla.getNazivArtikla());

        holder.tvKoličina.setText(Util.formatDouble(stanjeArtikla.getKoličina(), 3));
        holder.tvJedMjere.setText(stanjeArtikla.getJedMjere());
        holder.tvCijena.setText(Util.formatDouble(stanjeArtikla.getCijena(),2));
        holder.leftRectangle.setBackgroundColor(savedColor);

        // A null listener makes taps do nothing; the item reported is the one bound to this holder
        // at this position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(stanjeArtikla);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stanjeArtikli.size();
    }

    public void removeStanjeArtikla(StanjeArtikla stanjeArtikla) {
        // The position comes from the shown list, so a row hidden by the current filter is not
        // found and stays in both lists.
        int position = stanjeArtikli.indexOf(stanjeArtikla);
        if (position != -1) {
            stanjeArtikli.remove(position);
            originalList.remove(stanjeArtikla);
            notifyItemRemoved(position);
        }
    }

    public static class StanjeArtiklaViewHolder extends RecyclerView.ViewHolder {
        TextView tvSifraMat, tvNazivArtikla, tvCijena, tvKoličina, tvJedMjere, tvBrojSklad;
        View leftRectangle;

        public StanjeArtiklaViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder so that binding only sets their contents.
            tvSifraMat = itemView.findViewById(R.id.tvSifraMat);
            tvNazivArtikla = itemView.findViewById(R.id.tvNazivArtikla);
            tvCijena = itemView.findViewById(R.id.tvCijena);
            tvKoličina = itemView.findViewById(R.id.tvKoličina);
            leftRectangle = itemView.findViewById(R.id.rectangle_at_the_left);
            tvJedMjere = itemView.findViewById(R.id.tvJedMjere);
        }
    }

}

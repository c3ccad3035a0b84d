/*
 * Shows Prijenosnica records in a RecyclerView, keeping two lists: the full list passed in and a
 * filtered copy that drives what is displayed. Adding, removing and clearing update both lists and
 * send the matching change notification. filter rebuilds the filtered list from the full one by a
 * case-insensitive match on imeKomit. Each bound row shows the record's fields, styles the
 * completion and EDI labels, paints a side strip in a colour read once from GlobalVariables, and
 * routes row taps to the listener and email taps to Util.slanjeEmailaPrijenosnice.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class PrijenosnicaAdapter extends RecyclerView.Adapter<PrijenosnicaAdapter.PrijenosnicaViewHolder> {


    @NonNull
    @Override
    public PrijenosnicaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prijenosnica, parent, false);
        return new PrijenosnicaViewHolder(view);
    }

    /**
     * The caller's list itself, not a copy, so additions and removals here also change the
     * caller's list.
     */
    private final List<Prijenosnica> prijenosnice;
    /**
     * Rows shown and indexed by position; getItemCount and onBindViewHolder read only this list.
     */
    private final List<Prijenosnica> filteredPrijenosnice;
    private final OnPrijenosnicaClickListener listener;
    private final Context context;


    // Interface za klikanje na stavke
    public interface OnPrijenosnicaClickListener {
        void onItemClick(Prijenosnica prijenosnica);
    }

    // ViewHolder pattern za ponovno korištenje pogleda
    public static class PrijenosnicaViewHolder extends RecyclerView.ViewHolder {
        TextView tvBroj;
        TextView tvImeKomitŠifra;
        TextView tvDatum;
        TextView tvOpis1;
        TextView tvOpis2;
        TextView tvZavrsena;
        TextView tvZaEdi;
        TextView tvObradio;
        TextView tvEmail;
        TextView tvNapomena;
        TextView tvStatus;
        TextView tvVeza;
        View ral;

        public PrijenosnicaViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBroj = itemView.findViewById(R.id.tvBroj);
            tvImeKomitŠifra = itemView.findViewById(R.id.tvImeKomitŠifra);
            tvDatum = itemView.findViewById(R.id.tvDatum);
            tvOpis1 = itemView.findViewById(R.id.tvOpis1);
            tvOpis2 = itemView.findViewById(R.id.tvOpis2);
            tvZavrsena = itemView.findViewById(R.id.tvZavrsena);
            tvZaEdi = itemView.findViewById(R.id.tvZaEdi);
            tvObradio = itemView.findViewById(R.id.tvObradio);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            ral = itemView.findViewById(R.id.rectangle_at_the_left);
        }
    }

    public PrijenosnicaAdapter(Context context, List<Prijenosnica> prijenosnice, OnPrijenosnicaClickListener listener) {
        this.prijenosnice = prijenosnice;
        // Starts as a separate copy of all records, so filtering never removes anything from the
        // full list.
        this.filteredPrijenosnice = new ArrayList<>(prijenosnice);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Read once when the adapter is created; a later change to the saved colour appears only in a
     * newly created adapter.
     */
    private int savedColor = GlobalVariables.getInstance().getSavedColor();
    @Override
    public void onBindViewHolder(@NonNull PrijenosnicaViewHolder holder, int position) {
        // position indexes the filtered list, matching getItemCount.
        Prijenosnica prijenosnica = filteredPrijenosnice.get(position);

        // broj and šifraKom are unboxed here, so a null value throws; records built through the
        // twelve-argument constructor always have both.
        holder.tvBroj.setText(prijenosnica.getBroj().toString());
        holder.tvImeKomitŠifra.setText(prijenosnica.getImeKomit() + " (" + Integer.toString(prijenosnica.getŠifraKom()) + ")");
        holder.tvDatum.setText(Util.sqlDateToString(prijenosnica.getDatum()));
        holder.tvOpis1.setText((prijenosnica.getOpis1()));
        // Visibility is set in both branches below because holders are reused; without resetting
        // to VISIBLE, a row that once held an empty opis2 would stay hidden.
        holder.tvOpis2.setText(prijenosnica.getOpis2());
        // Check if 'opis2' is empty
        if (prijenosnica.getOpis2().isEmpty()) {
            // If empty, hide the TextView
            holder.tvOpis2.setVisibility(View.GONE);
        } else {
            holder.tvOpis2.setVisibility(View.VISIBLE);
        }

        // getZavrsena and getZaEDI are unboxed here and below, so a null value throws a
        // NullPointerException.
        String zavrsenaText = prijenosnica.getZavrsena() ? "Završena" : "Nije zavr.";
        holder.tvZavrsena.setText(zavrsenaText);

        // Colour and typeface are set in both branches so a recycled row does not keep the bold
        // red style of a completed record.
        if (prijenosnica.getZavrsena()) {
            holder.tvZavrsena.setText("Završena");
            holder.tvZavrsena.setTextColor(Color.RED);
            holder.tvZavrsena.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvZavrsena.setText("Nije zavr.");
            holder.tvZavrsena.setTextColor(Color.GREEN);
            holder.tvZavrsena.setTypeface(null, Typeface.NORMAL);
        }

        if (prijenosnica.getZaEDI()) {
            holder.tvZaEdi.setText("Za EDI");
            holder.tvZaEdi.setTextColor(Color.RED); // Set text color
            holder.tvZaEdi.setTypeface(null, Typeface.BOLD); // Make text bold
        } else {
            holder.tvZaEdi.setText("Nije EDI");
            holder.tvZaEdi.setTextColor(Color.BLACK);
            holder.tvZaEdi.setTypeface(null, Typeface.NORMAL);
        }

        holder.tvObradio.setText(prijenosnica.getObradio());
        holder.ral.setBackgroundColor(savedColor);

        // Listeners are reassigned on each bind so a reused view acts on the record now bound to
        // it; the lambdas capture that record, not the position.
        holder.tvEmail.setOnClickListener(v -> Util.slanjeEmailaPrijenosnice(context, prijenosnica));

        holder.itemView.setOnClickListener(v -> {
            // With a null listener, row taps do nothing.
            if (listener != null) {
                listener.onItemClick(prijenosnica);
            }
        });
    }

    /**
     * Appends to the end of both lists, taking the start position before adding: 10 shown rows
     * plus 5 new records notify insertion at positions 10 to 14. The new records are shown even if
     * an active filter would exclude them.
     */
    public void addAll(List<Prijenosnica> prijenosnice) {
        int startPosition = filteredPrijenosnice.size();
        filteredPrijenosnice.addAll(prijenosnice);
        this.prijenosnice.addAll(prijenosnice);
        notifyItemRangeInserted(startPosition, prijenosnice.size());
    }

    /**
     * Same as addAll for one record, notifying the last position of the filtered list.
     */
    public void addPrijenosnica(Prijenosnica prijenosnica) {
        this.prijenosnice.add(prijenosnica);
        this.filteredPrijenosnice.add(prijenosnica);
        notifyItemInserted(filteredPrijenosnice.size() - 1);
    }

    public void clear() {
        this.prijenosnice.clear();
        this.filteredPrijenosnice.clear();
        notifyDataSetChanged();
    }
    @SuppressLint("NotifyDataSetChanged")
    // Filtriranje stavki na temelju korisničkog unosa
    public void filter(String query) {
        // Cleared first, so the result is rebuilt from the full list rather than narrowed from the
        // previous filter.
        this.filteredPrijenosnice.clear();

        // An empty query restores every record; a null query throws.
        if (query.isEmpty()) {
            this.filteredPrijenosnice.addAll(prijenosnice);
        } else {
            // Keeps records whose imeKomit contains the query ignoring case, e.g. query "ab" keeps
            // "Xabc"; a null imeKomit throws. A full refresh follows because any row may appear or
            // disappear.
            for (Prijenosnica prijenosnica : prijenosnice) {
                if (prijenosnica.getImeKomit().toLowerCase().contains(query.toLowerCase())) {
                    this.filteredPrijenosnice.add(prijenosnica);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredPrijenosnice.size();
    }

    /**
     * Prijenosnica does not override equals, so only the same instance matches. A record not in
     * the filtered list, such as one hidden by a filter, is removed from neither list.
     */
    public void removePrijenosnica(Prijenosnica prijenosnica) {
        int index = filteredPrijenosnice.indexOf(prijenosnica);
        if (index != -1) {
            filteredPrijenosnice.remove(index);
            this.prijenosnice.remove(prijenosnica);
            notifyItemRemoved(index);
        }
    }
}

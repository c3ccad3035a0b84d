/*
 * Shows the PrijenosnicaStavke items in a RecyclerView and keeps two lists for them: the caller's
 * full list and a filtered copy that the screen actually displays. Every position given to or
 * taken from RecyclerView indexes the filtered copy. The add, remove and clear methods change both
 * lists before they notify the view. Row clicks go to an OnItemClickListener. The delete button
 * asks for confirmation through DialogHelper, deletes the row through PrijenosnicaSRepository, and
 * removes the item only when the callback reports success. Selection is stored on each item's
 * isSelected flag, not in the holder.
 */
package com.telvoria.prijenosnice.aprijenosnice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.prijenosnice.GlobalVariables;
import com.telvoria.prijenosnice.R;
import com.telvoria.prijenosnice.database.DatabaseHelper;
import com.telvoria.prijenosnice.postavke.DialogHelper;
import com.telvoria.prijenosnice.postavke.Util;

import java.util.ArrayList;
import java.util.List;

public class PrijenosnicaSAdapter extends RecyclerView.Adapter<PrijenosnicaSAdapter.PrijenosnicaSViewHolder> {


    /**
     * The shown list: getItemCount, getItem, onBindViewHolder and every notify call use indexes
     * into this list, not into prijenosniceSs.
     */
    private final List<PrijenosnicaStavke> filteredPrijenosniceSs;
    /**
     * The same object the constructor received, so add, remove and clear here also change the
     * caller's list; filter always rebuilds the shown list from it.
     */
    public final List<PrijenosnicaStavke> prijenosniceSs;
    private OnItemClickListener listener;
    private final Context context;
    /**
     * Read once when the adapter is created and never reassigned, so a color saved later shows
     * only in a new adapter.
     */
    private int savedColor = GlobalVariables.getInstance().getSavedColor();
    private boolean isSelectionMode = false;

    /**
     * Every view's visibility is set on every bind, because holders are reused and would otherwise
     * keep the state of the previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull PrijenosnicaSViewHolder holder, int position) {

        PrijenosnicaStavke stavke = filteredPrijenosniceSs.get(position);
        holder.tvRedniBroj.setText(stavke.getRedniBroj().toString());
        holder.tvNazivMat.setText(stavke.getNazivMat());
        holder.tvSifraMat.setText(stavke.getSifraMat().toString());
        holder.tvKoličina.setText(Util.formatFloat(stavke.getKoličina(), 3));
        holder.tvJedMjere.setText(stavke.getJedMjere());
        holder.tvStanjeUskl.setText(Util.formatDouble(stavke.getStanje(), 3));
        // A negative stanje is red; any other gets the layout's black back, so a recycled holder
        // does not keep red text.
        if (stavke.getStanje() < 0)
            holder.tvStanjeUskl.setTextColor(Color.RED);
        else
            holder.tvStanjeUskl.setTextColor(Color.BLACK);
        // Reset to VISIBLE first so that a holder last used for a zero stanje shows the value
        // again.
        holder.tvStanjeUskl.setVisibility(View.VISIBLE);
        holder.tvLblStanje.setVisibility(View.VISIBLE);

        // Counts how many of the two pairs (stanje and zadNabCj) are hidden, from 0 to 2.
        int skriveno = 0;
        // Exactly zero hides the pair with INVISIBLE, which keeps its space so the other column
        // does not shift.
        if (stavke.getStanje() == 0) {
            holder.tvStanjeUskl.setVisibility(View.INVISIBLE);
            holder.tvLblStanje.setVisibility(View.INVISIBLE);
            skriveno += 1;
        }

        holder.tvZadNabCj.setText(Util.formatDouble(stavke.getZadNabCj(), 2));
        holder.tvZadNabCj.setVisibility(View.VISIBLE);
        holder.tvLblZadNabCj.setVisibility(View.VISIBLE);
        if (stavke.getZadNabCj() == 0) {
            holder.tvZadNabCj.setVisibility(View.INVISIBLE);
            holder.tvLblZadNabCj.setVisibility(View.INVISIBLE);
            skriveno += 1;
        }

        holder.tvOperater.setText("Operater: " + stavke.getOperater());
        // Only when both are zero are the pairs and the operater line set to GONE, so the row
        // leaves out that whole area. For example, stanje 0 and zadNabCj 0 gives GONE, while
        // stanje 5 and zadNabCj 0 hides only zadNabCj and keeps the operater line.
        if (skriveno == 2) {
            holder.tvZadNabCj.setVisibility(View.GONE);
            holder.tvLblZadNabCj.setVisibility(View.GONE);
            holder.tvStanjeUskl.setVisibility(View.GONE);
            holder.tvLblStanje.setVisibility(View.GONE);
            holder.tvOperater.setVisibility(View.GONE);
        } else {
            holder.tvOperater.setVisibility(View.VISIBLE);
        }

        // Logika za vpc i mpc
        int skriveno1 = 0;
        // skriveno1 counts the hidden items among vpc, mpc and the URL link, from 0 to 3.
        holder.tvVPC.setText(Util.formatDouble(stavke.getVpc(), 2));
        holder.tvVPC.setVisibility(View.VISIBLE);
        holder.tvLblVPC.setVisibility(View.VISIBLE);
        if (stavke.getVpc() == 0) {
            holder.tvVPC.setVisibility(View.INVISIBLE);
            holder.tvLblVPC.setVisibility(View.INVISIBLE);
            skriveno1 += 1;
        }

        holder.tvMPC.setText(Util.formatDouble(stavke.getMpc(), 2));
        holder.tvMPC.setVisibility(View.VISIBLE);
        holder.tvLblMPC.setVisibility(View.VISIBLE);
        if (stavke.getMpc() == 0) {
            holder.tvMPC.setVisibility(View.INVISIBLE);
            holder.tvLblMPC.setVisibility(View.INVISIBLE);
            skriveno1 += 1;
        }


        String tmpURL = stavke.getUrlVeza();
        // The URL is also stored as the view's tag. The click below captures tmpURL directly
        // instead of reading the tag.
        holder.tvURLVeza.setTag(tmpURL);
        holder.tvURLVeza.setVisibility(View.VISIBLE);

        // An empty URL means there is no link. A click listener set by an earlier bind stays on
        // the view, but an INVISIBLE view receives no clicks.
        if (tmpURL.isEmpty()) {
            holder.tvURLVeza.setVisibility(View.INVISIBLE);
            skriveno1 += 1;
        } else {
            holder.tvURLVeza.setOnClickListener(v -> Util.openUrlInBrowser(context, tmpURL));
        }

        // llVpcMpc collapses only when all three are hidden. If one or two are hidden, they stay
        // INVISIBLE inside a visible row.
        if (skriveno1 == 3)
            holder.llVpcMpc.setVisibility(View.GONE);
        else
            holder.llVpcMpc.setVisibility(View.VISIBLE);


        // A null timestamp removes the line. Otherwise it is formatted by
        // Util.sqlDateTimeToString.
        if (stavke.getDatumVrijeme() == null) {
            holder.tvDatumVrijeme.setVisibility(View.GONE);
        } else {
            holder.tvDatumVrijeme.setText(Util.sqlDateTimeToString(stavke.getDatumVrijeme()));
            holder.tvDatumVrijeme.setVisibility(View.VISIBLE);
        }

        holder.tvUređaj.setText(stavke.getUređaj());
        if (stavke.getUređaj().isEmpty())
            holder.tvUređaj.setVisibility(View.GONE);
        else
            holder.tvUređaj.setVisibility(View.VISIBLE);

        // The left stripe and the selection icon tint both use the same savedColor.
        holder.ral.setBackgroundColor(savedColor);

        holder.selectionIcon.setImageTintList(ColorStateList.valueOf(savedColor));
        // The icon follows the item's own flag, so selection survives recycling and filtering.
        if (stavke.isSelected()) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
        }

        // Passes the item object bound here, not a position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(stavke));

        holder.itemView.setOnLongClickListener(v -> {
            // The position is read when the click happens, as an index into
            // filteredPrijenosniceSs.
            listener.onItemLongClick(holder.getAdapterPosition()); // Pass the position of the long-clicked item
            return true;
        });

        // After confirmation, the row is deleted in the database by redniBroj, and the item is
        // removed from the lists only if the callback reports success. On error the list is left
        // as is and a message is shown.
        holder.btnBrišiStavku.setOnClickListener(v ->
                DialogHelper.showConfirmationDialog(v.getContext(),
                        "Potvrda brisanja",
                        "Da li želite obrisati stavku br: " + stavke.getRedniBroj() + "?",
                        1,
                        new DialogHelper.OnDialogResponse() {
                            @Override
                            public void onResponse(boolean confirmed) {
                                if (confirmed) {
                                    PrijenosnicaSRepository.deletePrijenosnicaS(
                                            stavke.getRedniBroj(),
                                            new DatabaseHelper.DatabaseCallback<Boolean>() {

                                                @Override
                                                public void onSuccess(Boolean success) {
                                                    // A false result leaves the row in place and, unlike
                                                    // onError, shows no message.
                                                    if (success)
                                                        removePrijenosnicaS(stavke);
                                                }

                                                @Override
                                                public void onError(Exception exception) {
                                                    Toast.makeText(context, "Greška pri brisanju stavke!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                    );

                                }
                            }
                        })
        );

    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public PrijenosnicaSViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_prijenosnica_s, parent, false);
        return new PrijenosnicaSViewHolder(view);
    }

    /**
     * Keeps a reference to the given list and copies its items into a new filtered list, so at the
     * start both lists hold the same items in the same order.
     */
    public PrijenosnicaSAdapter(Context context,List<PrijenosnicaStavke> prijenosniceSs,OnItemClickListener listener) {
        this.prijenosniceSs = prijenosniceSs;
        this.filteredPrijenosniceSs = new ArrayList<>(prijenosniceSs);
        this.listener = listener;
        this.context= context;
    }

    /**
     * New items are appended to the shown list whatever the current filter text is; they drop out
     * only at the next filter call. Example: with 10 shown items and 5 new ones, positions 10 to
     * 14 are notified.
     */
    public void addAll(List<PrijenosnicaStavke> newPrijenosniceSs) {
        // Taken before the append, so it is the index of the first new row.
        int insertPosition = this.filteredPrijenosniceSs.size();
        this.filteredPrijenosniceSs.addAll(newPrijenosniceSs);
        this.prijenosniceSs.addAll(newPrijenosniceSs);
        notifyItemRangeInserted(insertPosition, newPrijenosniceSs.size());
    }


    /**
     * Like addAll for a single item. Its position is the last index of the shown list.
     */
    public void addPrijenosnicaS(PrijenosnicaStavke stavke) {
        // Add PrijenosnicaStavke to prijenosniceSs and filteredPrijenosniceSs
        prijenosniceSs.add(stavke);
        filteredPrijenosniceSs.add(stavke);
        // Notify adapter that a new item has been inserted
        notifyItemInserted(filteredPrijenosniceSs.size() - 1);
    }

    /**
     * Also empties the caller's list, because prijenosniceSs is that same object.
     */
    public void clear() {
        this.prijenosniceSs.clear();
        this.filteredPrijenosniceSs.clear();
        notifyDataSetChanged();
    }

    /**
     * Only shown items are unselected. Items hidden by the filter keep their flag until a later
     * call sees them. notifyDataSetChanged rebinds every row so that the icons hide.
     */
    public void clearSelection() {
        for (PrijenosnicaStavke stavke : filteredPrijenosniceSs) {
            stavke.setSelected(false);
        }
        isSelectionMode = false;
        notifyDataSetChanged();
    }

    /**
     * Removes the items from the filtered list and from the full list, so a later filter call does
     * not bring them back.
     */
    public void deleteSelectedItems() {
        // Only selected items that are currently shown are collected, so selected items hidden by
        // the filter stay in both lists. Nothing is deleted in the database here.
        List<PrijenosnicaStavke> selectedItems = new ArrayList<>();
        for (PrijenosnicaStavke stavke : filteredPrijenosniceSs) {
            if (stavke.isSelected()) {
                selectedItems.add(stavke);
            }
        }
        // Ukloni označene stavke iz liste
        filteredPrijenosniceSs.removeAll(selectedItems);
        // PrijenosnicaStavke does not override equals, so removeAll, like indexOf and remove
        // below, matches items by object identity.
        prijenosniceSs.removeAll(selectedItems);
        // Očisti status selekcije nakon brisanja
        clearSelection();
    }

    /**
     * Matches when nazivMat contains the text, ignoring case. For example, "vij" matches "Vijak
     * M8". Empty text restores every item in full-list order.
     */
    public void filter(String text) {
        filteredPrijenosniceSs.clear();
        if (text.isEmpty()) {
            filteredPrijenosniceSs.addAll(prijenosniceSs);
        } else {
            for (PrijenosnicaStavke stavke : prijenosniceSs) {
                if (stavke.getNazivMat().toLowerCase().contains(text.toLowerCase())) {
                    filteredPrijenosniceSs.add(stavke);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The position is an index into the shown list, as RecyclerView reports it.
     */
    public PrijenosnicaStavke getItem(int position) {
        return filteredPrijenosniceSs.get(position);
    }

    @Override
    public int getItemCount() {
        return filteredPrijenosniceSs.size();
    }

    /**
     * Counts only shown items, so a selected item hidden by the filter is not counted.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        for (PrijenosnicaStavke stavke : filteredPrijenosniceSs) {
            if (stavke.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * The index is looked up in the shown list. An item that is not shown (-1) is left in both
     * lists and nothing is notified.
     */
    public void removePrijenosnicaS(PrijenosnicaStavke stavke) {
        int position = filteredPrijenosniceSs.indexOf(stavke);
        if (position != -1) {
            filteredPrijenosniceSs.remove(position);
            prijenosniceSs.remove(stavke);
            notifyItemRemoved(position);
        }
    }

    /**
     * An item click passes the item itself. A long click passes its position in the shown list.
     */
    public interface OnItemClickListener {
        void onItemClick(PrijenosnicaStavke stavke);
        void onItemLongClick(int itemPosition);
    }

    public interface OnPrijenosnicaSClickListener {
        void onItemClick(PrijenosnicaStavke stavke);
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class PrijenosnicaSViewHolder extends RecyclerView.ViewHolder {


        LinearLayout backgroundLayout;
        LinearLayout foregroundLayout;
        TextView tvRedniBroj, tvSifraMat, tvKoličina, tvNazivMat, tvStanjeUskl, tvJedMjere, tvZadNabCj, tvVPC, tvLblVPC, tvMPC, tvLblMPC, tvURLVeza, tvLblStanje, tvLblZadNabCj, tvOperater, tvDatumVrijeme, tvlblDatVrij, tvUređaj, tvlblUređaj;
        LinearLayout llStanje, llVpcMpc;
        View ral;
        ImageView selectionIcon;
        ImageButton btnBrišiStavku;

        public PrijenosnicaSViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRedniBroj = itemView.findViewById(R.id.tvRedniBroj);
            tvSifraMat = itemView.findViewById(R.id.tvSifraMat);
            tvKoličina = itemView.findViewById(R.id.tvKoličina);
            tvNazivMat = itemView.findViewById(R.id.tvNazivMat);
            btnBrišiStavku = itemView.findViewById(R.id.btnBrišiStavku);
            tvJedMjere = itemView.findViewById(R.id.tvJedMjere);
            tvStanjeUskl = itemView.findViewById(R.id.tvStanjeUSkl);
            tvZadNabCj = itemView.findViewById(R.id.tvZadNabCj);
            tvVPC = itemView.findViewById(R.id.tvVPC);
            tvLblVPC = itemView.findViewById(R.id.tvLblVPC);
            tvMPC = itemView.findViewById(R.id.tvMPC);
            tvLblMPC = itemView.findViewById(R.id.tvLblMPC);
            tvURLVeza = itemView.findViewById(R.id.tvURLVeza);
            tvLblStanje = itemView.findViewById(R.id.tvLblStanje);
            tvLblZadNabCj = itemView.findViewById(R.id.tvLblZadNabCj);
            tvOperater = itemView.findViewById(R.id.tvOperater);
            tvDatumVrijeme = itemView.findViewById(R.id.tvDatumVrijeme);
            tvUređaj = itemView.findViewById(R.id.tvUređaj);
            ral = itemView.findViewById(R.id.rectangle_at_the_left);
            selectionIcon = itemView.findViewById(R.id.selectionIcon);
            llVpcMpc = itemView.findViewById(R.id.llVpcMpc);
            llStanje = itemView.findViewById(R.id.llStanje);
        }
    }
}

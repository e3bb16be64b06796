/*
 * Lists SKU objects and picks a row layout per item: product id "info_pay" gets an info row, and
 * any other gets a row filled with the trimmed title and the description. Rows are inflated anew
 * on every getView call, without using the recycled view. Any exception while building a row falls
 * back to the info layout.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.SKU;

import java.util.ArrayList;

public class PayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SKU> sku;

    public PayAdapter(Context cont, ArrayList<SKU> iItems) {
        this.context = cont;
        this.sku = iItems;
    }

    /**
     * Replaces the list reference, not its contents, then redraws; the caller's list is used
     * directly from then on.
     */
    public void setItems(ArrayList<SKU> iSortItems) {

        try {
            this.sku = iSortItems;
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    @Override
    public int getCount() {
        return sku.size();
    }

    @Override
    public Object getItem(int i) {
        return sku.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row_layout;
        try {
            // A null entry or productId throws here and lands in the outer catch, which gives the
            // info layout.
            if (sku.get(position).productId.equals("info_pay")) {
                row_layout = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.row_item_pay_info, null);
                TextView tvNotes = (TextView) row_layout.findViewById(R.id.tvNotes);
            } else {
                row_layout = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.row_item_pay, null);

                TextView tvTitle = (TextView) row_layout.findViewById(R.id.tvTitle);
                TextView tvNotes = (TextView) row_layout.findViewById(R.id.tvNotes);
                TextView tvPrice = (TextView) row_layout.findViewById(R.id.tvPrice);
                TextView tvStatus = (TextView) row_layout.findViewById(R.id.tvStatus);
                TextView tvOrder = (TextView) row_layout.findViewById(R.id.tvOrder);
                TextView tvDate = (TextView) row_layout.findViewById(R.id.tvDate);
                String iTitle = sku.get(position).title;
                try {
                    // Cuts the title before its first "(", so "Premium (App)" becomes "Premium "
                    // with the trailing space kept. With no "(", indexOf gives -1, substring
                    // throws and the title stays whole; a null title also throws here and is left
                    // unchanged.
                    iTitle = iTitle.substring(0, iTitle.indexOf("("));
                } catch (Exception e) {
                }
                // A null title becomes an empty string, so the row shows no title text.
                iTitle = iTitle == null ? "" : iTitle;
                try {
                    tvTitle.setText(iTitle);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Returns the row as inflated, with its description left unset.
                    return row_layout;

                }
                tvNotes.setText(sku.get(position).description);
            }
        } catch (Exception e) {
            // Fallback for any failure above: an info row is returned instead of an exception.
            row_layout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_item_pay_info, null);

        }


        return row_layout;
    }
}

/*
 * Supplies list rows for SKU entries and chooses a layout for each entry by its productId. An
 * "info_pay" entry gets an info row whose note depends on Multy.isHuaweiServicesOnly(). An
 * "info_pay_cupon" entry gets a purchase row with the raw expiry text. Every other entry gets a
 * purchase row with a trimmed title, a period suffix on the price and a formatted purchase date.
 * Any exception while building a row falls back to the info layout, and each getView call inflates
 * a new view.
 */
package com.elvetor.maggi.pay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.Multy;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.SKU;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in, so the caller's later changes to the list show once the
     * adapter redraws.
     */
    private ArrayList<SKU> sku;

    public PayAdapter(Context context, ArrayList<SKU> sku) {
        this.context = context;
        this.sku = sku;
    }

    /**
     * Replaces the list and requests a redraw; an exception is reported to Crashlytics and
     * swallowed, and the new list stays assigned.
     */
    public void setItems(ArrayList<SKU> sku) {
        try {
            this.sku = sku;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since size() is called on it directly.
        return this.sku.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sku.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter gives no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        try {
            // A null productId throws here and goes to the outer catch, which shows the info
            // layout.
            if (sku.get(position).productId
                    .equals("info_pay")) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row root's layout parameters from XML are
                // not applied.
                itemView = inflater.inflate(R.layout.row_item_pay_info, null);

                TextView tvNotes = itemView.findViewById(R.id.tvNotes);
                // Huawei-only devices get a different payment note text.
                if(Multy.isHuaweiServicesOnly()){
                    tvNotes.setText(LC.getString("pay_info_huawei",R.string.pay_info_huawei));
                }else {
                    tvNotes.setText(LC.getString("pay_info",R.string.pay_info));
                }
                return itemView;
            }
            if (sku.get(position).productId
                    .equals("info_pay_cupon")) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.row_item_pay, null);

                TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                TextView tvNotes = itemView.findViewById(R.id.tvNotes);
                TextView tvPrice = itemView.findViewById(R.id.tvPrice);
                TextView tvStatus = itemView.findViewById(R.id.tvStatus);
                TextView tvOrder = itemView.findViewById(R.id.tvOrder);
                TextView tvDate = itemView.findViewById(R.id.tvDate);
                try {
                    // If the title cannot be set, the error is reported and the partly filled row
                    // is returned as is.
                    tvTitle.setText(sku.get(position).title);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return itemView;
                }

                tvNotes.setText(sku.get(position).description);
                tvPrice.setText(sku.get(position).priceText + "");
                // A purchased item hides its price, while a subscribed but unpurchased one keeps
                // it. The status, order and date lines appear only in these two states; for a
                // subscription alone the status keeps its layout text.
                if (sku.get(position).isSubscribed || sku.get(position).isPurchased) {
                    if (sku.get(position).isPurchased) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                    tvStatus.setVisibility(View.VISIBLE);
                    tvOrder.setVisibility(View.VISIBLE);
                    tvDate.setVisibility(View.VISIBLE);
                    if (sku.get(position).isPurchased) {
                        tvStatus.setText(LC.getString("active_purchase", R.string.active_purchase));
                    }
                    tvOrder.setText(LC.getString("payment_code", R.string.payment_code) + " " + sku.get(position).orderId);
                    String expDate = LC.getString("expiration_date",R.string.expiration_date);
                    // TimeEnded is shown as stored, with no date formatting, unlike the
                    // purchaseTime branch below.
                    tvDate.setText(expDate + ": " + sku.get(position).TimeEnded);

                } else {
                    tvStatus.setVisibility(View.GONE);
                    tvOrder.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                }
                return itemView;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.row_item_pay, null);

            TextView tvTitle = itemView.findViewById(R.id.tvTitle);
            TextView tvNotes = itemView.findViewById(R.id.tvNotes);
            TextView tvPrice = itemView.findViewById(R.id.tvPrice);
            TextView tvStatus = itemView.findViewById(R.id.tvStatus);
            TextView tvOrder = itemView.findViewById(R.id.tvOrder);
            TextView tvDate = itemView.findViewById(R.id.tvDate);
            try {
                String title = sku.get(position).title;
                try {
                    // Cuts the title at the first "(", so "Pro (App)" becomes "Pro " with its
                    // trailing space. Without a "(" indexOf gives -1, substring throws, and the
                    // empty catch keeps the full title; a null title throws here too and stays
                    // null.
                    int index = title.indexOf("(");
                    title = title.substring(0, index);
                } catch (Exception e) {
                }

                // Reached with null only when the title itself was null, since the catch above
                // leaves it unchanged.
                if (title == null) title = "";

                // Subscriptions get the localized subscription word in front of the title.
                if(sku.get(position).isSubscription){
                    title = LC.getString("subscription", R.string.subscription) + " " + title;
                }
                try {
                    tvTitle.setText(title);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return itemView;
                }
                tvNotes.setText(sku.get(position).description);

                // Only the four product ids below get a period suffix; any other id shows the bare
                // price. The checks are not chained, but the ids are distinct, so at most one
                // matches; for example sum_p1 with priceText 199 shows "199 " plus the per-month
                // text.
                String priceTextLocal = "";
                if (sku.get(position).productId
                        .equals("sum_p1")) {
                    priceTextLocal = " " +  LC.getString("per_month", R.string.per_month);
                }
                if (sku.get(position).productId
                        .equals("pro_sub_year_600")) {
                    priceTextLocal = " " +  LC.getString("in_year", R.string.in_year);
                }
                if (sku.get(position).productId
                        .equals("pro_sub_year")) {
                    priceTextLocal = " " +  LC.getString("in_year", R.string.in_year);
                }
                if (sku.get(position).productId
                        .equals("sub_reklama")) {
                    priceTextLocal = " " +  LC.getString("per_month", R.string.per_month);
                }
                tvPrice.setText(sku.get(position).priceText + priceTextLocal);
                if (sku.get(position).isSubscribed || sku.get(position).isPurchased) {
                    if (sku.get(position).isPurchased) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                    tvStatus.setVisibility(View.VISIBLE);
                    tvOrder.setVisibility(View.VISIBLE);
                    tvDate.setVisibility(View.VISIBLE);
                    // The subscription status is set first, and the isPurchased check after it
                    // overwrites the text when both flags are true.
                    if (sku.get(position).isSubscribed) {
                        // A subscription that will not renew adds the renewal-canceled text after
                        // a dash.
                        if (sku.get(position).isAutoRenewing) {
                           tvStatus.setText(LC.getString("active_subscription", R.string.active_subscription));
                        } else {
                            tvStatus.setText(LC.getString("active_subscription", R.string.active_subscription) + " - " + LC.getString("renewal_canceled",R.string.renewal_canceled));

                        }
                    }
                    if (sku.get(position).isPurchased) {
                        tvStatus.setText(LC.getString("active_purchase", R.string.active_purchase));
                    }
                    tvOrder.setText(LC.getString("payment_code", R.string.payment_code)+ " " + sku.get(position).orderId);
                    // purchaseTime goes through LC with the DateFormat SHORT and MEDIUM style
                    // constants rather than a fixed pattern.
                    String timeDate = LC.getStringDateTimeLocale( SimpleDateFormat.SHORT, SimpleDateFormat.MEDIUM, sku.get(position).purchaseTime);
                    tvDate.setText( LC.getString("date", R.string.date)+ " " + timeDate);
                } else {
                    tvStatus.setVisibility(View.GONE);
                    tvOrder.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                }
            } catch (Exception w) {
                // Any failure after inflation discards the partly filled row and returns a fresh
                // info layout whose note text is not set.
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.row_item_pay_info, null);
            }
            return itemView;
        } catch (Exception e) {
            // Outer fallback, reached for example when position is out of range or the list or
            // productId is null; it returns the info layout without setting its text.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.row_item_pay_info, null);
            return itemView;
        }
    }
}

/*
 * Lists ObemChartObject entries as checkbox rows, each labelled with the object's name and drawn
 * in its color.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.R;

import java.util.List;

 public class adapterObem extends RecyclerView.Adapter<adapterObem.ViewHolder> {

    Context ctx;

    private List<ObemChartObject> items;

    public adapterObem(Context context, List<ObemChartObject> list) {

            // The list is kept, not copied, so the caller's later changes show once the adapter is
            // notified. It must not be null, since getItemCount reads its size.
            items=list;
            ctx = context;

    }

            // inflates the row layout from xml when needed
             @Override
            public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
                 View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_obem, parent, false);
                 return new ViewHolder(view);
             }

            // binds the data from the list and places it in the view.
             @Override
            public void onBindViewHolder(ViewHolder holder, int position) {

                 ObemChartObject r = items.get(position);
        // Logs every bound position under the tag "TAG".
        Log.d("TAG","ROW = "+position);

                // Only the label and its text color are set; the checkbox's checked state is left
                // to the view.
                holder.cbName.setText(r.name);
                holder.cbName.setTextColor(r.color);

            }

            // total number of rows
             @Override
            public int getItemCount() {
                    return items.size();
             }


            // stores and recycles views as they are scrolled off screen
            public static class ViewHolder extends RecyclerView.ViewHolder {

                public CheckBox cbName;

                public ViewHolder(View itemView) {
                        super(itemView);

                        // The row layout's checkBox is the only view the holder keeps.
                        cbName= itemView.findViewById(R.id.checkBox);

                }

            }

    }

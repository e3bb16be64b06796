/*
 * Shows prizes in titled sections, each prize as an image that, when tapped, opens
 * InfoPrizeActivity for that prize's id. The number of sections and their sizes come from the
 * header list, while items are read from mData at the absolute position, so mData must list prizes
 * section by section in matching amounts. Won prizes show their own drawable with no caption; the
 * others show the krug drawable with their list title.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.elvetor.maggi.InfoPrizeActivity;
import com.elvetor.maggi.R;
import com.elvetor.maggi.common;
import com.elvetor.maggi.obj.PrizeListHeader;
import com.elvetor.maggi.obj.objPrize;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PrizesAdapter extends SectionedRecyclerViewAdapter<PrizesAdapter.MainVH> {

    private final Context mContext;
    private ArrayList<objPrize> mData;
    private ArrayList<PrizeListHeader> mDataHeader;


    private final PrizesAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(objPrize item);
    }


    public PrizesAdapter(Context context, ArrayList<PrizeListHeader> data_header, ArrayList<objPrize> data, OnItemClickListener listener) {
        this.mContext = context;
        // Both lists are copied; a null header list means no sections, but data must not be null.
        if (data_header != null) {
            this.mDataHeader = new ArrayList<>(data_header);
        } else
            this.mDataHeader = new ArrayList<>();
        this.mData = new ArrayList<>(data);
        this.listener = listener;
    }

    @Override
    public int getSectionCount() {
        return mDataHeader.size();
    }

    @Override
    public int getItemCount(int section) {
        return mDataHeader.get(section).count;
    }

    @Override
    public void onBindHeaderViewHolder(PrizesAdapter.MainVH holder, int section) {
        // Header titles use the shared neoTypeface from common.
        holder.title.setTypeface(common.neoTypeface);
        holder.title.setText(mDataHeader.get(section).name);
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, final int absolutePosition) {

        String sfile = "krug";
        // An is_success of 1 hides the caption and swaps in img_activ, which is looked up as a
        // drawable name, so it must match a drawable in this package.
        if (mData.get(absolutePosition).is_success==1){
            holder.tvTitle.setVisibility(View.GONE);
            sfile = mData.get(absolutePosition).img_activ;
            Log.d("TAG","sfile="+sfile);
        }else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(mData.get(absolutePosition).title_list);
        }

        // Resolves the chosen name to a resource id at run time; for example, "krug" resolves to
        // the same drawable used as the placeholder.
        int id = mContext.getResources().getIdentifier(sfile, "drawable", mContext.getPackageName());

        Picasso.get().load(id).placeholder(R.drawable.krug).into(holder.iv_img);

        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "mAbsolutePosition ID = " + mData.get(absolutePosition).id);
                Intent intent = new Intent(mContext, InfoPrizeActivity.class);
                // The id travels as a String extra, so prize 7 arrives as "7" under the key "id".
                intent.putExtra("id", String.valueOf(mData.get(absolutePosition).id));

                mContext.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {

            // Section 1 items get view type 0 and the rest get the base adapter's type; both
            // inflate row_prize.
            if (section==1){
                return 0;
            }else{
                return super.getItemViewType(section, relativePosition, absolutePosition);
            }
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.row_prize;
        // Only headers use list_item_header_prize.
        if (viewType == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
            layout = R.layout.list_item_header_prize;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(view);
    }



    /**
     * Shared by headers and items: headers bind title, items bind iv_img and tvTitle, and ids the
     * inflated layout lacks come back null.
     */
    public static class MainVH extends RecyclerView.ViewHolder {

        final ImageView iv_img;
        final TextView title;
        final TextView tvTitle;

        public MainVH(View itemView) {
            super(itemView);
            this.iv_img =    itemView.findViewById(R.id.iv_img);
            this.title =  itemView.findViewById(R.id.title);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

    }


}

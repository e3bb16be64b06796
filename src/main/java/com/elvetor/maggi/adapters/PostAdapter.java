/*
 * Lists chat posts in a RecyclerView. Each row shows the title, date, message preview, an unread
 * badge and an icon chosen from pro status, payment and an image path. The row layout id doubles
 * as the view type, so onCreateViewHolder inflates whatever getItemViewType returns. Holders keep
 * the bound post both in a field and as view tags. Taps on the row and on the message text go to
 * the click listener; long presses and the settings button go to the long-click listener. addItem
 * and deleteItem change the list the caller passed in.
 */
package com.elvetor.maggi.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.PostsDatum;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private Boolean mThisIsAdmin = false;
    private Boolean mIsModerator = mThisIsAdmin;

    Context ctx;

    private final ItemClickListener clickListener;
    private final ItemLongClickListener longClickListener;
    private List<PostsDatum> posts;

    /**
     * Decides whether pro posts get the pro7 icon instead of pro.
     */
    boolean is_pay;

    public PostAdapter(Context context, List<PostsDatum> list, boolean mis_pay, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
        posts=list;
        ctx = context;
        clickListener=itemClickListener;

        longClickListener=itemLongClickListener;

        is_pay=mis_pay;
    }

    @Override
    public PostAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        // Here viewType is a layout resource id, as returned by getItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view, this.clickListener,this.longClickListener);
    }

    // binds the data from the list and places it in the view.
    @Override
    public void onBindViewHolder(PostAdapter.ViewHolder holder, int position) {

        final PostsDatum p = posts.get(position);

        // bind runs first, so the holder's item and the tags on the settings button and message
        // text point at this post before anything is tapped.
        holder.bind(p, this);

        holder.tvDT.setText(p.getDt());
        holder.txt.setText(p.getTitle());

        // getMsg must not be null. An empty message on a post with is_secret_chat 2 shows the
        // localized private_chat text; other empty messages show no text.
        if (p.getMsg().equals("")){

           if (p.getIs_secret_chat() == 2)
               holder.tvMsg.setText(LC.getString("private_chat", R.string.private_chat));
           else
               holder.tvMsg.setText("");

        }else
            holder.tvMsg.setText(p.getMsg());

        p.getMsg().equals("");

        // For example, 5 new messages show "+5". The badge background shows whether notifications
        // are enabled; with no new messages the badge is hidden but keeps its space.
        if (p.getColNewMsg()>0) {
            holder.tVnew.setText("+" + p.getColNewMsg());
            holder.tVnew.setVisibility(View.VISIBLE);
            if (p.getEnabled()==1)
                holder.tVnew.setBackground(ContextCompat.getDrawable(ctx, R.drawable.posts_newmsg_background));
            else
                holder.tVnew.setBackground(ContextCompat.getDrawable(ctx, R.drawable.posts_newmsg_no_notyf));

        }else
            holder.tVnew.setVisibility(View.INVISIBLE);

        // The default icon is set first so a recycled row does not keep a pro icon. A pro post
        // then gets pro7 when is_pay is true and pro otherwise.
        holder.iVicon.setImageResource(R.drawable.chat_theme_01);
        if (p.getIsPro()==1 && is_pay)
            holder.iVicon.setImageResource(R.drawable.pro7);
        if (p.getIsPro()==1 && !is_pay)
            holder.iVicon.setImageResource(R.drawable.pro);

        holder.iValarm.setVisibility(View.GONE);
        if (p.getEnabled()==1)
            holder.iValarm.setVisibility(View.VISIBLE);

        // A non-empty image path replaces whichever icon was chosen above; getImgPath must not be
        // null.
        if (!p.getImgPath().equals("")){

            Picasso.get().load(p.getImgPath()).into(holder.iVicon);
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (posts == null) ? 0 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {

        return R.layout.row_posts_new;
    }


    /**
     * Only appends to the shared list; the caller has to notify the adapter for the new row to
     * show.
     */
    public void addItem(PostsDatum datum){
        posts.add(datum);
    }

    public void deleteItem(PostsDatum datum){

        // Searches the list in order by id and removes the first post with the same id, animating
        // its row out. The break also stops the for-each before the changed list's iterator is
        // used again. If nothing matches, the list stays as it is.
        int idd = datum.getId();

        int pos=0;
        for (PostsDatum pf : posts) {
            PostsDatum pfile = pf;
            if (pfile.getId() == idd) {
                posts.remove(pos);
                notifyItemRemoved(pos);
                break;
            }
            pos++;
        }
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The post last passed to bind, used by the whole-row click and long click.
         */
        private PostsDatum item;
        private final ItemClickListener clickListener;
        private final ItemLongClickListener longClickListener;

        TextView txt,tvMsg,tvDT,tVnew;
        ImageView iVicon,iValarm;

        ImageButton iBSettings;
        
        public ViewHolder(View itemView, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(itemView);

            this.clickListener = clickListener;
            this.longClickListener = longClickListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            txt= (TextView)itemView.findViewById(R.id.tvTitle);
            tvMsg= (TextView)itemView.findViewById(R.id.tvMsg);

            tvDT= (TextView)itemView.findViewById(R.id.tvDT);
            tVnew= (TextView)itemView.findViewById(R.id.tVnew);
            iVicon= itemView.findViewById(R.id.iVicon);

            iValarm = itemView.findViewById(R.id.iValarm);

            iBSettings = itemView.findViewById(R.id.iBSettings);
        }

        void bind(PostsDatum item1, PostAdapter adapter){
            item = item1;

            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so the settings button gets standard
            // touch feedback; ViewHolder is an inner class so that it can reach ctx.
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            iBSettings.setBackgroundResource(outValue.resourceId);

            iBSettings.setTag(item1);
            // The settings button sends the post to the long-click listener, the same path as a
            // long press on the row.
            iBSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostsDatum p = (PostsDatum) view.getTag();

                    if (longClickListener!=null){
                        longClickListener.onItemLongClick(p);
                    }

                }
            });

            tvMsg.setTag(item1);
            // The message text has its own listeners, since a clickable child takes the tap before
            // the row's listener would.
            tvMsg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PostsDatum p = (PostsDatum) view.getTag();

                    if (clickListener!=null){
                        clickListener.onItemClick(p);
                    }

                }
            });

            tvMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PostsDatum p = (PostsDatum)view.getTag();

                    if (longClickListener!=null) {
                        longClickListener.onItemLongClick(p);
                    }

                    // Consumed, like the row's handler, so the release does not also click.
                    return true;
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (this.clickListener != null) this.clickListener.onItemClick(item);
        }

        @Override
        public boolean onLongClick(View v) {
            if (this.longClickListener != null) this.longClickListener.onItemLongClick(item);
            return true;
        }
    }


    public interface ItemClickListener {
        void onItemClick(PostsDatum f);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(PostsDatum f);
    }

    /**
     * Bundles four strings; the no-argument form sets the first three to empty strings and leaves
     * img_url null.
     */
    public static class MyTag{

        String code;
        String image;
        String title;
        String img_url;


        public MyTag() {
            this.code="";
            this.image="";
            this.title="";

        }

        public MyTag(String scode, String simage, String stitle, String simg_url ) {
            this.code=scode;
            this.image=simage;
            this.title=stitle;
            this.img_url=simg_url;
        }


    }
    /**
     * Same shape as the position, view and id holder in PitanieCustomAdapter: -1, -1 and null by
     * default.
     */
    public static class MyTagClick{
        int position;
        View v;
        int mId;
        public MyTagClick(){
            this.position=-1;
            this.mId=-1;
            this.v = null;

        }

        public MyTagClick(int position,View v,int id){
            this.v = v;
            this.position=position;
            this.mId=id;
        }
    }

}
